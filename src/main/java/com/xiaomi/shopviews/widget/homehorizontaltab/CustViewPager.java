/*
 * ViewPager that decides, for each gesture, whether a drag belongs to it or to its parent. A down
 * event blocks the parent from intercepting, the first moves then either lock the gesture to the
 * pager or hand it back to the parent, and up or cancel clears the lock.
 */
package com.xiaomi.shopviews.widget.homehorizontaltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.xiaomi.base.utils.DensityUtils;

public class CustViewPager extends ViewPager {

    private float downX, downY;
    private float moveX, moveY;
    /**
     * True once a move has claimed the current gesture; up and cancel reset it so the next gesture
     * is judged again.
     */
    private boolean isIntercepting = false;

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                if (isIntercepting) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    float yDis = Math.abs(moveY - downY);
                    float xDis = Math.abs(moveX - downX);

                    // Claims the drag when it is at least as horizontal as vertical and has
                    // covered 3dp; at a density of 3 (9px), moving 10px across and 4px down claims
                    // it, while 2px across and 6px down releases the parent.
                    if (xDis >= yDis && xDis >= DensityUtils.dipToPx(getContext(), 3.0F)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        isIntercepting = true;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning without calling super keeps this move from reaching the pager
                        // while the parent is allowed to take the gesture.
                        return false;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                isIntercepting = false;
                break;

            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                isIntercepting = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
