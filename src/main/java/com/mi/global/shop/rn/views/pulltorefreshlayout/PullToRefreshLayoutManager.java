/*
 * Exposes SwipeRefreshLayout to React Native under REACT_CLASS. A pull by the user reaches JS as
 * the topRefresh event, which getExportedCustomDirectEventTypeConstants maps to the onRefresh
 * prop. The spinner is driven by the refreshing prop through setRefreshing.
 */
package com.mi.global.shop.rn.views.pulltorefreshlayout;

import android.os.SystemClock;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * React Native view manager of a pull-to-refresh container; JS sets whether it shows refreshing.
 */
public class PullToRefreshLayoutManager extends ViewGroupManager<SwipeRefreshLayout> {
    /**
     * JS looks up this native view by this name, so it must match the name used on the JS side.
     */
    public static final String REACT_CLASS = "RCTPullToRefreshLayout";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SwipeRefreshLayout createViewInstance(final ThemedReactContext reactContext) {
        final SwipeRefreshLayout layout = new SwipeRefreshLayout(reactContext);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // JS owns the refreshing state: it hears of the pull (onRefresh) and the view follows the prop.
                layout.setRefreshing(false);
                // The event targets this view's tag and carries no payload, since receiveEvent is
                // given a null map.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new Event(layout.getId(), SystemClock.uptimeMillis()) {
                            @Override
                            public String getEventName() {
                                return "topRefresh";
                            }

                            @Override
                            public void dispatch(RCTEventEmitter rctEventEmitter) {
                                rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
                            }
                        });
            }
        });
        return layout;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The key must equal getEventName's value. The inner registrationName tells React Native
        // which JS prop receives the event.
        return MapBuilder.<String, Object>of("topRefresh", MapBuilder.of("registrationName", "onRefresh"));
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        // Runs whenever JS changes the prop. Together with the reset in onRefresh, the spinner
        // shows only while JS holds refreshing true.
        view.setRefreshing(refreshing);
    }
}
