/*
 * Gathers one view id and two styleable groups. Each int[] is the attribute list that a custom
 * view passes to obtainStyledAttributes, and the ints after it are positions in that list, used to
 * read the returned TypedArray.
 */
package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ResourceIds {
    public static final int TOAST_TEXT = R.id.TOAST_TEXT;
    /**
     * Not final, and it holds the same array object as R.styleable rather than a copy, so
     * assigning it or writing into it changes what every later obtainStyledAttributes call through
     * this field asks for.
     */
    public static int[] attrSetDropDownMenu = R.styleable.attrSetDropDownMenu;
    /**
     * These ten indexes are valid only on a TypedArray obtained with attrSetDropDownMenu. For an
     * attribute left unset in XML, the getter returns the default that the caller passes.
     */
    public static final int attrDividerBackground = R.styleable.attrSetDropDownMenu_attrDividerBackground;
    public static final int attrDividerColor = R.styleable.attrSetDropDownMenu_attrDividerColor;
    public static final int attrSelectedTextColor = R.styleable.attrSetDropDownMenu_attrSelectedTextColor;
    public static final int attrNormalTextColor = R.styleable.attrSetDropDownMenu_attrNormalTextColor;
    public static final int attrBackgroundColor = R.styleable.attrSetDropDownMenu_attrBackgroundColor;
    public static final int attrOverlayColor = R.styleable.attrSetDropDownMenu_attrOverlayColor;
    public static final int attrTabTextSize = R.styleable.attrSetDropDownMenu_attrTabTextSize;
    public static final int attrSelectedDrawable = R.styleable.attrSetDropDownMenu_attrSelectedDrawable;
    public static final int attrNormalDrawable = R.styleable.attrSetDropDownMenu_attrNormalDrawable;
    public static final int attrMenuHeightPercent = R.styleable.attrSetDropDownMenu_attrMenuHeightPercent;
    /**
     * attrSetXAlt's five indexes follow the same rule: they pair only with this array and never
     * with attrSetDropDownMenu's TypedArray.
     */
    public static int[] attrSetXAlt = R.styleable.attrSetXAlt;
    public static final int refreshHeaderFinishDuration = R.styleable.attrSetXAlt_refreshHeaderFinishDuration;
    public static final int refreshHeaderSpinnerStyle = R.styleable.attrSetXAlt_refreshHeaderSpinnerStyle;
    public static final int refreshHeaderTextSize = R.styleable.attrSetXAlt_refreshHeaderTextSize;
    public static final int refreshHeaderBackgroundColor = R.styleable.attrSetXAlt_refreshHeaderBackgroundColor;
    public static final int refreshHeaderTextColor = R.styleable.attrSetXAlt_refreshHeaderTextColor;
}
