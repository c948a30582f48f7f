/*
 * Robolectric tests of the velocity settings screen and of the static TouchVelocityManager behind
 * it. setUp clears the preferences, stops the manager's listening, turns its override off, clears
 * hasExcludedPads and adds an accelerometer to the shadow sensor manager; this is needed because
 * the manager's state is static and would otherwise carry over between tests. The screen tests tap
 * views at a fraction of their width, feed accelerometer readings through shake, and read the
 * meters and settings back as text. They often close and reopen the screen to check what was
 * saved. The last tests call the manager directly, for the pad rules, the sample window and the
 * factor curve.
 */
package com.ralvaria.kolb_general.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.audio.SoundId;
import com.ralvaria.kolb_general.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import unnamed.AppSingleton;
import unnamed.DefaultPadSource;
import unnamed.TouchVelocityManager;

@RunWith(RobolectricTestRunner.class)
public class VelocitySettingsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final Preferences preferences = Preferences.getInstance(app);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private ActivityController<VelocitySettingsActivity> controller;

    @Before
    public void setUp() {
        // The store and the velocity manager are static, as in the app: start each test from scratch.
        preferences.getPreferences().edit().clear().commit();
        TouchVelocityManager.stopListening();
        TouchVelocityManager.setOverrideEnabled(false);
        TouchVelocityManager.hasExcludedPads = false;
        // The accelerometer gives the screen and shake a default sensor to find.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private VelocitySettingsActivity open() {
        // The 200 ms idle lets the screen's posted setup run before the test reads it.
        controller = Robolectric.buildActivity(VelocitySettingsActivity.class).setup();
        idle(200);
        return controller.get();
    }

    private void close() {
        // A full teardown, so the next open starts from the saved preferences alone.
        controller.pause().stop().destroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the view, at fx of its width. */
    private static void tap(Activity activity, int id, float fx) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // fx 0 is the view's first pixel and fx 1 its last: x = left + fx*(width-1). Tapping a
        // seek bar at fx 1 therefore lands on its right end, which the tests read as 100%.
        float x = at[0] + fx * (view.getWidth() - 1);
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go through the activity with window coordinates, so they reach whichever view
        // lies under that point.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /** One accelerometer reading: gravity on z plus extra m/s². */
    private void shake(float extra) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, 9.80665f + extra})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    /** A tap on the preview pad that jolts the phone; returns the velocity the meter shows. */
    private double hit(Activity activity, float jolt) {
        // A resting reading comes 50 ms before the tap to act as a baseline; the jolt comes right
        // after the tap, and the meter is read 20 ms later.
        shake(0f);
        idle(50);
        tap(activity, R.id.velocity_preview_pad, 0.5f);
        shake(jolt);
        idle(20);
        return velocityShown(activity);
    }

    private static double velocityShown(Activity activity) {
        String shown = text(activity, R.id.velocity_info_velocity);
        // The number is whatever follows the last space, so "Velocity now 0" gives 0.
        return Double.parseDouble(shown.substring(shown.lastIndexOf(' ') + 1));
    }

    private void putPads(String enabled, String disabled) {
        preferences.getPreferences().edit()
                .putString(preferences.getPrefix() + VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_ENABLED_PADS, enabled)
                .putString(preferences.getPrefix() + VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_DISABLED_PADS, disabled)
                .commit();
    }

    @Test
    public void listsTheTwelvePadsAndPreviewsTheFirst() {
        // The pad source lists every SoundId in order. With velocity saved on, opening the screen
        // caches only conga center as enabled, and the preview pad shows an image.
        assertEquals(Arrays.asList(SoundId.allSounds()), DefaultPadSource.INSTANCE.padEntries(new AppSingleton(app)));
        new AppSingleton(app).saveEnabled(true);
        VelocitySettingsActivity activity = open();
        assertEquals(Collections.singletonMap(SoundId.CONGA_CENTER.getId(), true), TouchVelocityManager.cachedPadStates);
        assertNotNull(((ImageView) activity.findViewById(R.id.velocity_preview_pad)).getDrawable());
    }

    @Test
    public void theSwitchTurnsVelocityOnAndOffAndIsReadBack() {
        VelocitySettingsActivity activity = open();
        // On fresh preferences the switch starts off. Switching it on makes the manager listen, a
        // reopened screen reads on back, and switching it off again stops listening and saves off.
        assertEquals("Velocity off", text(activity, R.id.velocity_enable_label));
        assertFalse(TouchVelocityManager.listening);
        activity.findViewById(R.id.velocity_enable_switch).performClick();
        assertEquals("Velocity on", text(activity, R.id.velocity_enable_label));
        assertTrue(TouchVelocityManager.listening);
        close();

        activity = open();
        assertEquals("Velocity on", text(activity, R.id.velocity_enable_label));
        assertTrue(TouchVelocityManager.touchVelocityEnabled);
        activity.findViewById(R.id.velocity_enable_switch).performClick();
        idle(200);
        assertEquals("Velocity off", text(activity, R.id.velocity_enable_label));
        assertFalse(TouchVelocityManager.listening);
        assertFalse(new AppSingleton(app).isTouchEnabled());
    }

    @Test
    public void metersShowTheSensorPeakAndTheVelocityNowThenFallBack() {
        new AppSingleton(app).saveEnabled(true);
        VelocitySettingsActivity activity = open();
        // A jolt of 6 m/s² gives a velocity between 0.5 and 1. 180 ms later the sensor peak reads
        // 100% and the velocity has held; after another 800 ms both meters fall back to 0.
        double velocity = hit(activity, 6f);
        assertTrue(velocity > 0.5 && velocity < 1.0);
        idle(180);
        assertEquals("Sensor peak 100%", text(activity, R.id.velocity_info_sensor));
        assertEquals(velocity, velocityShown(activity), 0);
        idle(800);
        assertEquals("Sensor peak 0%", text(activity, R.id.velocity_info_sensor));
        assertEquals("Velocity now 0", text(activity, R.id.velocity_info_velocity));
    }

    @Test
    public void gainAndThresholdAreChangedSavedAndReadBack() {
        VelocitySettingsActivity activity = open();
        // The defaults are 25% gain and 80% threshold.
        assertEquals("25%", text(activity, R.id.velocity_gain_value));
        assertEquals("80%", text(activity, R.id.velocity_min_value));
        // Tapping the gain bar's right end and the threshold bar's left end gives 100% and 0%.
        // After reopening, the bars read progress 1000 and 0, so a progress of 1000 is full scale.
        tap(activity, R.id.velocity_gain_seekbar, 1f);
        tap(activity, R.id.velocity_min_seekbar, 0f);
        assertEquals("100%", text(activity, R.id.velocity_gain_value));
        assertEquals("0%", text(activity, R.id.velocity_min_value));
        close();

        activity = open();
        assertEquals("100%", text(activity, R.id.velocity_gain_value));
        assertEquals("0%", text(activity, R.id.velocity_min_value));
        assertEquals(1000, ((SeekBar) activity.findViewById(R.id.velocity_gain_seekbar)).getProgress());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.velocity_min_seekbar)).getProgress());
    }

    @Test
    public void resetRestoresTheDefaultsAndClearsThePadLists() {
        // Pad 2 is enabled and pad 3 disabled in the store. After opening and a gain tap, the
        // manager's enabled set is {2}.
        putPads("2", "3");
        VelocitySettingsActivity activity = open();
        tap(activity, R.id.velocity_gain_seekbar, 1f);
        assertEquals(Collections.singleton(2), TouchVelocityManager.enabledPads);
        Toolbar toolbar = activity.findViewById(R.id.btn_toolbar);
        assertEquals("Reset", toolbar.getMenu().findItem(R.id.nav_settings).getTitle().toString());
        // The toolbar item nav_settings, titled Reset, brings the gain back to 25% and empties
        // both pad sets, and the reopened screen keeps that state.
        toolbar.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals("25%", text(activity, R.id.velocity_gain_value));
        assertTrue(TouchVelocityManager.enabledPads.isEmpty());
        assertTrue(TouchVelocityManager.disabledPads.isEmpty());
        close();

        activity = open();
        assertEquals("25%", text(activity, R.id.velocity_gain_value));
        assertEquals("80%", text(activity, R.id.velocity_min_value));
        assertTrue(TouchVelocityManager.enabledPads.isEmpty());
    }

    @Test
    public void aStrongPeakGivesALargerFactorThanAWeakOneAndOffGivesTheFixedOne() {
        new AppSingleton(app).saveEnabled(true);
        VelocitySettingsActivity activity = open();
        // The weak (0.6) and strong (6) jolts are a second apart, so the first has fallen back
        // before the second. The weak factor stays above 0.12 and below the strong one, and with
        // velocity switched off a hit shows exactly 1.0.
        double weak = hit(activity, 0.6f);
        idle(1000);
        double strong = hit(activity, 6f);
        assertTrue(weak + " < " + strong, weak > 0.12 && weak < strong);
        idle(1000);
        activity.findViewById(R.id.velocity_enable_switch).performClick();
        assertEquals(1.0, hit(activity, 6f), 0);
    }

    @Test
    public void eachModeKeepsItsOwnGain() {
        VelocitySettingsActivity activity = open();
        tap(activity, R.id.velocity_gain_seekbar, 1f);
        // With the gain set to 100%, normal mode shows its own 70%, and switching back to easy
        // shows 100% again.
        activity.findViewById(R.id.velocity_mode_normal).performClick();
        assertEquals("70%", text(activity, R.id.velocity_gain_value));
        activity.findViewById(R.id.velocity_mode_easy).performClick();
        assertEquals("100%", text(activity, R.id.velocity_gain_value));
    }

    @Test
    public void padListsDecidePerPadOnceRulesAreActive() {
        // Pad 2 is in both lists. Before any pads are excluded, pad 4 reads enabled. Once pads 3
        // and 4 are excluded, pad 2 stays enabled, pads 3 and 4 read off, and pad 5, which is in
        // no list, reads on. With the override on, a cached true for pad 4 turns it on when the
        // second argument is true.
        putPads("2", "2,3");
        new AppSingleton(app).saveEnabled(true);
        TouchVelocityManager.init(app);
        assertTrue(TouchVelocityManager.isPadAccelerometerEnabled(4, false));
        TouchVelocityManager.setExcludedPads(new HashSet<>(Arrays.asList(3, 4)));
        assertTrue(TouchVelocityManager.isPadAccelerometerEnabled(2, false));
        assertFalse(TouchVelocityManager.isPadAccelerometerEnabled(3, false));
        assertFalse(TouchVelocityManager.isPadAccelerometerEnabled(4, false));
        assertTrue(TouchVelocityManager.isPadAccelerometerEnabled(5, false));
        TouchVelocityManager.setOverrideEnabled(true);
        TouchVelocityManager.cachedPadStates.put(4, true);
        assertTrue(TouchVelocityManager.isPadAccelerometerEnabled(4, true));
    }

    @Test
    public void aTapTakesTheMeanOfTheTwoStrongestSamplesInItsWindow() {
        TouchVelocityManager.init(app);
        // The five samples run from time 9.98 to 10.05. A tap at 10.0 gives the factor for 0.25,
        // the mean of 0.3 and 0.2. So the window takes 10.0, 10.01 and 10.02, but not 9.98 (0.9)
        // or 10.05 (0.8). A tap at 11.0 has no samples nearby and gives null.
        TouchVelocityManager.addSample(9.98, 0.9);
        TouchVelocityManager.addSample(10.0, 0.1);
        TouchVelocityManager.addSample(10.01, 0.3);
        TouchVelocityManager.addSample(10.02, 0.2);
        TouchVelocityManager.addSample(10.05, 0.8);
        assertEquals(TouchVelocityManager.computeFactor(0.25, false).value,
                TouchVelocityManager.getPeakVelocity(10.0, null, false), 1e-12);
        assertNull(TouchVelocityManager.getPeakVelocity(11.0, null, false));
    }

    @Test
    public void theScreensGainAndThresholdApplyOnlyWhileItOverrides() {
        TouchVelocityManager.init(app);
        TouchVelocityManager.setOverrideEnabled(true);
        // With the override on, a scale of 4 and a threshold of 0.096 make a reading of 0.1 give
        // more than it gives without the override.
        TouchVelocityManager.overrideScale = 4.0;
        TouchVelocityManager.overrideThreshold = 0.096;
        assertTrue(TouchVelocityManager.computeFactor(0.1, true).value > TouchVelocityManager.computeFactor(0.1, false).value);
        // A reading of 10 with the override reaches 1.0, and a reading of 0 without it gives 0.12.
        assertEquals(1.0, TouchVelocityManager.computeFactor(10, true).value, 1e-12);
        assertEquals(0.12, TouchVelocityManager.computeFactor(0, false).value, 1e-12);
    }
}
