/*
 * Keeps two kinds of color resource ids for callers to read statically: thirty-three numbered int
 * fields whose values are written by a static block, and named final fields copied from the
 * generated R.color class. Nothing here computes or checks ids; each value goes straight to
 * whatever code reads the field. The class is abstract, so only a subclass could be created.
 */
package com.mi.global.shopcomponents;

public abstract class ColorIds
{
    /**
     * Public and not final, so any code can overwrite these values at runtime and every later
     * reader sees the new id; they act as shared global state.
     */
    public static int color0;
    public static int color1;
    public static int color2;
    public static int color3;
    public static int color4;
    public static int color5;
    public static int color6;
    public static int color7;
    public static int color8;
    public static int color9;
    public static int color10;
    public static int color11;
    public static int color12;
    public static int color13;
    public static int color14;
    public static int color15;
    public static int color16;
    public static int color17;
    public static int color18;
    public static int color19;
    public static int color20;
    public static int color21;
    public static int color22;
    public static int color23;
    public static int color24;
    public static int color25;
    public static int color26;
    public static int color27;
    public static int color28;
    public static int color29;
    public static int color30;
    public static int color31;
    public static int color32;
    
    static {
        // Java runs this block once, when the class is initialized, which happens on the first
        // read of a non-final field such as color0, so callers reading through the class get the
        // values set here rather than the default zero.
        ColorIds.color0 = 2131100430;
        ColorIds.color1 = 2131100465;
        ColorIds.color2 = 2131100487;
        ColorIds.color3 = 2131100498;
        ColorIds.color4 = 2131100542;
        ColorIds.color5 = 2131100543;
        ColorIds.color6 = 2131100564;
        // Values do not rise with the index: color7 holds a smaller number than color6, and every
        // field from color7 onward is lower than color0, so code must not rely on numeric order or
        // on arithmetic between indexes.
        ColorIds.color7 = 2131099693;
        ColorIds.color8 = 2131099724;
        ColorIds.color9 = 2131099742;
        ColorIds.color10 = 2131099765;
        ColorIds.color11 = 2131099769;
        ColorIds.color12 = 2131099774;
        ColorIds.color13 = 2131099779;
        ColorIds.color14 = 2131099801;
        ColorIds.color15 = 2131099859;
        ColorIds.color16 = 2131099893;
        ColorIds.color17 = 2131099894;
        ColorIds.color18 = 2131099914;
        ColorIds.color19 = 2131099915;
        ColorIds.color20 = 2131099916;
        ColorIds.color21 = 2131099925;
        ColorIds.color22 = 2131099927;
        ColorIds.color23 = 2131099978;
        ColorIds.color24 = 2131100055;
        ColorIds.color25 = 2131100071;
        ColorIds.color26 = 2131100083;
        ColorIds.color27 = 2131100096;
        ColorIds.color28 = 2131100127;
        ColorIds.color29 = 2131100172;
        ColorIds.color30 = 2131100275;
        ColorIds.color31 = 2131100419;
        ColorIds.color32 = 2131100429;
    }
    
    /**
     * Declared public, but the class is abstract, so this only runs as the superclass step of a
     * subclass constructor; none of the static fields depend on an instance.
     */
    public ColorIds() {
        super();
    }

    // Named resources that the code reads through this holder.
    public static final int agree_disabled = R.color.agree_disabled;
    public static final int agree_enabled = R.color.agree_enabled;
    public static final int anonymous_normal_text = R.color.anonymous_normal_text;
    public static final int anonymous_selected_text = R.color.anonymous_selected_text;
    public static final int block_full_price = R.color.block_full_price;
    public static final int button_disabled_bg = R.color.button_disabled_bg;
    public static final int button_enabled_bg = R.color.button_enabled_bg;
    public static final int colorBackgroundHighlight = R.color.colorBackgroundHighlight;
    public static final int colorBackgroundNormal = R.color.colorBackgroundNormal;
    public static final int colorInputHint = R.color.colorInputHint;
    public static final int colorLink = R.color.colorLink;
    public static final int colorTextGray = R.color.colorTextGray;
    public static final int colorTitleHighlight = R.color.colorTitleHighlight;
    public static final int colorTitleNormal = R.color.colorTitleNormal;
    public static final int deliveryFeeHighlight = R.color.deliveryFeeHighlight;
    public static final int delivery_price_highlight = R.color.delivery_price_highlight;
    public static final int drawNameColor = R.color.drawNameColor;
    public static final int emi_price_highlight = R.color.emi_price_highlight;
    public static final int energyLabelText = R.color.energyLabelText;
    public static final int errorBackgroundColor = R.color.errorBackgroundColor;
    public static final int errorHintColor = R.color.errorHintColor;
    public static final int errorTextColor = R.color.errorTextColor;
    public static final int full_price = R.color.full_price;
    public static final int guide_indicator = R.color.guide_indicator;
    public static final int hintTextColor = R.color.hintTextColor;
    public static final int indicatorThumb = R.color.indicatorThumb;
    public static final int label_checked = R.color.label_checked;
    public static final int label_unchecked = R.color.label_unchecked;
    public static final int linkColor = R.color.linkColor;
    public static final int normalBackgroundColor = R.color.normalBackgroundColor;
    public static final int normalTextColor = R.color.normalTextColor;
    public static final int originalPrice = R.color.originalPrice;
    public static final int poco_color_ffd400 = R.color.poco_color_ffd400;
    public static final int s = R.color.s;
    public static final int shareItemText = R.color.shareItemText;
    public static final int textColorDisabled = R.color.textColorDisabled;
    public static final int textColorEnabled = R.color.textColorEnabled;
    public static final int toolbarBackground = R.color.toolbarBackground;
    public static final int toolbar_right_title_color = R.color.toolbar_right_title_color;
    /**
     * The named fields are final and set after the static block, since static initializers run in
     * textual order; they read R.color rather than the numbered fields, so that order does not
     * change their values.
     */
    public static final int x = R.color.x;
}
