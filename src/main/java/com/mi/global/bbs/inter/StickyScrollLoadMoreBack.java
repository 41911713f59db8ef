/*
 * Callback with no arguments, asking for the next page to load.
 */
package com.mi.global.bbs.inter;

public interface StickyScrollLoadMoreBack {
    void onLoadMore();
}
