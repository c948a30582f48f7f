package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dalvelio.realpercussion.Preferences;
import com.ralvaria.kolb_general.velocity.VelocitySettingsActivity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The touch-velocity settings, a thin layer over the app's one settings store (Preferences): each
 * key is the package name followed by a ".touchaccelerometer..." name. Modes: 0 Easy, 1 Normal;
 * gain and threshold are kept per mode, and any other stored mode counts as Easy.
 */
public final class AppSingleton {

    public static final Companion companion = new Companion();

    private static final String ENABLED = ".touchaccelerometerenabled";
    private static final String MODE = ".touchaccelerometermode";

    private final Preferences store;

    public AppSingleton(Context context) {
        store = Preferences.getInstance(context);
    }

    public static final class Companion {
        public AppSingleton getInstance(Context context) {
            return new AppSingleton(context);
        }
    }

    public SharedPreferences getPreferences() {
        return store.getPreferences();
    }

    public String getPrefix() {
        return store.getPrefix();
    }

    public String getString(String name) {
        return getPreferences().getString(getPrefix() + name, null);
    }

    public boolean isTouchEnabled() {
        return getPreferences().getBoolean(getPrefix() + ENABLED, false);
    }

    public boolean isTouchAccelerometerEnabled() {
        return isTouchEnabled();
    }

    public void saveEnabled(boolean enabled) {
        getPreferences().edit().putBoolean(getPrefix() + ENABLED, enabled).apply();
    }

    public int getCurrentMode() {
        return getPreferences().getInt(getPrefix() + MODE, 0);
    }

    public int currentPreset() {
        return getCurrentMode();
    }

    public void saveMode(int mode) {
        getPreferences().edit().putInt(getPrefix() + MODE, mode).apply();
    }

    public double gainFor(int mode) {
        return mode == 1 ? getDouble(VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_NORMAL_GAIN, 2.95)
                : getDouble(VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_EASY_GAIN, 1.375);
    }

    public double getTouchScale(int mode) {
        return gainFor(mode);
    }

    public double minVelocityFor(int mode) {
        return mode == 1 ? getDouble(VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_NORMAL_MIN_VELOCITY, 0.07)
                : getDouble(VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_EASY_MIN_VELOCITY, 0.096);
    }

    public double getTouchThreshold(int mode) {
        return minVelocityFor(mode);
    }

    /** Saves the gain of the stored mode. */
    public void saveGain(double gain) {
        putDouble(getCurrentMode() == 1 ? VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_NORMAL_GAIN
                : VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_EASY_GAIN, gain);
    }

    /** Saves the threshold of the stored mode. */
    public void saveMinVelocity(double minVelocity) {
        putDouble(getCurrentMode() == 1 ? VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_NORMAL_MIN_VELOCITY
                : VelocitySettingsActivity.PREF_TOUCH_ACCELEROMETER_EASY_MIN_VELOCITY, minVelocity);
    }

    // Stored as floats, as the velocity screen's reset writes them.
    private double getDouble(String name, double def) {
        return getPreferences().getFloat(getPrefix() + name, (float) def);
    }

    private void putDouble(String name, double value) {
        getPreferences().edit().putFloat(getPrefix() + name, (float) value).apply();
    }

    /** Pad ids stored as "1,4,12"; null or empty gives no pad. */
    public static Set<Integer> parsePadSet(String value) {
        Set<Integer> pads = new LinkedHashSet<>();
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) pads.add(Integer.parseInt(id.trim()));
            }
        }
        return pads;
    }
}
