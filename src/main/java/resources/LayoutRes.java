package resources;

import com.mi.global.shop.R;

/** The layouts that this package's callers name. */
public final class LayoutRes {
    public static final int loadMoreLayout = R.layout.product_load_more;
    public static final int slideFeedLayout = R.layout.slide_feed_view;

    private LayoutRes() {
    }
}
