package app.res2;

/**
 * drawableLc_:小写ID.
 */
public abstract class DrawableRes {
    /**
     * These are mutable statics, not constants, so they cannot be switch case labels and a
     * reassignment is seen by every reader.
     */
    public static int drawableLc_a = 2131230860;
    public static int drawableLc_b = 2131230897;
    public static int drawableLc_c = 2131231811;
    public static int drawableLc_d = 2131231840;
    public static int drawableLc_e = 2131231843;
    public static int drawableLc_f = 2131231861;
    public static int drawableLc_g = 2131231862;
    public static int drawableLc_h = 2131232925;
}
