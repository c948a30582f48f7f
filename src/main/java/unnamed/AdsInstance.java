package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dalvelio.realpercussion.Preferences;

/**
 * The ad and screen settings of the library's screens, a thin layer over the app's one settings
 * store (Preferences).
 */
public class AdsInstance {

    /** The settings of a context (the sequencer's, the unnamed SoundManager's, the track lists'). */
    public static final PreferenceStore provider = new PreferenceStore();

    private final Preferences store;
    public final SharedPreferences preferences;
    public final String prefix;

    public AdsInstance(Context context) {
        store = Preferences.getInstance(context);
        preferences = store.getPreferences();
        prefix = store.getPrefix();
    }

    /** Premium: the one premium state, which only the billing flow sets. */
    public boolean isPro() {
        return store.isRkadl();
    }

    /** The loops' volume, from 0 to 1. */
    public float getLoopVolume() {
        return store.getLoopsVolume() / 100f;
    }

    /** The ids of the user's favourite kits, comma-separated in the store ("favorites"). */
    public String[] getFavorites() {
        return preferences.getString(store.key("favorites"), "").split(",");
    }

    /** The display-cutout margin in pixels that the main screen measured and saved; 0 until then. */
    public int safeInset() {
        return store.getSafeMargin();
    }
}
