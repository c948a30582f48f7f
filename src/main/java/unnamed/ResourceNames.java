/*
 * Joins two strings by plain concatenation; a null argument appears as the text null.
 */
package unnamed;

/** Names and paths joined. */
public final class ResourceNames {
    private ResourceNames() {
    }

    /**
     * The suffix is added as given, with no separator.
     */
    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
