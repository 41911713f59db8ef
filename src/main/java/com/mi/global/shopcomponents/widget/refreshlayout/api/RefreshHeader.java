package com.mi.global.shopcomponents.widget.refreshlayout.api;

import android.view.View;

import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import app.animation.AnimationType;

/**
 * The header a RefreshLayout shows above its content and tells of each step of a refresh.
 */
public interface RefreshHeader {
    View getView();

    AnimationType getSpinnerStyle();

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in milliseconds, the finished state stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);
}
