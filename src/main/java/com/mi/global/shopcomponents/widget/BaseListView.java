/*
 * A ListView with over-scroll effects turned off that only takes a touch gesture from its children
 * when the finger moves more vertically than horizontally. The last pointer to go down is tracked
 * by id together with its rounded start point. Each move is compared against that point before
 * ListView's own intercept logic is consulted.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class BaseListView extends ListView {

    /**
     * Start point of the tracked pointer, rounded as Math.round(x + 0.5f), so 10.2 becomes 11.
     * Moves are rounded the same way, so the deltas stay consistent.
     */
    int downX = 0;
    int downY = 0;
    int activePointerId = 0;

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        int index = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downX = Math.round(ev.getX() + 0.5f);
                downY = Math.round(ev.getY() + 0.5f);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(index);
                downX = Math.round(ev.getX(index) + 0.5f);
                downY = Math.round(ev.getY(index) + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked pointer is no longer in the event, so the gesture is left to the
                // children without consulting ListView.
                if (pointerIndex < 0) return false;
                int x = Math.round(ev.getX(pointerIndex) + 0.5f);
                int y = Math.round(ev.getY(pointerIndex) + 0.5f);
                int dx = x - downX;
                int dy = y - downY;
                // Only intercept mostly vertical moves
                return Math.abs(dy) > Math.abs(dx) && super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {

    }

    public interface OnLayoutListener {
    }
}
