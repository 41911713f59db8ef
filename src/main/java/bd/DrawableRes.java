package bd;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class DrawableRes {
    public static final int imagePlaceholder = R.drawable.placeholder;
    public static final int defaultImage = R.drawable.product_default_image;

    private DrawableRes() {
    }
    public static final int placeholder = R.drawable.placeholder;
}
