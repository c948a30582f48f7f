package unnamed;

import android.content.SharedPreferences;

/**
 * The kit in use, in the app's one settings store: its callers create the instance on first use and
 * give it the store (named after the package) and that name, the prefix of its keys.
 */
public final class AppPrefs {
    public static AppPrefs instance;
    public String packageName;
    public SharedPreferences preferences;

    public AppPrefs(int kind, boolean shared) {
    }

    public int getKitId() {
        return preferences.getInt(packageName + ".kitid", 0);
    }

    public void setKitId(int kitId) {
        preferences.edit().putInt(packageName + ".kitid", kitId).apply();
    }
}
