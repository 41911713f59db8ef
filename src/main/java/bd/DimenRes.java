package bd;

import com.mi.global.shop.R;

/** The dimensions that this package's callers name. */
public final class DimenRes {
    public static final int slidePadding = R.dimen.slide_padding;
    public static final int slideTextTopMargin = R.dimen.slide_text_top_margin;

    private DimenRes() {
    }
}
