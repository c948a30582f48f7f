/*
 * Six public static int arrays, each named for a group, in an abstract class with no other
 * members. Some values recur: 16843173 heads both colorAttrs and lightAttrs, and sizeAttrs reuses
 * two values of dimenAttrs and one of textAttrs.
 */
package unnamed;

public abstract class StyleableIds {
    public static final int[] colorAttrs = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969401};
    public static final int[] dimenAttrs = new int[]{2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200};
    public static final int[] textAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969191, 2130969201, 2130969202, 2130969203, 2130970142};
    public static final int[] sizeAttrs = new int[]{2130969199, 2130969200, 2130969202};
    public static final int[] paddingAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] lightAttrs = new int[]{16843173, 16844052};
}
