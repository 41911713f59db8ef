package theme;

import com.mi.global.shop.R;

/** Colours that this package's callers name. */
public final class Colors {
    /** The light grey an image shows while it loads or when it fails. */
    public static final int placeholder_bg_color_gray_ec = R.color.placeholder_bg_color_gray_ec;

    private Colors() {
    }
}
