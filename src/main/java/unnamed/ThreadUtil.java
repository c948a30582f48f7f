/*
 * Compares the calling thread's looper with the main looper; a thread without a looper gives
 * false.
 */
package unnamed;

import android.os.Looper;

/** Threads. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
