package com.mi.global.shopcomponents.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

/**
 * A pull-to-refresh layout whose first child is the header and second the content.
 */
public class SimplePullToRefreshLayout extends SmartRefreshLayout {

    public SimplePullToRefreshLayout(Context context) {
        super(context);
    }

    public SimplePullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends the running refresh and hides the header. */
    public void refreshComplete() {
        finishRefresh();
    }
}
