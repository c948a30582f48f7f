package unnamed;

import java.util.Locale;

/** Text with its first letter upper-cased. */
public final class Capitalizer {
    private Capitalizer() {
    }

    public static String capitalize(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
