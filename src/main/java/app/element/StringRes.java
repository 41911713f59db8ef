package app.element;

import com.mi.global.shop.R;

/** The strings that this package's callers name. */
public final class StringRes {
    public static final int followed = R.string.followed;
    public static final int not_followed = R.string.not_followed;
    public static final int original_price = R.string.original_price;

    private StringRes() {
    }
}
