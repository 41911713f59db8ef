package common;

import com.mi.global.shop.R;

/** The strings that this package's callers name. */
public final class CommonStrings {
    public static final int dialogTitle = R.string.update_dialog_title;

    private CommonStrings() {
    }
}
