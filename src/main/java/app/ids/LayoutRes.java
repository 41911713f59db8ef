package app.ids;

import com.mi.global.shop.R;

/** The layouts that this package's callers name. */
public final class LayoutRes {
    public static final int item_daily_pick = R.layout.element_daily_pick_card;

    private LayoutRes() {
    }
}
