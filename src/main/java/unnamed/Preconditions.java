/*
 * Throws IllegalArgumentException with the type's text appended to the message.
 */
package unnamed;

/** Failures with their message. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void fail(Class type, String message) {
        throw new IllegalArgumentException(message + type);
    }
}
