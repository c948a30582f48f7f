package unnamed;

/** Text helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** The text with its prefix replaced, e.g. "kit12" less "kit" gives "12". */
    public static String removePrefix(String text, String prefix, String replacement) {
        return text.startsWith(prefix) ? replacement + text.substring(prefix.length()) : text;
    }
}
