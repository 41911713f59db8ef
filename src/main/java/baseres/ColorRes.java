package baseres;

import com.mi.global.shop.R;

/**
 * Base text colours: primary is the text on dark banners, secondary the text on light ones.
 */
public abstract class ColorRes {
    public static int colorPrimary = R.color.base_text_primary;
    public static int colorSecondary = R.color.base_text_secondary;
    public static int tyTertiary = R.color.base_text_tertiary;
}
