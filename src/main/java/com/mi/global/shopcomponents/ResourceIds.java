package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ResourceIds {
    public static int TOAST_TEXT = R.id.TOAST_TEXT;
    public static int[] attrSetDropDownMenu = R.styleable.attrSetDropDownMenu;
    public static int attrDividerBackground = R.styleable.attrSetDropDownMenu_attrDividerBackground;
    public static int attrDividerColor = R.styleable.attrSetDropDownMenu_attrDividerColor;
    public static int attrSelectedTextColor = R.styleable.attrSetDropDownMenu_attrSelectedTextColor;
    public static int attrNormalTextColor = R.styleable.attrSetDropDownMenu_attrNormalTextColor;
    public static int attrBackgroundColor = R.styleable.attrSetDropDownMenu_attrBackgroundColor;
    public static int attrOverlayColor = R.styleable.attrSetDropDownMenu_attrOverlayColor;
    public static int attrTabTextSize = R.styleable.attrSetDropDownMenu_attrTabTextSize;
    public static int attrSelectedDrawable = R.styleable.attrSetDropDownMenu_attrSelectedDrawable;
    public static int attrNormalDrawable = R.styleable.attrSetDropDownMenu_attrNormalDrawable;
    public static int attrMenuHeightPercent = R.styleable.attrSetDropDownMenu_attrMenuHeightPercent;
    public static int[] attrSetXAlt = R.styleable.attrSetXAlt;
    public static int refreshHeaderFinishDuration = R.styleable.attrSetXAlt_refreshHeaderFinishDuration;
    public static int refreshHeaderSpinnerStyle = R.styleable.attrSetXAlt_refreshHeaderSpinnerStyle;
    public static int refreshHeaderTextSize = R.styleable.attrSetXAlt_refreshHeaderTextSize;
    public static int refreshHeaderBackgroundColor = R.styleable.attrSetXAlt_refreshHeaderBackgroundColor;
    public static int refreshHeaderTextColor = R.styleable.attrSetXAlt_refreshHeaderTextColor;
}
