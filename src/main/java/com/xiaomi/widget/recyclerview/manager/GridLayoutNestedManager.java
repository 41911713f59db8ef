/*
 * A grid layout manager whose scrolling can be switched off at runtime: setScrollEnabled flips a
 * flag that both canScroll checks combine with the grid's own orientation check. It also asks
 * RecyclerView to lay out a fixed amount of extra space on every layout pass, whatever the state.
 */
package com.xiaomi.widget.recyclerview.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nestedscroll.NestedScrollControl;

public class GridLayoutNestedManager extends GridLayoutManager implements NestedScrollControl {

    /**
     * Starts true, so the manager scrolls like a plain grid until it is disabled.
     */
    private boolean scrollEnabled = true;

    public GridLayoutNestedManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutNestedManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // The fixed value replaces the default, which is zero while no smooth scroll is running,
        // so items well beyond the visible area are laid out too.
        return 200000;
    }
}
