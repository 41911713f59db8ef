package app.resources;

import com.mi.global.shop.R;

/** The styleable attributes that this package's callers name. */
public final class ResourceIds {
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

    private ResourceIds() {
    }
}
