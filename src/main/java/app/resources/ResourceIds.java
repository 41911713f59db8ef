/*
 * Republishes the styleable arrays and indexes of the shop module's R for the HIndicator,
 * ShadowLayout and LoopView attributes. Each int[] is the attribute set passed to
 * obtainStyledAttributes. Each int beside it is an index into the TypedArray that call returns,
 * not an attribute id, and it is meaningful only against its own array.
 */
package app.resources;

import com.mi.global.shop.R;

/** The styleable attributes that this package's callers name. */
public final class ResourceIds {
    /**
     * This field refers to R's own array rather than a copy of it.
     */
    public static final int[] HIndicator = R.styleable.HIndicator;
    public static final int HIndicator_bgColor = R.styleable.HIndicator_bgColor;
    public static final int HIndicator_indicatorColor = R.styleable.HIndicator_indicatorColor;
    public static final int[] ShadowLayout = R.styleable.ShadowLayout;
    public static final int ShadowLayout_cornerRadius = R.styleable.ShadowLayout_cornerRadius;
    public static final int ShadowLayout_fillColor = R.styleable.ShadowLayout_fillColor;
    public static final int ShadowLayout_shadowColor = R.styleable.ShadowLayout_shadowColor;
    public static final int ShadowLayout_shadowDx = R.styleable.ShadowLayout_shadowDx;
    public static final int ShadowLayout_shadowDy = R.styleable.ShadowLayout_shadowDy;
    public static final int ShadowLayout_shadowRadius = R.styleable.ShadowLayout_shadowRadius;

    /** LoopView's attributes. */
    public static final int[] loopViewAttrs = R.styleable.LoopView;
    /**
     * For example, a LoopView reading its text size passes loopViewAttrs to obtainStyledAttributes
     * and reads the returned TypedArray at index loopViewTextSize.
     */
    public static final int loopViewTextSize = R.styleable.LoopView_lv_textSize;
    public static final int loopViewLineSpacing = R.styleable.LoopView_lv_lineSpacingMultiplier;
    public static final int loopViewSelectedTextColor = R.styleable.LoopView_lv_selectedTextColor;
    public static final int loopViewNormalTextColor = R.styleable.LoopView_lv_normalTextColor;
    public static final int loopViewOuterTextColor = R.styleable.LoopView_lv_outerTextColor;
    public static final int loopViewDividerColor = R.styleable.LoopView_lv_dividerColor;
    public static final int loopViewLeftPadding = R.styleable.LoopView_lv_leftPadding;
    public static final int loopViewRightPadding = R.styleable.LoopView_lv_rightPadding;
    public static final int loopViewVisibleCount = R.styleable.LoopView_lv_visibleItemCount;
    public static final int loopViewCyclic = R.styleable.LoopView_lv_isCyclic;

    private ResourceIds() {
    }
}
