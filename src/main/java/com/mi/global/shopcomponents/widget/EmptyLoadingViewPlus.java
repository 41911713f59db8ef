/*
 * Extends the loading overlay so that a finished load also ends any pull-to-refresh gesture, and
 * so that a fake load hides the spinner. Up to three refresh layouts of different types can be
 * registered through overloaded setters. Each is held through a WeakReference so the overlay does
 * not keep it alive, and onFinish completes every one that is still reachable.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mi.global.shopcomponents.widget.ptr.PtrClassicFrameLayout;
import com.mi.global.shopcomponents.widget.pulltorefresh.SimplePullToRefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

public class EmptyLoadingViewPlus extends EmptyLoadingView {
    /**
     * Raw references, cast back to their layout type when read in onFinish.
     */
    private WeakReference pullToRefreshPtrRef;
    private WeakReference pullToRefreshSimpleRef;
    private WeakReference pullToRefreshSmartRef;

    public EmptyLoadingViewPlus(Context context) {
        super(context);
        enableRefresh();
    }

    public EmptyLoadingViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableRefresh();
    }

    private void enableRefresh() {
        // Sets the inherited refresh flag from both constructors.
        refreshEnabled = true;
    }

    @Override
    public void onFinish() {

        // Nothing to complete when no layout has been registered.
        if (pullToRefreshPtrRef == null && pullToRefreshSimpleRef == null && pullToRefreshSmartRef == null) {
            return;
        } else {
            // Each reference is checked on its own, so all registered layouts are completed; one
            // whose layout has been collected is skipped. The smart layout uses finishRefresh, the
            // other two refreshComplete.
            if (pullToRefreshPtrRef != null) {
                PtrClassicFrameLayout ptrLayout = (PtrClassicFrameLayout) pullToRefreshPtrRef.get();
                if (ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }
            }
            if (pullToRefreshSimpleRef != null) {
                SimplePullToRefreshLayout ptrLayout = (SimplePullToRefreshLayout) pullToRefreshSimpleRef.get();
                if (ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }
            }
            if (pullToRefreshSmartRef != null) {
                SmartRefreshLayout ptrLayout = (SmartRefreshLayout) pullToRefreshSmartRef.get();
                if (ptrLayout != null) {
                    ptrLayout.finishRefresh();
                }
            }
        }
    }

    @Override
    public void startLoading(boolean fakeLoading) {
        super.startLoading(fakeLoading);
        // Overrides the container visibility that super just set: a fake load still shows the
        // overlay and starts the animation, but hides the spinner.
        if (fakeLoading) {
            contentContainer.setVisibility(GONE);
        } else {
            contentContainer.setVisibility(VISIBLE);
        }
    }

    public void setPullToRefreshLayout(PtrClassicFrameLayout layout) {
        // Replaces any layout of the same type registered earlier.
        this.pullToRefreshPtrRef = new WeakReference(layout);
    }

    public void setPullToRefreshLayout(SimplePullToRefreshLayout layout) {

        this.pullToRefreshSimpleRef = new WeakReference(layout);
    }

    public void setPullToRefreshLayout(SmartRefreshLayout layout) {

        this.pullToRefreshSmartRef = new WeakReference(layout);
    }
}
