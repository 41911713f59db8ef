package designres;

import com.mi.global.shop.R;

/** The colours that this package's callers name. */
public final class ColorRes {
    public static final int ORIGIN_PRICE_DARK = R.color.origin_price_dark;
    public static final int ORIGIN_PRICE_LIGHT = R.color.origin_price_light;

    private ColorRes() {
    }
}
