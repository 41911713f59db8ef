/*
 * Gives headers a RelativeLayout base with default answers to every RefreshHeader call, so a
 * subclass overrides only the callbacks it needs. Every callback does nothing, getView returns the
 * view itself and onFinish asks for no delay.
 */
package com.mi.global.shopcomponents.widget.refreshlayout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshKernel;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import app.animation.AnimationType;

/**
 * Base of the headers: a RelativeLayout that answers every header call with nothing, so a header
 * overrides only the steps it shows.
 */
public abstract class InternalAbstract extends RelativeLayout implements RefreshHeader {

    /**
     * Returned by getSpinnerStyle; subclasses may assign another value.
     */
    protected AnimationType spinnerStyle = AnimationType.Translate;

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        // The holding layout measures and positions whatever this returns, so the header view is
        // this layout itself.
        return this;
    }

    @Override
    public AnimationType getSpinnerStyle() {
        return spinnerStyle;
    }

    /**
     * The default ignores the kernel; a subclass that needs to call back into the layout must keep
     * it here.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Zero means a layout that uses this as a delay hides the finished header without pausing.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }
}
