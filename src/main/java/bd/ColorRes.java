package bd;

import com.mi.global.shop.R;

/** The colours that this package's callers name. */
public final class ColorRes {
    public static final int slideTextColor = R.color.slide_text_color;

    private ColorRes() {
    }
}
