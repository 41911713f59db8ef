/*
 * A ListView that measures to its full content height and, when scrolling is turned off, swallows
 * mostly vertical drags while still passing horizontal ones through.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    /**
     * Scrolling is allowed until setCanScroll(false) is called.
     */
    private boolean canScroll = true;
    private float downX;
    private float downY;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same full-height measure as the grid: the maximum size that fits a MeasureSpec, with
        // AT_MOST, so all rows are measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is the reference point for later move deltas.
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!canScroll) {
                //禁止滑动区分前后上下
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                // Down at (10,10) then a move to (14,40) gives deltaY 30 against deltaX 4, so the
                // move is swallowed; equal deltas pass through.
                if (deltaY > deltaX) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
