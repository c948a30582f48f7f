/*
 * Value pair of an integer value and an icon resource id, compared, hashed and printed by both
 * fields.
 */
package unnamed;

/*
  Subdivision option data
*/

public final class SubdivisionOption  {
    public final int value;
    public final int iconRes;

    public SubdivisionOption(int value, int iconRes) {
        this.value = value;
        this.iconRes = iconRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SubdivisionOption) {
                SubdivisionOption option = (SubdivisionOption) other;
                // Two options are equal only when both value and iconRes match. The same reference
                // returns true at once.
                if (this.value != option.value) return false;
                if (this.iconRes != option.iconRes) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.value);
        // Uses the 31-based combine. Value 2 and iconRes 5 give 2 * 31 + 5 = 67, which is
        // consistent with equals comparing both fields.
        return (h * 31) + Integer.hashCode(this.iconRes);
    }

    @Override
    public final String toString() {
        return Strings.concat(
                "SubdivisionOption(value=", this.value,
                ", iconRes=", this.iconRes, ")"
        );
    }
}
