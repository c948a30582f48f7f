/*
 * Joins the three strings in order; a null argument appears as the text null.
 */
package unnamed;

/** Text joined. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
