/*
 * Declares the React Native view type for a vertical pager. It differs from the slide manager only
 * in its JavaScript name and in building the pager with vertical on. Child-list operations go to
 * the pager's page list, not its attached children.
 */
package com.mi.global.shop.rn.views.verticalviewpager;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * React Native view manager of a vertical pager: each child added from JS is one page.
 */
public class ReactVerticalViewPagerManager extends ViewGroupManager<ReactPagerView> {
    /**
     * The JavaScript side has to request the view under exactly this name.
     */
    public static final String REACT_CLASS = "RCTVerticalViewPager";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactPagerView createViewInstance(ThemedReactContext reactContext) {
        // True turns on the vertical page transformer and the swapping of touch axes.
        return new ReactPagerView(reactContext, true);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // The ViewPager positions the pages itself, not React Native's layout.
        return true;
    }

    @Override
    public void addView(ReactPagerView parent, View child, int index) {
        parent.addPage(child, index);
    }

    @Override
    public int getChildCount(ReactPagerView parent) {
        // The page count comes from the list, including pages that are not attached at the moment.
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
