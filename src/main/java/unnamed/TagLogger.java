package unnamed;

import android.util.Log;

/** Library residue (the work manager's logger): not rebuilt. */
public final class TagLogger {
    private static final TagLogger INSTANCE = new TagLogger();

    public static TagLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
