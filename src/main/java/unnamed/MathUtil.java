package unnamed;

/** Math helpers. */
public final class MathUtil {

    private MathUtil() {}

    /** The sum, which must fit in an int. */
    public static int checkedAdd(int first, int second) {
        return Math.addExact(first, second);
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
