/*
 * Static holder of three int arrays of ids, with three, three and twelve entries. The class is
 * abstract and declares nothing else.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrIdsPrimary = {2130968704, 2130968708, 2130969814};
    public static final int[] attrIdsSecondary = {2130968705, 2130968709, 2130969815};
    public static final int[] attrIdsTertiary = {2130968594, 2130969011, 2130969143, 2130969144, 2130969317, 2130969729, 2130969755,
            2130969785, 2130969811, 2130969812, 2130969816, 2130969817};
}
