package app.res;

import com.mi.global.shop.R;

/**
 * Layouts that app.loadmore's footer inflates.
 */
public final class LayoutRes {

    public static final int loadMoreFooter = R.layout.load_more_footer;

    private LayoutRes() {
    }
}
