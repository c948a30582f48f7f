package unnamed;

import android.util.Log;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The classes whose reflective helpers failed once (they are not tried again), and failures to report. */
public final class ErrorReporter {
    public static final Set crashedClasses = Collections.synchronizedSet(new HashSet());

    private ErrorReporter() {
    }

    public static void handle(Class owner, Throwable error) {
        crashedClasses.add(owner);
        Log.e(owner.getName(), "reflection failed", error);
    }

    public static void report(String message, Class type, Exception error) {
        throw new RuntimeException(message + type, error);
    }
}
