/*
 * A frame that holds one navigator as its full-size child and forwards pager scroll, scroll-state
 * and selection events to it; each dispatch method does nothing while no navigator is set.
 */
package com.mi.global.shop.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import navigator.Navigator;

public class MagicIndicator extends FrameLayout {

    private Navigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrollState(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        // Setting the current navigator again returns early, so it is not detached and re-added.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetach();
        }
        this.navigator = navigator;
        removeAllViews();
        // Only a navigator that is also a View is added, matching the parent in both directions,
        // and gets onAttach; a non-View navigator still receives dispatched events but never
        // onAttach, and null just clears the children.
        if (this.navigator instanceof View) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, params);
            this.navigator.onAttach();
        }
    }
}
