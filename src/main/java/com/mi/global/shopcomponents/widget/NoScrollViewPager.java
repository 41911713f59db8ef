/*
 * A ViewPager whose swiping is off by default and can be turned on through setScroll. While off,
 * it neither intercepts nor handles touches, so they reach its children.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    public boolean getScroll() {
        return scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the pager's own touch handling is logged, and the event
        // is then reported as not consumed.
        try {
            if (scrollEnabled) {
                return super.onTouchEvent(event);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Returning false while disabled leaves the gesture to child views.
            if (scrollEnabled) {
                return super.onInterceptTouchEvent(event);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
