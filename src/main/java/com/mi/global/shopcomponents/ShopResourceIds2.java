/*
 * Collects five declare-styleable arrays, each followed by the indexes that read its attributes
 * from the TypedArray that obtainStyledAttributes returns for that array.
 */
package com.mi.global.shopcomponents;

/**
 * Holds the styleable arrays and attribute indexes that the custom views read through this
 * holder; each field reads what aapt gives the declare-styleable of that name.
 */
public abstract class ShopResourceIds2 {
    /**
     * The arrays are plain static references that share R.styleable's arrays. The seven
     * TradeInView_ indexes that follow apply only to a TypedArray built from this array.
     */
    public static int[] TradeInView = R.styleable.TradeInView;
    public static final int TradeInView_title = R.styleable.TradeInView_title;
    public static final int TradeInView_text = R.styleable.TradeInView_text;
    public static final int TradeInView_subtitle = R.styleable.TradeInView_subtitle;
    public static final int TradeInView_hint = R.styleable.TradeInView_hint;
    public static final int TradeInView_editVisible = R.styleable.TradeInView_editVisible;
    public static final int TradeInView_showEndIcon = R.styleable.TradeInView_showEndIcon;
    public static final int TradeInView_maxLength = R.styleable.TradeInView_maxLength;
    public static int[] HeavyTextView = R.styleable.HeavyTextView;
    public static final int HeavyTextView_strokeWidth = R.styleable.HeavyTextView_strokeWidth;
    /**
     * titleTextAttr and the shadow indexes leave off the array's name as a prefix, but they still
     * index titleViewAttrs and shadowStyleable, the arrays that R.styleable pairs them with.
     */
    public static int[] titleViewAttrs = R.styleable.titleViewAttrs;
    public static final int titleTextAttr = R.styleable.titleViewAttrs_titleTextAttr;
    /**
     * QRCodeScanningView has a single index, for scanDrawable. Read it with getDrawable, which
     * returns null when the attribute is unset.
     */
    public static int[] QRCodeScanningView = R.styleable.QRCodeScanningView;
    public static final int QRCodeScanningView_scanDrawable = R.styleable.QRCodeScanningView_scanDrawable;
    public static int[] shadowStyleable = R.styleable.shadowStyleable;
    public static final int shadowColorAttr = R.styleable.shadowStyleable_shadowColorAttr;
    public static final int shadowCornerRadiusAttr = R.styleable.shadowStyleable_shadowCornerRadiusAttr;
    public static final int shadowBlurRadiusAttr = R.styleable.shadowStyleable_shadowBlurRadiusAttr;
    public static final int shadowOffsetXAttr = R.styleable.shadowStyleable_shadowOffsetXAttr;
    public static final int shadowOffsetYAttr = R.styleable.shadowStyleable_shadowOffsetYAttr;
}
