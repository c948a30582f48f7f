package unnamed;

/** float[] helpers. */
public final class FloatArrays {

    private FloatArrays() {}

    /** The element at index, or null when the array is shorter. */
    public static Float getOrNull(float[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
