/*
 * A RecyclerView that decides for each gesture whether to keep touch events from its parent. On
 * DOWN it blocks parent interception and records the raw start point. On MOVE it compares
 * horizontal and vertical travel from that point, and on UP or CANCEL it releases the parent and
 * resets the flag. isIntercepting carries the decision across the MOVE events of one gesture.
 */
package com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.base.utils.DensityUtils;

public class CustRecylerView extends RecyclerView {

    private boolean isIntercepting = false;
    private float touchStartX;
    private float touchStartY;
    private float currentX;
    private float currentY;

    public CustRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustRecylerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX();
                currentY = ev.getRawY();
                // Once a gesture has locked into horizontal scrolling, every later MOVE repeats
                // the block, so the parent cannot take over mid-swipe.
                if (isIntercepting) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    float verOffset = Math.abs(currentY - touchStartY);
                    float hoOffset = Math.abs(currentX - touchStartX);
                    //水平距离不小于垂直距离 且超过一定距离后 开始拦截
                    if (hoOffset >= verOffset && hoOffset >= DensityUtils.dpToPx(getContext(), 3)) {
                        isIntercepting = true;
                    } else {
                        //否则交还给父类view处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false here skips super.dispatchTouchEvent, so the list itself
                        // does not receive this MOVE.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getRawX();
                touchStartY = ev.getRawY();
                //禁止 父类view拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                isIntercepting = false;
                break;


        }

        return super.dispatchTouchEvent(ev);
    }
}
