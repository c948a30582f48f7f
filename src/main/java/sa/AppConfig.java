package sa;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dalvelio.realpercussion.Preferences;

/** The library records screen's settings: a thin layer over Preferences, the app's one store. */
public class AppConfig {

    private final Preferences store;

    private AppConfig(Preferences store) {
        this.store = store;
    }

    public static AppConfig get(Context context) {
        return new AppConfig(Preferences.getInstance(context));
    }

    public SharedPreferences getPrefs() {
        return store.getPreferences();
    }

    public String getPrefix() {
        return store.getPrefix();
    }

    /** True when the user let the screen follow the device rotation; otherwise screens force landscape. */
    public boolean isLandscapeLocked() {
        return store.isDeviceRotate();
    }

    /** Premium and ad removal are one state, set only by the billing flow. */
    public boolean isAdFree() {
        return store.isRkadl();
    }

    /** The side margin that keeps bars clear of a display cutout, as the main screen saved it. */
    public int statusBarPadding() {
        return store.getSafeMargin();
    }
}
