package app.product;

import com.mi.global.shop.R;

/** The layouts that this package's callers name. */
public final class LayoutRes {
    public static final int layout_tab_content = R.layout.layout_tab_content;
    public static final int layout_tab_item = R.layout.layout_tab_item;

    private LayoutRes() {
    }
}
