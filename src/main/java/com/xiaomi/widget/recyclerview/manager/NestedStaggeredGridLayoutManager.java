/*
 * A staggered grid layout manager whose scrolling can be turned off at runtime. setScrollEnabled
 * stores a flag that both canScroll checks AND with the parent's orientation-based answer, so
 * turning the flag off blocks scrolling in both axes.
 */
package com.xiaomi.widget.recyclerview.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import nestedscroll.NestedScrollControl;

public class NestedStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements NestedScrollControl {

    /**
     * True by default, so the manager behaves like its parent until disabled.
     */
    private boolean scrollEnabled = true;

    public NestedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public NestedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The flag is checked first, so the parent is only asked while scrolling is enabled.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
