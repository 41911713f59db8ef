package app.module2;

import com.mi.global.home.R;

/**
 * View ids that the main-tab and top-bar bindings look up in their layouts.
 */
public final class BindingViewIds {

    public static final int loadingView = R.id.loading_view;

    public static final int viewPager = R.id.view_pager;

    public static final int tabLayout = R.id.tab_bar;

    public static final int secondIcon = R.id.group;

    private BindingViewIds() {
    }
}
