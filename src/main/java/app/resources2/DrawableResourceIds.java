/*
 * Holds drawable resource ids as public static int fields: 22 literal numbers, listed in rising
 * order and named by their hex form, and ten fields copied from the imported R.drawable class at
 * class initialization. The literals stay as written whatever R holds, while the named fields
 * follow R.
 */
package app.resources2;

import com.mi.global.shop.R;

// Drawable resource ids, named after their hex values.
public abstract class DrawableResourceIds {
    /**
     * 2131230863 is 0x7F080000 (2131230720) plus 0x8F (143). Keep the name and the value in step
     * when editing either, since nothing checks one against the other.
     */
    public static int DRAWABLE_7F08008F = 2131230863;
    public static int DRAWABLE_7F0800C8 = 2131230920;
    public static int DRAWABLE_7F0800DE = 2131230942;
    public static int DRAWABLE_7F0800E6 = 2131230950;
    public static int DRAWABLE_7F0800E7 = 2131230951;
    /**
     * DRAWABLE_7F0801B8 to DRAWABLE_7F0801BA are the consecutive ids 2131231160 to 2131231162.
     */
    public static int DRAWABLE_7F0801B8 = 2131231160;
    public static int DRAWABLE_7F0801B9 = 2131231161;
    public static int DRAWABLE_7F0801BA = 2131231162;
    public static int DRAWABLE_7F0801C1 = 2131231169;
    public static int DRAWABLE_7F0801C3 = 2131231171;
    public static int DRAWABLE_7F080276 = 2131231350;
    public static int DRAWABLE_7F080278 = 2131231352;
    public static int DRAWABLE_7F08027A = 2131231354;
    public static int DRAWABLE_7F0802A4 = 2131231396;
    public static int DRAWABLE_7F0802B1 = 2131231409;
    public static int DRAWABLE_7F0802B2 = 2131231410;
    public static int DRAWABLE_7F0802B3 = 2131231411;
    public static int DRAWABLE_7F0804B5 = 2131231925;
    public static int DRAWABLE_7F0806CF = 2131232463;
    public static int DRAWABLE_7F0806D0 = 2131232464;
    public static int DRAWABLE_7F0807CE = 2131232718;
    public static int DRAWABLE_7F080896 = 2131232918;

    // The drawable resources that callers name.
    public static int bannerDefault = R.drawable.bannerDefault;
    /**
     * Assigned from R.drawable when the class initializes; if that R field is a final constant,
     * its value is fixed when this class is compiled instead.
     */
    public static int countdown_item_bg = R.drawable.countdown_item_bg;
    public static int default_goods_image = R.drawable.default_goods_image;
    public static int default_placeholder = R.drawable.default_placeholder;
    public static int default_product_image = R.drawable.default_product_image;
    public static int flash_timer_item_bg = R.drawable.flash_timer_item_bg;
    public static int image_placeholder = R.drawable.image_placeholder;
    public static int remindFollowed = R.drawable.remindFollowed;
    public static int remindPriority = R.drawable.remindPriority;
    public static int remindUpcoming = R.drawable.remindUpcoming;
}
