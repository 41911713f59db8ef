/*
 * Callback for a list to ask for its next batch of items.
 */
package com.mi.global.shopcomponents.adapter;

public interface LoadMoreListener {
    void onLoadMore();
}
