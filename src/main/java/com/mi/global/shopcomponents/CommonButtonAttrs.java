/*
 * Gathers the attribute arrays and indexes of three custom views' declare-styleables under names
 * the view code can use. Each int array is the set of attributes passed to obtainStyledAttributes.
 * Each index field is the position of one attribute inside its own array's TypedArray, so it is
 * valid only with the array it came from.
 */
package com.mi.global.shopcomponents;

/**
 * Holds the styleable arrays and attribute indexes that the custom views read through this
 * holder; each field reads what aapt gives the declare-styleable of that name.
 */
public abstract class CommonButtonAttrs {
    /**
     * The array for obtainStyledAttributes. The CommonButton index fields below point into the
     * TypedArray it returns.
     */
    public static int[] CommonButton = R.styleable.CommonButton;
    public static final int CommonButton_textColor = R.styleable.CommonButton_textColor;
    public static final int CommonButton_text = R.styleable.CommonButton_text;
    public static final int CommonButton_textSize = R.styleable.CommonButton_textSize;
    public static final int CommonButton_strokeWidth = R.styleable.CommonButton_strokeWidth;
    public static final int CommonButton_strokeColor = R.styleable.CommonButton_strokeColor;
    public static final int CommonButton_pressedStrokeColor = R.styleable.CommonButton_pressedStrokeColor;
    public static final int CommonButton_disabledStrokeColor = R.styleable.CommonButton_disabledStrokeColor;
    public static final int CommonButton_backgroundColor = R.styleable.CommonButton_backgroundColor;
    public static final int CommonButton_pressedBackgroundColor = R.styleable.CommonButton_pressedBackgroundColor;
    public static final int CommonButton_disabledBackgroundColor = R.styleable.CommonButton_disabledBackgroundColor;
    public static final int CommonButton_cornersRadius = R.styleable.CommonButton_cornersRadius;
    public static final int CommonButton_cornersLeftRadius = R.styleable.CommonButton_cornersLeftRadius;
    public static final int CommonButton_cornersRightRadius = R.styleable.CommonButton_cornersRightRadius;
    public static final int CommonButton_enabled = R.styleable.CommonButton_enabled;
    /**
     * Used together with the collapseTextView index fields that follow.
     */
    public static int[] collapseTextView = R.styleable.collapseTextView;
    /**
     * These field names drop the underscore that the R names have; for example,
     * collapseTextViewCollapsedLines reads R.styleable.collapseTextView_collapsedLines.
     */
    public static final int collapseTextViewCollapsedLines = R.styleable.collapseTextView_collapsedLines;
    /**
     * This index and maxHeightLinearLayoutMaxHeight both come from maxHeight attributes, but they
     * index different arrays and are not interchangeable.
     */
    public static final int collapseTextViewMaxHeight = R.styleable.collapseTextView_maxHeight;
    public static final int collapseTextViewEndIconHeight = R.styleable.collapseTextView_endIconHeight;
    public static final int collapseTextViewExpandIcon = R.styleable.collapseTextView_expandIcon;
    public static final int collapseTextViewCollapseIcon = R.styleable.collapseTextView_collapseIcon;
    /**
     * Used together with the single maxHeightLinearLayoutMaxHeight index that follows.
     */
    public static int[] maxHeightLinearLayout = R.styleable.maxHeightLinearLayout;
    public static final int maxHeightLinearLayoutMaxHeight = R.styleable.maxHeightLinearLayout_maxHeight;
}
