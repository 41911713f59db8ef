/*
 * An EmptyLoadingView that also ends the refresh on up to three kinds of pull-to-refresh layout
 * when loading finishes. Each layout is held through a weak reference set by an overloaded
 * setPullToRefreshLayout. onFinish calls the completion method of each one that is still
 * reachable. Both constructors set manualFinish, and startLoading can hide the spinner container
 * for simple loads.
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
   * Weak references keep this view from holding the refresh layouts in memory; a collected layout
   * is simply skipped in onFinish.
   */
  private WeakReference<PtrClassicFrameLayout> ptrLayoutRef;

  private WeakReference<SimplePullToRefreshLayout> simplePtrLayoutRef;

  private WeakReference<SmartRefreshLayout> smartLayoutRef;

  public EmptyLoadingViewPlus(Context context) {
    super(context);
    enableManualFinish();
  }

  public EmptyLoadingViewPlus(Context context, AttributeSet attrs) {
    super(context, attrs);
    enableManualFinish();
  }

  private void enableManualFinish() {
    manualFinish = true;
  }

  @Override
  public void onFinish() {
    // Nothing happens when no layout has been registered.
    if (ptrLayoutRef == null && simplePtrLayoutRef == null && smartLayoutRef == null) {
      return;
    }
    if (ptrLayoutRef != null) {
      PtrClassicFrameLayout ptrLayoutTemp = ptrLayoutRef.get();
      if (ptrLayoutTemp != null) {
        // Each registered and still-live layout is signalled on its own, so registering more than
        // one type signals all of them.
        ptrLayoutTemp.s();
      }
    }
    if (simplePtrLayoutRef != null) {
      SimplePullToRefreshLayout pullToRefreshLayout = simplePtrLayoutRef.get();
      if (pullToRefreshLayout != null) {
        pullToRefreshLayout.refreshComplete();
      }
    }
    if (smartLayoutRef != null) {
      SmartRefreshLayout smartRefreshLayout = smartLayoutRef.get();
      if (smartRefreshLayout != null) {
        smartRefreshLayout.a();
      }
    }
  }

  public void setPullToRefreshLayout(PtrClassicFrameLayout layout) {
    // Replaces any earlier layout of this type; layouts of the other two types are kept.
    this.ptrLayoutRef = new WeakReference<PtrClassicFrameLayout>(layout);
  }

  @Override
  public void startLoading(boolean simple) {
    super.startLoading(simple);
    // super.startLoading has already made the container visible, so simple hides it again and
    // leaves the overlay shown without its spinner.
    if (simple) {
      contentContainer.setVisibility(GONE);
    } else {
      contentContainer.setVisibility(VISIBLE);
    }
  }

  public void setPullToRefreshLayout(SimplePullToRefreshLayout layout) {
    this.simplePtrLayoutRef = new WeakReference<>(layout);
  }

    public void setPullToRefreshLayout(SmartRefreshLayout layout) {
        this.smartLayoutRef = new WeakReference<>(layout);
    }
}
