/*
 * Holds color resource ids as public static int fields: nine literal numbers whose names spell the
 * same value in hex, and three fields copied from the imported R.color class when this class is
 * first initialized.
 */
package app.resources2;

import com.mi.global.shop.R;

// Color resource ids, named after their hex values.
public abstract class ColorResourceIds {
    /**
     * 2131099725 is 0x7F060000 (2131099648) plus 0x4D (77).
     */
    public static int COLOR_7F06004D = 2131099725;
    public static int COLOR_7F0601CD = 2131100109;
    public static int COLOR_7F0601CF = 2131100111;
    public static int COLOR_7F060279 = 2131100281;
    public static int COLOR_7F06027A = 2131100282;
    public static int COLOR_7F060305 = 2131100421;
    public static int COLOR_7F06030C = 2131100428;
    public static int COLOR_7F06035D = 2131100509;
    public static int COLOR_7F06039F = 2131100575;

    // The color resources that callers name.
    public static int countdown_item_text = R.color.countdown_item_text;
    public static int flash_timer_text_color = R.color.flash_timer_text_color;
    public static int grid_item_default_background = R.color.grid_item_default_background;
}
