package com.mi.global.shop.rn.views.pulltorefreshlayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * React Native view manager of a pull-to-refresh container; JS sets whether it shows refreshing.
 */
public class PullToRefreshLayoutManager extends ViewGroupManager<SwipeRefreshLayout> {
    public static final String REACT_CLASS = "RCTPullToRefreshLayout";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SwipeRefreshLayout createViewInstance(ThemedReactContext reactContext) {
        return new SwipeRefreshLayout(reactContext);
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        view.setRefreshing(refreshing);
    }
}
