/*
 * A GridView that measures to its full content height and drops drag events, so it can be laid out
 * inside a scrolling parent.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的gridview
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 重写该方法，达到使GridView适应ScrollView的效果
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits; with
        // AT_MOST the grid measures every row instead of only the visible ones.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are reported as handled without being dispatched, so the grid and its
        // children never see drags, while down and up still pass through and taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;//禁止滑动
        }
        return super.dispatchTouchEvent(ev);
    }
}
