package theme;

import com.mi.global.shop.R;

/** Styles that this package's callers name. */
public final class ThemeRes {
    public static final int bottom_dialog = R.style.bottom_dialog;

    private ThemeRes() {
    }
}
