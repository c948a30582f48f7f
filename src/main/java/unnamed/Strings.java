/*
 * Appends the message, then the number, to the caller's builder; any earlier text stays at the
 * front.
 */
package unnamed;

/** Messages built. */
public final class Strings {
    private Strings() {
    }

    public static String buildMessage(long value, String message, StringBuilder builder) {
        return builder.append(message).append(value).toString();
    }
}
