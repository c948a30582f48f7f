package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** Text split and searched (Kotlin's). */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** The text split at each delimiter (the other two arguments are Kotlin's defaults: any case, no limit). */
    public static List split(CharSequence text, String[] delimiters, int ignoreCase, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
