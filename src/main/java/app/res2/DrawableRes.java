/*
 * Gives callers drawable resource ids under fixed names: eight literal ints, then aliases copied
 * from the imported R class when the class initializes; all are non-final statics.
 */
package app.res2;

import com.mi.global.shop.R;

/**
 * drawableLc_:小写ID.
 */
public abstract class DrawableRes {
    /**
     * The literals rise from 2131230860 for a to 2131232925 for h and are checked against nothing,
     * unlike the R-based fields below, which fail to compile if a resource name disappears.
     */
    public static int drawableLc_a = 2131230860;
    public static int drawableLc_b = 2131230897;
    public static int drawableLc_c = 2131231811;
    public static int drawableLc_d = 2131231840;
    public static int drawableLc_e = 2131231843;
    public static int drawableLc_f = 2131231861;
    public static int drawableLc_g = 2131231862;
    public static int drawableLc_h = 2131232925;

    // The drawable resources that callers name.
    public static int defaultIcon = R.drawable.defaultIcon;
    public static int default_avatar = R.drawable.default_avatar;
    public static int ic_coupon = R.drawable.ic_coupon;
    public static int ic_message = R.drawable.ic_message;
    public static int ic_points = R.drawable.ic_points;
    public static int imageMask = R.drawable.imageMask;
    /**
     * These two field names differ from their resources: buttonEnabledBg reads
     * user_button_enabled_bg and buttonDisabledBg reads user_button_disabled_bg.
     */
    public static int buttonEnabledBg = R.drawable.user_button_enabled_bg;
    public static int buttonDisabledBg = R.drawable.user_button_disabled_bg;
}
