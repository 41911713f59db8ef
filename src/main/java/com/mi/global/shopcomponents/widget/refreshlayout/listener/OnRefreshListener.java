package com.mi.global.shopcomponents.widget.refreshlayout.listener;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;

/**
 * Told when the user has pulled the layout far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
