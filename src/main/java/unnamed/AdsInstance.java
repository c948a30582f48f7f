package unnamed;

import android.content.Context;

import br.com.dalvelio.realpercussion.Preferences;

/**
 * The ad and screen settings of the library's screens, a thin layer over the app's one settings
 * store (Preferences).
 */
public class AdsInstance {

    private final Preferences store;

    public AdsInstance(Context context) {
        store = Preferences.getInstance(context);
    }

    /** The display-cutout margin in pixels that the main screen measured and saved; 0 until then. */
    public int safeInset() {
        return store.getSafeMargin();
    }
}
