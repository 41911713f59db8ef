package app.theme;

import com.mi.global.shop.R;

/** The colours that this package's callers name. */
public final class ColorRes {
    public static final int bg_17b17b = R.color.bg_17b17b;
    public static final int black = R.color.black;

    private ColorRes() {
    }
}
