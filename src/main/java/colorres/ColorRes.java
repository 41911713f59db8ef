/*
 * Gives the shop module's colour resource ids short names, so callers can write ColorRes.x instead
 * of going through the module's R class. Each field is set once, when the class is first loaded,
 * and the private constructor keeps the class from being instantiated.
 */
package colorres;

import com.mi.global.shop.R;

/** The color resources that this package's callers name. */
public final class ColorRes {
    /**
     * Each field holds a resource id, not a colour. Resolve it through a Context, for example with
     * ContextCompat.getColor, before painting with it.
     */
    public static final int accent = R.color.accent;
    public static final int amountHighlight = R.color.amountHighlight;
    public static final int highlightText = R.color.highlightText;
    public static final int buttonListBackground = R.color.buttonListBackground;
    public static final int checkedText = R.color.checkedText;
    public static final int colorDiscountText = R.color.colorDiscountText;
    public static final int colorNewText = R.color.colorNewText;
    public static final int colorShadow = R.color.colorShadow;
    public static final int colorShadowFill = R.color.colorShadowFill;
    public static final int colorTagPrimary = R.color.colorTagPrimary;
    public static final int colorTagSecondary = R.color.colorTagSecondary;
    public static final int com_color_2373FF = R.color.com_color_2373FF;
    public static final int goods_text = R.color.goods_text;
    public static final int keyword_highlight = R.color.keyword_highlight;
    public static final int linkColor = R.color.linkColor;
    public static final int link_text = R.color.link_text;
    public static final int loadingIndicatorColor = R.color.loadingIndicatorColor;
    /**
     * The price colours are spread over several names: originPriceColor, priceDiscount,
     * priceNormal, priceText, priceUnavailable and, further down, salePrice.
     */
    public static final int originPriceColor = R.color.originPriceColor;
    public static final int priceDiscount = R.color.priceDiscount;
    public static final int priceNormal = R.color.priceNormal;
    public static final int priceText = R.color.priceText;
    public static final int priceUnavailable = R.color.priceUnavailable;
    public static final int primary_text = R.color.primary_text;
    public static final int salePrice = R.color.salePrice;
    public static final int selectedText = R.color.selectedText;
    /**
     * Sold-out items use two colours, soldOutBackground and soldOutText.
     */
    public static final int soldOutBackground = R.color.soldOutBackground;
    public static final int soldOutText = R.color.soldOutText;
    public static final int tabBackground = R.color.tabBackground;
    public static final int tabText = R.color.tabText;
    public static final int tagBackground = R.color.tagBackground;
    public static final int tagText = R.color.tagText;
    public static final int textColor = R.color.textColor;
    public static final int textColorDefault = R.color.textColorDefault;
    public static final int textColorVariant = R.color.textColorVariant;
    /**
     * Several text colours differ only in naming style, such as textColor, text_primary and
     * primary_text. Each one forwards its own resource, so they can only be swapped if the
     * resources themselves match.
     */
    public static final int textDisabled = R.color.textDisabled;
    public static final int textNormal = R.color.textNormal;
    public static final int textSelected = R.color.textSelected;
    public static final int textUnselected = R.color.textUnselected;
    public static final int text_accent = R.color.text_accent;
    public static final int text_primary = R.color.text_primary;
    public static final int text_secondary = R.color.text_secondary;
    public static final int uncheckedText = R.color.uncheckedText;

    /**
     * Private, so the class only holds ids and is never instantiated.
     */
    private ColorRes() {
    }
}
