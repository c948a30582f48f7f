package unnamed;

/** Argument checks. */
public final class Require {
    private Require() {
    }

    /**
     * Throws an IllegalArgumentException without a message when valid is false.
     */
    public static void checkArgument(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }
}
