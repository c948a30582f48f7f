package unnamed;

/** Text and hash helpers. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The prefix followed by the number, e.g. "pad" and 3 give "pad3". */
    public static String prefixed(int number, String prefix) {
        return prefix + number;
    }

    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static int combineHash(int hash, int value, int multiplier) {
        return hash * multiplier + value;
    }
}
