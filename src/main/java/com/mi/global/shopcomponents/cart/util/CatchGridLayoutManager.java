/*
 * Runs the inherited grid layout but catches any exception thrown while laying out children,
 * logging it instead of crashing. It then schedules a full adapter refresh on the RecyclerView
 * passed in, so the rows are rebuilt from the adapter's current data.
 */
package com.mi.global.shopcomponents.cart.util;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.recycleview.FullyGridLayoutManager;

/**
 * 内部 try-catch onLayoutChildren() 抛出的异常，避免布局时崩溃，并在异常后刷新 Adapter 数据
 */
public final class CatchGridLayoutManager extends FullyGridLayoutManager {
    private final RecyclerView recyclerView;

    public CatchGridLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // 调用 notifyDataSetChanged() 尝试修复
            final ViewGroup recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
