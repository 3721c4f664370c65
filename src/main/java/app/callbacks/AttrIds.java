/*
 * Holds three constant arrays of integer resource attribute identifiers, grouped as style, layout
 * and size sets; the class is final and keeps no other state.
 */
package app.callbacks;

public final class AttrIds {
    /**
     * Sixteen consecutive identifiers in ascending order, one step apart.
     */
    public static final int[] styleAttrs = new int[]{
            2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130968929, 2130968930, 2130968931
    };

    public static final int[] layoutAttrs = new int[]{
            2130968796, 2130969037, 2130969231, 2130969232, 2130969237, 2130969239,
            2130969418, 2130969464, 2130969636
    };

    public static final int[] sizeAttrs = new int[]{
            2130968857, 2130969017, 2130969236
    };
}
