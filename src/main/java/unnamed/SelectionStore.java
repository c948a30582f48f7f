package unnamed;

import android.content.Context;

/** The kit in use (AppPrefs), its store set up on first use. */
public final class SelectionStore {
    private SelectionStore() {
    }

    public static AppPrefs getInstance(Context context) {
        if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(5, false);
            AppPrefs.instance.packageName = context.getPackageName();
            AppPrefs.instance.preferences = context.getSharedPreferences(context.getPackageName(), 0);
        }
        return AppPrefs.instance;
    }
}
