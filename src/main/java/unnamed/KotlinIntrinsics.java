/*
 * Forwards to Kotlin's Intrinsics for null-aware equality and for the error of a lateinit property
 * read before it is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's checks (Intrinsics). */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /**
     * True when both are null; otherwise first.equals(second), so a null first with a non-null
     * second is false.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * Throws the same exception as the method above, under a second name.
     */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
