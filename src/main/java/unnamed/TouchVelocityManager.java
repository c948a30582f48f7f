/*
 * Estimates how hard a touch was from acceleration data. Sensor events arrive on a dedicated
 * handler thread and are reduced to a gravity-free magnitude in g. Each is appended to a 0.35 s
 * ring buffer and used to latch a recent peak. getTouchFactor averages buffered samples near a
 * touch time, or falls back to the peak, and maps the value through a piecewise curve set by
 * threshold and scale. All state is static and shared across threads, with buffer, peak and pad
 * collections guarded by lock. init must run first so updateSensorListening has a SensorManager to
 * register with.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TouchVelocityManager implements SensorEventListener {

    /**
     * The one listener object passed to register and unregister calls; every other piece of state
     * is static.
     */
    public static final TouchVelocityManager instance = new TouchVelocityManager();

    public static final Object lock = new Object();

    public static SensorManager sensorManager;
    public static Sensor accelerationSensor;
    public static Handler sensorHandler;
    public static AppSingleton settings;

    /**
     * listening mirrors the last registerListener result and is cleared before unregistering. The
     * override values take priority in computeFactor and isPadAccelerometerEnabled only when
     * callers pass useOverride, while onSensorChanged applies overrideThreshold whenever
     * overrideEnabled is set.
     */
    public static volatile boolean listening;
    public static volatile boolean touchVelocityEnabled;
    public static volatile boolean overrideEnabled;
    public static volatile Double overrideThreshold;
    public static volatile Double overrideScale;

    /**
     * Times are in seconds and accelerations in g. The buffer keeps 0.35 s of samples, and a touch
     * matches samples from 0.01 s before it to 0.035 s after.
     */
    private static final double WINDOW = 0.35;
    private static final int MAX_SAMPLES = 96;
    private static final double MATCH_BEFORE = 0.01;
    private static final double MATCH_AFTER = 0.035;
    /**
     * A latched peak counts for getVelocityFactor for 0.09 s. Within 0.03 s a new reading replaces
     * it only by being stronger, and after 0.2 s below the latch level it is cleared.
     */
    private static final double RECENT_PEAK = 0.09;
    private static final double LATCH_GAP = 0.03;
    private static final double IDLE_RESET_GAP = 0.2;
    private static final double GRAVITY_TAU = 0.18;
    /**
     * The three swing values start the segments of factorFor's curve, which tops out at 1.0. 0.08
     * is returned when there is no recent peak, and 1.0 when touch velocity is inactive.
     */
    private static final double HARD_HIT_FRACTION = 0.35;
    private static final double MIN_TOUCH_FACTOR = 0.08;
    private static final double MIN_SWING_FACTOR = 0.12;
    private static final double MID_SWING_FACTOR = 0.35;
    private static final double MAX_SWING_SHARE = 0.7;
    private static final double NO_TOUCH_FACTOR = 1.0;

    /**
     * Ring buffer: slot (bufferStart + i) % 96 holds the i-th oldest sample for each i below
     * bufferCount. Both arrays and both indices change only under lock.
     */
    public static final double[] sampleTimes = new double[MAX_SAMPLES];
    public static final double[] sampleValues = new double[MAX_SAMPLES];
    public static int bufferStart = 0;
    public static int bufferCount = 0;

    public static double peakVelocity = 0.0;
    public static double peakTime = 0.0;

    /**
     * Low-pass gravity estimate for the plain accelerometer; gravityInitialized false means the
     * next event seeds it.
     */
    public static long lastFilterTimestamp = 0L;
    public static final double[] gravity = new double[3];
    public static boolean gravityInitialized = false;

    /**
     * Fallbacks used when no AppSingleton is available; refreshSettings overwrites them from the
     * current preset.
     */
    public static volatile double defaultScale = 1.375;
    public static volatile double defaultThreshold = 0.096;
    public static volatile boolean padRulesActive = false;
    /**
     * These snapshot sets are replaced whole and read without the lock by isPadAllowed. The
     * HashSet copies below are changed and read under lock by isPadAccelerometerEnabled.
     */
    public static volatile Set enabledPadSet = ImmutableEmptySet.INSTANCE;
    public static volatile Set disabledPadSet = ImmutableEmptySet.INSTANCE;
    public static volatile Set excludedPadSet = ImmutableEmptySet.INSTANCE;

    /**
     * cachedPadStates is consulted only while the override is in effect and is emptied when the
     * override is switched off.
     */
    public static final HashMap cachedPadStates = new HashMap();
    public static final HashSet enabledPads = new HashSet();
    public static final HashSet disabledPads = new HashSet();
    public static final HashSet excludedPads = new HashSet();
    public static boolean hasExcludedPads = false;

    /**
     * Sample times and peakTime use this clock, so a touchTime given to getTouchFactor must be
     * elapsed realtime in seconds for matching to find samples.
     */
    public static final double nowSeconds() {
        return SystemClock.elapsedRealtimeNanos() / 1e9;
    }

    /**
     * Resolves the sensor once, preferring linear acceleration, then loads settings. A missing
     * sensor service leaves both fields null, and updateSensorListening then returns without
     * registering.
     */
    public static final void init(Context context) {
        context = context.getApplicationContext();
        settings = AppSingleton.companion.getInstance(context);
        Object systemService = context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager = systemService instanceof SensorManager ? (SensorManager) systemService : null;

        SensorManager manager = sensorManager;
        Sensor defaultSensor;
        if (manager != null) {
            // TYPE_LINEAR_ACCELERATION already excludes gravity. The plain
            // accelerometer is the fallback, and computeMagnitude filters gravity out of it.
            defaultSensor = manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        } else {
            defaultSensor = null;
        }

        if (defaultSensor == null) {
            SensorManager sensorManager = TouchVelocityManager.sensorManager;
            Sensor sensor;
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else {
                sensor = null;
            }
            if (sensor != null) {
                Log.w("TouchVelocityManager", "TYPE_LINEAR_ACCELERATION unavailable; using TYPE_ACCELEROMETER gravity fallback");
            }
            defaultSensor = sensor;
        }

        accelerationSensor = defaultSensor;
        refreshSettings();
    }

    /**
     * Pad strings are parsed outside the lock, and only the swap of values happens under it.
     * Without settings, velocity is off and the 1.375 and 0.096 defaults apply.
     */
    public static final void refreshSettings() {
        AppSingleton settings = TouchVelocityManager.settings;
        Set set;
        if (settings != null) {
            set = AppSingleton.parsePadSet(settings.getString(".touchaccelerometerenabledpads"));
        } else {
            set = ImmutableEmptySet.INSTANCE;
        }
        Set set2;
        if (settings != null) {
            set2 = AppSingleton.parsePadSet(settings.getString(".touchaccelerometerdisabledpads"));
        } else {
            set2 = ImmutableEmptySet.INSTANCE;
        }

        synchronized (lock) {
            boolean flag;
            if (settings != null) {
                flag = settings.isTouchAccelerometerEnabled();
            } else {
                flag = false;
            }
            touchVelocityEnabled = flag;
            defaultScale = settings != null
                    ? settings.getTouchScale(settings.currentPreset())
                    : 1.375;
            defaultThreshold = settings != null
                    ? settings.getTouchThreshold(settings.currentPreset())
                    : 0.096;

            enabledPads.clear();
            enabledPads.addAll(set);
            disabledPads.clear();
            disabledPads.addAll(set2);
            enabledPadSet = set;
            disabledPadSet = set2;
            // Enabled and disabled pad lists take effect only after setExcludedPads has seen a
            // non-empty set, since hasExcludedPads is never reset to false in this class.
            padRulesActive = hasExcludedPads;
        }
    }

    /**
     * Precedence is enabled list, then disabled list, then exclusion: a pad in both the enabled
     * and excluded sets is allowed, and a pad in none of the sets is allowed.
     */
    public static final boolean isPadAllowed(int pad) {
        if (!touchVelocityEnabled) {
            return false;
        }
        if (!padRulesActive) {
            return true;
        }
        if (enabledPadSet.contains(pad)) {
            return true;
        }
        if (disabledPadSet.contains(pad)) {
            return false;
        }
        return !excludedPadSet.contains(pad);
    }

    public static final void setExcludedPads(Set pads) {
        synchronized (lock) {
            excludedPads.clear();
            excludedPads.addAll(pads);
            // An empty set still replaces the exclusions but does not set hasExcludedPads.
            if (!pads.isEmpty()) {
                hasExcludedPads = true;
            }
            excludedPadSet = CollectionUtils.toSet(pads);
            padRulesActive = hasExcludedPads;
        }
    }

    /**
     * Switching on changes only the flag. Switching off also drops override values, cached pad
     * states, buffered samples and the peak, so old readings are not matched after the override
     * ends.
     */
    public static final void setOverrideEnabled(boolean enabled) {
        synchronized (lock) {
            overrideEnabled = enabled;
            if (!enabled) {
                overrideScale = null;
                overrideThreshold = null;
                cachedPadStates.clear();
                bufferStart = 0;
                bufferCount = 0;
                peakVelocity = 0.0;
                peakTime = 0.0;
            }
        }
    }

    /**
     * A settings screen's switch: on sets override and registers the sensor; off clears override
     * and releases the sensor unless velocity is on in the settings.
     */
    public static final void requestEnable(boolean enabled) {
        setOverrideEnabled(enabled);
        updateSensorListening();
    }

    public static final void updateSensorListening() {
        refreshSettings();

        // refreshSettings runs first, so this check sees the current settings switch.
        if (!overrideEnabled && !touchVelocityEnabled) {
            if (listening) {
                stopListening();
            }
            return;
        }
        if (listening) {
            return;
        }

        SensorManager manager = sensorManager;
        if (manager == null) {
            return;
        }

        // Retries the lookup when init found no sensor, and keeps a sensor found now for later
        // calls.
        Sensor sensor = accelerationSensor;
        if (sensor == null) {
            sensor = manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            if (sensor == null) {
                sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    Log.w("TouchVelocityManager", "TYPE_LINEAR_ACCELERATION unavailable; using TYPE_ACCELEROMETER gravity fallback");
                }
            }
            if (sensor != null) {
                accelerationSensor = sensor;
            } else {
                sensor = null;
            }
            if (sensor == null) {
                Log.w("TouchVelocityManager", "No accelerometer sensor available for touch velocity");
                return;
            }
        }

        // Starting with an empty buffer and fresh gravity keeps samples from an earlier session
        // from matching new touches.
        synchronized (lock) {
            resetGravity();
            bufferStart = 0;
            bufferCount = 0;
        }

        Handler handler;
        // The handler thread is created once and reused across stop and start cycles.
        synchronized (lock) {
            Handler sensorHandler = TouchVelocityManager.sensorHandler;
            if (sensorHandler == null) {
                HandlerThread handlerThread = new HandlerThread("TouchVelocitySensor", -1);
                handlerThread.start();
                sensorHandler = new Handler(handlerThread.getLooper());
                TouchVelocityManager.sensorHandler = sensorHandler;
            }
            handler = sensorHandler;
        }
        // Sampling period in microseconds.
        listening = manager.registerListener(instance, sensor, 8333, handler);

        // At 8333 µs per sample about 42 readings fit the 0.35 s window, under the 96-slot
        // capacity. listening stays false when registration fails, so the next call tries again.
        if (!listening) {
            Log.w("TouchVelocityManager", "Could not register touch velocity sensor: " + sensor.getName());
        }
    }

    /**
     * listening is cleared before unregistering, so events already queued return at the first
     * check in onSensorChanged.
     */
    public static final void stopListening() {
        listening = false;
        SensorManager manager = sensorManager;
        if (manager != null) {
            manager.unregisterListener(instance);
        }
        synchronized (lock) {
            bufferStart = 0;
            bufferCount = 0;
            peakVelocity = 0.0;
            peakTime = 0.0;
            resetGravity();
        }
    }

    /**
     * Returns false only when the settings switch is off and the override is not in effect. A null
     * pad, or no pad rules yet, counts as enabled. Otherwise a cached override state wins, then
     * the enabled, disabled and excluded lists in that order.
     */
    public static boolean isPadAccelerometerEnabled(Integer pad, boolean useOverride) {
        if (useOverride && overrideEnabled ? false : !touchVelocityEnabled) {
            return false;
        }
        if (pad != null) {
            boolean padRulesSeen;
            synchronized (lock) {
                padRulesSeen = hasExcludedPads;
            }
            if (padRulesSeen) {
                if (useOverride && overrideEnabled) {
                    Boolean cached;
                    synchronized (lock) {
                        cached = (Boolean) cachedPadStates.get(pad);
                    }
                    if (cached != null) {
                        return cached;
                    }
                }
                synchronized (lock) {
                    if (enabledPads.contains(pad)) {
                        return true;
                    }
                    if (disabledPads.contains(pad)) {
                        return false;
                    }
                    return !excludedPads.contains(pad);
                }
            }
        }
        return true;
    }

    /**
     * Ignores the buffer and uses the latched peak. It returns 1.0 when inactive, 0.08 when the
     * peak is older than 0.09 s (the initial peakTime of 0 counts as old), and otherwise the curve
     * value of the peak.
     */
    public static final double getVelocityFactor(boolean useOverride) {
        if (!listening || (useOverride && overrideEnabled ? false : !touchVelocityEnabled)) {
            return NO_TOUCH_FACTOR;
        }
        double peak;
        double time;
        synchronized (lock) {
            peak = peakVelocity;
            time = peakTime;
        }
        if (nowSeconds() - time > RECENT_PEAK) {
            return MIN_TOUCH_FACTOR;
        }
        return computeFactor(peak, useOverride).value;
    }

    /**
     * With a touch time, samples around it are matched first and the latched peak is the fallback.
     * Without one, the peak is used and then cleared, so the next untimed touch cannot reuse it.
     */
    public static final double getTouchFactor(Double touchTime, Integer pad, boolean useOverride) {
        if (!listening || !isPadAccelerometerEnabled(pad, useOverride)) {
            return NO_TOUCH_FACTOR;
        }
        if (touchTime != null) {
            Double peak = getPeakVelocity(touchTime.doubleValue(), pad, useOverride);
            if (peak != null) {
                return peak.doubleValue();
            }
            return getVelocityFactor(useOverride);
        }
        double factor = getVelocityFactor(useOverride);
        synchronized (lock) {
            peakVelocity = 0.0;
            peakTime = 0.0;
        }
        return factor;
    }

    /**
     * Returns the mapped factor rather than the raw velocity, or null when no sample falls in the
     * window. The window widens by 0.02 s while buffering is active: a touch at 10.000 s then
     * matches samples from 9.990 to 10.055 s.
     */
    public static Double getPeakVelocity(double touchTime, Integer pad, boolean useOverride) {
        boolean bufferingActive = listening && isPadAccelerometerEnabled(pad, useOverride);
        double minTime = touchTime - MATCH_BEFORE;
        double maxTime = (bufferingActive ? 0.02 : 0.0) + touchTime + MATCH_AFTER;
        Double peak;
        synchronized (lock) {
            // Average the two strongest samples that fall inside the match window.
            double best = Double.NEGATIVE_INFINITY;
            double second = Double.NEGATIVE_INFINITY;
            int matchCount = 0;
            for (int offset = 0; offset < bufferCount; offset++) {
                int index = (bufferStart + offset) % MAX_SAMPLES;
                double sampleTime = sampleTimes[index];
                if (sampleTime < minTime || sampleTime > maxTime) continue;
                double sampleValue = sampleValues[index];
                matchCount++;
                // The >= sends a tie for the maximum into both slots. Samples 0.2, 0.5, 0.3 end as
                // best 0.5 and second 0.3, averaging 0.4.
                if (sampleValue >= best) {
                    second = best;
                    best = sampleValue;
                    continue;
                }
                if (sampleValue > second) {
                    second = sampleValue;
                }
            }
            peak = null;
            if (matchCount != 0) {
                // A single match is used alone, because second is still negative infinity.
                peak = matchCount != 1 ? 0.5 * (best + second) : best;
            }
        }
        if (peak != null) {
            return computeFactor(peak.doubleValue(), useOverride).value;
        }
        return null;
    }

    /**
     * Override values apply only when useOverride is true and the override is on; a null override
     * value falls back to the default.
     */
    public static VelocityFactor computeFactor(double velocity, boolean useOverride) {
        double threshold;
        if (useOverride && overrideEnabled) {
            Double override = overrideThreshold;
            threshold = override != null ? override.doubleValue() : defaultThreshold;
        } else {
            threshold = defaultThreshold;
        }
        double scale;
        if (useOverride && overrideEnabled) {
            Double override = overrideScale;
            scale = override != null ? override.doubleValue() : defaultScale;
        } else {
            scale = defaultScale;
        }
        return new VelocityFactor(factorFor(velocity, threshold, scale));
    }

    /**
     * Threshold is floored at 0.001 to avoid dividing by zero, and negative velocity counts as 0.
     * With threshold 0.096 and scale 1.375, velocity 0.096 normalizes to 0.458 and gives 0.12 +
     * 0.23 × 0.611 ≈ 0.26. Velocity 0.3 normalizes to 1.43 and gives about 0.63. From a normalized
     * 2.8 upward the result is 1.0.
     */
    private static double factorFor(double velocity, double threshold, double scale) {
        double safeThreshold = Math.max(threshold, 0.001);
        double multiplier = scale / 3.0;
        double normalizedVelocity = Math.max(0.0, velocity) / safeThreshold * multiplier;

        if (normalizedVelocity < 0.75) {
            return MIN_SWING_FACTOR + 0.23 * (normalizedVelocity / 0.75);
        }
        if (normalizedVelocity < 1.6) {
            return MID_SWING_FACTOR + 0.35 * ((normalizedVelocity - 0.75) / 0.85);
        }
        return MAX_SWING_SHARE + (0.3 * Math.min(1.0, (normalizedVelocity - 1.6) / 1.2));
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        event.getClass();
        // Checked again under lock, since stopListening or a settings change can run between the
        // two reads.
        if (!listening) return;
        double now = nowSeconds();
        synchronized (lock) {
            if (!listening || (!overrideEnabled && !touchVelocityEnabled)) {
                resetGravity();
                return;
            }
            // A null magnitude adds no sample; the first accelerometer event after a reset gives
            // null because it only seeds gravity.
            Double value = computeMagnitude(event);
            if (value == null) return;
            addSample(now, value);

            double threshold;
            if (!overrideEnabled) {
                threshold = defaultThreshold;
            } else {
                Double override = overrideThreshold;
                threshold = override != null ? override.doubleValue() : defaultThreshold;
            }
            // With threshold 0.096 the latch level is 0.0336. A reading at or above 0.096 replaces
            // a weaker peak or one older than 0.03 s. A reading between the two replaces only a
            // sub-threshold or stale peak, so it cannot overwrite a fresh hard hit. Anything lower
            // clears the peak after 0.2 s.
            double latchThreshold = HARD_HIT_FRACTION * threshold;
            if (value >= threshold) {
                if (value >= peakVelocity || now - peakTime > LATCH_GAP) {
                    peakVelocity = value.doubleValue();
                    peakTime = now;
                }
            } else if (value >= latchThreshold) {
                if (peakVelocity < threshold || now - peakTime > LATCH_GAP) {
                    peakVelocity = value.doubleValue();
                    peakTime = now;
                }
            } else if (now - peakTime > IDLE_RESET_GAP) {
                peakVelocity = 0.0;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    // Appends to the ring buffer, dropping samples older than the window or the oldest when full.
    public static void addSample(double now, double value) {
        while (bufferCount > 0 && now - sampleTimes[bufferStart] > WINDOW) {
            bufferStart = (bufferStart + 1) % MAX_SAMPLES;
            bufferCount--;
        }
        // Eviction by age runs first, and the oldest sample is dropped here only when 96 samples
        // remain within the window.
        if (bufferCount == MAX_SAMPLES) {
            bufferStart = (bufferStart + 1) % MAX_SAMPLES;
            bufferCount--;
        }
        // With start 94 and count 5, the new sample goes to slot 99 % 96 = 3.
        int insertion = (bufferStart + bufferCount) % MAX_SAMPLES;
        sampleTimes[insertion] = now;
        sampleValues[insertion] = value;
        bufferCount++;
    }

    /**
     * Returns acceleration magnitude in g with gravity excluded. Missing components count as 0,
     * and sensor types other than the two looked up give null.
     */
    public static Double computeMagnitude(SensorEvent event) {
        float[] values = event.values;
        values.getClass();
        Float x = FloatArrays.getOrNull(values, 0);
        double ax = x != null ? x.floatValue() : 0.0;
        Float y = FloatArrays.getOrNull(values, 1);
        double ay = y != null ? y.floatValue() : 0.0;
        Float z = FloatArrays.getOrNull(values, 2);
        double az = z != null ? z.floatValue() : 0.0;

        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            long eventTimestamp = event.timestamp;
            // A non-positive event timestamp is replaced with the current elapsed realtime, so the
            // filter still gets a time step.
            if (eventTimestamp <= 0L) {
                eventTimestamp = SystemClock.elapsedRealtimeNanos();
            }
            if (!gravityInitialized) {
                gravity[0] = ax;
                gravity[1] = ay;
                gravity[2] = az;
                gravityInitialized = true;
                lastFilterTimestamp = eventTimestamp;
                return null;
            }

            // Low-pass filter tracks gravity so it can be removed from the raw reading.
            double dt = MathUtil.clamp((eventTimestamp - lastFilterTimestamp) / 1e9, 0.0, 1.0);
            // Longer gaps weight the new reading more. At an 8.333 ms step alpha is 0.18 / 0.188 ≈
            // 0.956, and a zero step, such as a repeated or backwards timestamp, uses 0.8.
            double alpha = dt > 0.0 ? MathUtil.clamp(GRAVITY_TAU / (dt + GRAVITY_TAU), 0.0, 1.0) : 0.8;
            lastFilterTimestamp = eventTimestamp;
            gravity[0] = alpha * gravity[0] + (1.0 - alpha) * ax;
            gravity[1] = alpha * gravity[1] + (1.0 - alpha) * ay;
            gravity[2] = alpha * gravity[2] + (1.0 - alpha) * az;

            double lx = (ax - gravity[0]) / SensorManager.STANDARD_GRAVITY;
            double ly = (ay - gravity[1]) / SensorManager.STANDARD_GRAVITY;
            double lz = (az - gravity[2]) / SensorManager.STANDARD_GRAVITY;
            return Math.sqrt(lx * lx + ly * ly + lz * lz);
        }
        if (type == Sensor.TYPE_LINEAR_ACCELERATION) {
            double nx = ax / SensorManager.STANDARD_GRAVITY;
            double ny = ay / SensorManager.STANDARD_GRAVITY;
            double nz = az / SensorManager.STANDARD_GRAVITY;
            return Math.sqrt(nx * nx + ny * ny + nz * nz);
        }
        return null;
    }

    /**
     * Runs whenever sampling stops or restarts, so the next accelerometer event seeds gravity
     * afresh instead of blending with an old estimate.
     */
    public static void resetGravity() {
        gravity[0] = 0.0;
        gravity[1] = 0.0;
        gravity[2] = 0.0;
        gravityInitialized = false;
        lastFilterTimestamp = 0L;
    }
}
