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
}
