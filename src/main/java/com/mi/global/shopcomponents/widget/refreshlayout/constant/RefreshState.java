package com.mi.global.shopcomponents.widget.refreshlayout.constant;

/**
 * The states of a pull-to-refresh gesture, as the header is told of them.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, RefreshReleased, Refreshing,
    Loading, RefreshFinish
}
