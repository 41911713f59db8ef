package com.mi.global.shopcomponents;

/**
 * Holds the styleable arrays and attribute indexes that the custom views read through this
 * holder; each field reads what aapt gives the declare-styleable of that name.
 */
public abstract class StyleableAttrs {
    public static int[] NewRefreshHeader = R.styleable.NewRefreshHeader;
    public static final int NewRefreshHeader_srlAccentColor = R.styleable.NewRefreshHeader_srlAccentColor;
    public static final int NewRefreshHeader_srlClassicsSpinnerStyle = R.styleable.NewRefreshHeader_srlClassicsSpinnerStyle;
    public static final int NewRefreshHeader_srlFinishDuration = R.styleable.NewRefreshHeader_srlFinishDuration;
    public static final int NewRefreshHeader_srlPrimaryColor = R.styleable.NewRefreshHeader_srlPrimaryColor;
    public static final int NewRefreshHeader_srlTextSizeTitle = R.styleable.NewRefreshHeader_srlTextSizeTitle;
}
