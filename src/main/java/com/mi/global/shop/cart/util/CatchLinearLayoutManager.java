/*
 * Wraps LinearLayoutManager's child layout so that an exception during a layout pass is printed
 * instead of crashing, and a full adapter refresh is posted afterwards to rebuild the list from
 * the current data.
 */
package com.mi.global.shop.cart.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that swallows exceptions thrown while laying out children
 * and schedules a full adapter refresh instead.
 */
public final class CatchLinearLayoutManager extends LinearLayoutManager {

    /**
     * Used only to reach the adapter after a failed layout; if it is null, the failure is just
     * printed.
     */
    private final RecyclerView recyclerView;

    public CatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            if (recyclerView != null) {
                // Posted rather than called directly, because RecyclerView rejects change
                // notifications while it is computing a layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
