/*
 * Static helper giving an enum constant's zero-based declaration position.
 */
package enums;

/** Enum helpers. */
public final class EnumSupport {
    private EnumSupport() {
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
