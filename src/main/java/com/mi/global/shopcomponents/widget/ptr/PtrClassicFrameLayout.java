package com.mi.global.shopcomponents.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

/**
 * The classic pull-to-refresh frame: a header child above the content, pulled down to refresh.
 */
public class PtrClassicFrameLayout extends SmartRefreshLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends the running refresh and hides the header. */
    public void refreshComplete() {
        finishRefresh();
    }
}
