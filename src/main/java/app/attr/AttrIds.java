/*
 * Holds three static arrays of attribute resource ids that other code can read. The arrays are
 * public, so every reader shares the same instances.
 */
package app.attr;

public final class AttrIds {

    /**
     * Attribute resource id arrays
     */
    public static final int[] primaryAttrIds = new int[]{
            2130969321,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340
    };

    /**
     * Its single id also appears in primaryAttrIds.
     */
    public static final int[] secondaryAttrIds = new int[]{
            2130969337
    };

    public static final int[] tertiaryAttrIds = new int[]{
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327
    };
}
