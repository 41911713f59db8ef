package cellres;

import com.mi.global.shop.R;

/**
 * Styleable attributes of the element cells' views.
 */
public abstract class StyleableRes {
    /** fontWeight (a FontManager.FontWeight level) and viewType (a text theme type). */
    public static int[] CamphorFont = R.styleable.CamphorFont;
    public static int CamphorFont_fontWeight = R.styleable.CamphorFont_fontWeight;
    public static int CamphorFont_viewType = R.styleable.CamphorFont_viewType;
}
