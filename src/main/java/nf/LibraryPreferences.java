package nf;

import android.content.Context;

import br.com.dalvelio.realpercussion.Preferences;
import unnamed.AdsInstance;

/** The library screens' settings, a thin layer over the app's one settings store (Preferences). */
public class LibraryPreferences {

    private final Context context;

    private LibraryPreferences(Context context) {
        this.context = context;
    }

    public static LibraryPreferences get(Context context) {
        return new LibraryPreferences(context);
    }

    /** True when the screen follows the device rotation; false keeps it in landscape. */
    public boolean isDeviceRotate() {
        return Preferences.getInstance(context).isDeviceRotate();
    }

    /** The side margin that keeps content clear of a display cutout, as the main screen saved it. */
    public int getSafeInset() {
        return new AdsInstance(context).safeInset();
    }
}
