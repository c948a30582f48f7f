package unnamed;

import java.util.Locale;

/** Numbers as the screens show them. */
public final class NumberFormatter {

    private NumberFormatter() {}

    /** Two decimals in the default locale, e.g. 0.43. */
    public static String format(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
