package com.mi.global.shopcomponents.widget.refreshlayout.api;

import com.mi.global.shopcomponents.widget.refreshlayout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when it is pulled down.
 */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefresh(int delayed);
}
