package commonres;

import com.mi.global.shop.R;

/** The dimensions that this package's callers name. */
public final class DimenRes {
    public static final int footer_offset = R.dimen.footer_offset;
    public static final int footer_offset_extra = R.dimen.footer_offset_extra;

    private DimenRes() {
    }
}
