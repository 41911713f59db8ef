/*
 * Wraps another header, given as a child view in the layout, and forwards each refresh callback to
 * it, so the child does the drawing and reacting. The child is found once, after inflation, and
 * stored in inner. Until then, or when no child implements RefreshHeader, every callback does
 * nothing and onFinish reports no delay.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshKernel;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import com.mi.global.shopcomponents.widget.refreshlayout.internal.InternalAbstract;

/**
 * A header that holds another header (its child in the layout) and passes every step of the
 * refresh on to it.
 */
public class NewTwoLevelHeader extends InternalAbstract {

    /**
     * First child that implements RefreshHeader, or null when there is none; every forwarding
     * method checks for null.
     */
    private RefreshHeader inner;

    public NewTwoLevelHeader(Context context) {
        this(context, null);
    }

    public NewTwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewTwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Scans children in order and stops at the first match, so any later RefreshHeader
        // children get no callbacks.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                inner = (RefreshHeader) child;
                break;
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Passes the kernel through unchanged, so the inner header can call back into the holding
        // layout, for example to request a background colour.
        if (inner != null) inner.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (inner != null) inner.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (inner != null) inner.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (inner != null) inner.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // With no inner header this returns 0, so a layout that uses the result as a delay hides
        // the finished state at once.
        return inner != null ? inner.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (inner != null) inner.onStateChanged(refreshLayout, oldState, newState);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (inner != null) inner.setPrimaryColors(colors);
    }
}
