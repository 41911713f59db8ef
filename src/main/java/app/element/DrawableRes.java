package app.element;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class DrawableRes {
    public static final int ic_followed = R.drawable.ic_followed;
    public static final int ic_not_followed = R.drawable.ic_not_followed;

    private DrawableRes() {
    }
}
