/*
 * Turns a message into a thrown IllegalArgumentException, with the parts joined in order.
 */
package unnamed;

/** Failures with their message. */
public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The last part is a char code: the parts "a", "b", "c", "d" with 33 give the message "abcd!".
     */
    public static void failWithParts(String first, String second, String third, String fourth, int lastChar) {
        fail(first + second + third + fourth + (char) lastChar);
    }
}
