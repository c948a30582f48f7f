package unnamed;

import android.content.Context;

/** Gives the library screens' settings (AdsInstance) of a context. */
public final class PreferenceStore {
    public AdsInstance get(Context context) {
        return new AdsInstance(context);
    }
}
