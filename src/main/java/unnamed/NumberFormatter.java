package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/** Numbers as the screens show them. */
public final class NumberFormatter {

    private NumberFormatter() {}

    /** A count with the locale's grouping, e.g. 12,345. */
    public static String format(int count, Locale locale) {
        return NumberFormat.getInstance(locale).format(count);
    }

    /** Two decimals in the default locale, e.g. 0.43. */
    public static String format(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
