package storefront;

import com.mi.global.shop.R;

/**
 * Static but not final fields, so they are read at use time rather than inlined as constants, and
 * any code can reassign them.
 */
public abstract class DrawableIds {
    public static int drawableA = 2131231240;
    public static int drawableB = 2131231241;
    public static int drawableC = 2131231243;
    public static int drawableD = 2131231244;
    public static int drawableE = 2131231245;
    public static int drawableF = 2131231246;
    public static int drawableG = 2131231250;
    public static int drawableH = 2131231251;
    public static int drawableI = 2131231257;
    public static int drawableJ = 2131231259;
    public static int drawableK = 2131231262;
    public static int drawableL = 2131231269;
    public static int drawableM = 2131231270;
    public static int drawableN = 2131231272;
    public static int drawableO = 2131231274;
    public static int drawableP = 2131231279;
    public static int drawableQ = 2131231283;
    public static int drawableR = 2131231284;

    // Drawables of the element cells (com.xiaomi.adapter, com.xiaomi.elementcell).
    public static int popupBackground = R.drawable.element_popup_background;

    // Drawables of the element cells (com.xiaomi.adapter, com.xiaomi.elementcell).
    public static int arrowExpanded = R.drawable.element_arrow_expanded;
    public static int arrowCollapsed = R.drawable.element_arrow_collapsed;
    public static int tabDivider = R.drawable.element_tab_divider;

    /** The daily pick row's button: its backgrounds and the icons of its buy, remind and followed states. */
    public static int buttonBackground = R.drawable.daily_pick_button_background;
    public static int buttonBackgroundDisabled = R.drawable.daily_pick_button_background_disabled;
    public static int iconBuy = R.drawable.daily_pick_icon_buy;
    public static int iconRemind = R.drawable.remind_upcoming;
    public static int iconFollowed = R.drawable.remind_followed;
    /** Behind a goods cell's gift image. */
    public static int giftBackground = R.drawable.goods_gift_background;
    /** The daily pick button's icon once the sale has ended. */
    public static int iconEnded = R.drawable.daily_pick_icon_ended;
    /** Behind the page indicators of the daily pick and banner rows. */
    public static int indicatorBackground = R.drawable.banner_indicator_background;
    public static int bannerIndicatorBg = R.drawable.banner_indicator_background;
    /** A banner's side arrows, usable and not. */
    public static int bannerArrowEnabled = R.drawable.banner_arrow_enabled;
    public static int bannerArrowDisabled = R.drawable.banner_arrow_disabled;
    /** Behind a week product's tag. */
    public static int tag_background = R.drawable.bg_tag_new;
    /** The upcoming daily pick's bell, followed and not. */
    public static int bellFollowed = R.drawable.remind_followed;
    public static int bellUnfollowed = R.drawable.remind_upcoming;
}
