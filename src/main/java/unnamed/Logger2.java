/*
 * Writes messages to Android's error log under the tag "unnamed"; the three methods behave
 * identically.
 */
package unnamed;

import android.util.Log;

/** Errors and messages, logged. */
public final class Logger2 {
    /**
     * Only static use.
     */
    private Logger2() {
    }

    public static void log(String message) {
        Log.e("unnamed", message);
    }

    public static void error(String message) {
        Log.e("unnamed", message);
    }

    public static void reportError(String message) {
        Log.e("unnamed", message);
    }
}
