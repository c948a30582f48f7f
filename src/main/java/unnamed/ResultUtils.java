package unnamed;

import kotlin.ResultKt;

/** Coroutine results (Kotlin's Result). */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** Throws the failure a result holds, if it holds one. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
