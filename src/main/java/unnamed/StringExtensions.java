/*
 * Gives Java callers Kotlin's removePrefix: the text without the prefix when it starts with it,
 * otherwise unchanged.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Text helpers (Kotlin's). */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
