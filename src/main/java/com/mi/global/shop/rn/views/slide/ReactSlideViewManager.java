/*
 * Declares the React Native view type for a horizontal pager. The pager view is built with
 * vertical off, and each child-list operation React Native performs is forwarded to the pager's
 * own page list rather than to the ViewGroup's attached children.
 */
package com.mi.global.shop.rn.views.slide;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.mi.global.shop.rn.views.verticalviewpager.ReactPagerView;

/**
 * React Native view manager of a horizontal slide view: each child added from JS is one slide.
 */
public class ReactSlideViewManager extends ViewGroupManager<ReactPagerView> {
    /**
     * The name JavaScript has to use to get this native view; getName returns it.
     */
    public static final String REACT_CLASS = "RCTSlideView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactPagerView createViewInstance(ThemedReactContext reactContext) {
        // False gives a plain horizontal ViewPager, with no page transformer and no touch-axis
        // swap.
        return new ReactPagerView(reactContext, false);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // True keeps React Native's layout pass from placing the children, so the ViewPager
        // measures and positions its pages itself.
        return true;
    }

    @Override
    public void addView(ReactPagerView parent, View child, int index) {
        // The child joins the pager's page list; the ViewPager attaches it only when the adapter
        // instantiates that page.
        parent.addPage(child, index);
    }

    @Override
    public int getChildCount(ReactPagerView parent) {
        // Counts every page in the list, which can differ from the pager's attached children,
        // since only instantiated pages are attached.
        return parent.getPageCount();
    }

    @Override
    public View getChildAt(ReactPagerView parent, int index) {
        return parent.getPageAt(index);
    }

    @Override
    public void removeViewAt(ReactPagerView parent, int index) {
        parent.removePageAt(index);
    }
}
