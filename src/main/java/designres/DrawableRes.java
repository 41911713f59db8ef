package designres;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class DrawableRes {
    public static final int DESIGN_PLACEHOLDER_IMAGE = R.drawable.placeholder_image;

    private DrawableRes() {
    }
}
