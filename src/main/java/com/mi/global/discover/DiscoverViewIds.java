package com.mi.global.discover;

import com.mi.global.shop.R;

/**
 * Views of the discover tab's layouts (and the main screen's content area).
 */
public final class DiscoverViewIds {
    public static final int _view_stub = R.id._view_stub;
    public static final int layout_rv_home = R.id.layout_rv_home;
    public static final int refreshLayout = R.id.discoverRefreshLayout;
    public static final int ll_loading = R.id.ll_loading;
    public static final int iv_loading = R.id.iv_loading;
    public static final int emptyLoadingView = R.id.discoverEmptyLoadingView;
    public static final int rl_content_container = R.id.rl_content_container;
}
