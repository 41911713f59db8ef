package app.theme;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class ThemeDrawableRes {
    public static final int ic_huafbfbfbhuafbfbfb = R.drawable.ic_huafbfbfbhuafbfbfb;

    private ThemeDrawableRes() {
    }
}
