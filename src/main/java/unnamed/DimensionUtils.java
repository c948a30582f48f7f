/*
 * Math.round rounds half up, so 2.5f gives 3 and -2.5f gives -2.
 */
package unnamed;

/** Sizes rounded. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
