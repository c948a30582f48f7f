package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** A case that a switch over all of an enum's values does not know (Kotlin's NoWhenBranchMatchedException). */
public final class SoundErrors {
    private SoundErrors() {
    }

    public static void unexpected() {
        throw new NoWhenBranchMatchedException();
    }
}
