/*
 * Wraps Android's Log so engine messages go under one tag, at debug, warning or error level, each
 * together with its throwable.
 */
package common;

import android.util.Log;

/** The engine's log, under the tag "AndEngine". */
public final class EngineLog {
    private static final String TAG = "AndEngine";

    /**
     * The private constructor keeps the class to its static methods.
     */
    private EngineLog() {
    }

    public static void debug(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
