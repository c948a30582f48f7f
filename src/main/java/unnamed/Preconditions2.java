package unnamed;

/** Failures with their message. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /**
     * Always throws; the message is followed by the class's text, such as "class" and its full
     * name.
     */
    public static void fail(Class type, String message) {
        throw new IllegalArgumentException(message + type);
    }
}
