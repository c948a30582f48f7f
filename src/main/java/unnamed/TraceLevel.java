/*
 * Reports tracing as on only from API 29; below it, Trace.isEnabled is never called and the answer
 * is false.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

/** System tracing. */
public final class TraceLevel {
    private TraceLevel() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
