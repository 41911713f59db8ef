package defaults;

import com.mi.global.shop.R;

/** The strings that this package's callers name. */
public final class DefaultStrings {
    public static final int defaultTitle = R.string.update_default_title;

    private DefaultStrings() {
    }
}
