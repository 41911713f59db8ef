/*
 * RecyclerView that hands a move to the stock interception only once the move passes a small slop
 * along an axis the layout manager can scroll, and is at least as long on that axis as on the
 * other. It records the start point and the tracked pointer on down, pointer-down and pointer-up,
 * then checks each move against them. Every other action goes straight to RecyclerView.
 */
package com.mi.global.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 说明: RecycleView 滚动灵敏度高视图
 * 滑动事件: 优化RecycleView上下滑动太灵敏了的触摸事件
 */
class HighSensitivityRecycleView(context: Context, attributeSet: AttributeSet) : RecyclerView(context,attributeSet) {

    private var downX = 0
    private var downY = 0
    private var activePointerId = -1
    /**
     * Distance in pixels a move must exceed: with 2, a 3-pixel move passes but a 2-pixel move does
     * not.
     */
    private var touchSlop: Int = 2

   override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onInterceptTouchEvent(event)
        }
        val action = event.actionMasked
        val pointerIndex = event.actionIndex
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                downX = (event.x + 0.5f).toInt()
                downY = (event.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The newest finger becomes the tracked one, and the start point moves to where it
                // went down.
                activePointerId = event.getPointerId(pointerIndex)
                downX = (event.getX(pointerIndex) + 0.5f).toInt()
                downY = (event.getY(pointerIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The tracked finger is lifted: the other one is tracked from where it is now.
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // Picks the other of the first two pointers; with three or more fingers down,
                    // the one at index 0 or 1 is taken.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = event.getPointerId(newIndex)
                    downX = (event.getX(newIndex) + 0.5f).toInt()
                    downY = (event.getY(newIndex) + 0.5f).toInt()
                }
                return super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(activePointerId)
                // The tracked pointer is not in this event, so the move is not intercepted.
                if (index < 0) {
                    return false
                }
                val x = (event.getX(index) + 0.5f).toInt()
                val y = (event.getY(index) + 0.5f).toInt()
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING: once a drag is under way, the parent
                // handles each move without the slop check.
                if (this.scrollState == 1) {
                    return super.onInterceptTouchEvent(event)
                }
                val dx: Int = x - downX
                val dy: Int = y - downY
                val startScrollOverflow = this.getLayoutManager()?.canScrollHorizontally() == true

                val startScrollOverflowY = this.getLayoutManager()?.canScrollVertically() == true

                // Example on a vertical list: dx 5 and dy 2 is not vertical because abs(dy) <
                // abs(dx), and not horizontal because the manager cannot scroll that way, so false
                // is returned. dx 1 and dy 4 passes.
                val isScrollHorizontally = startScrollOverflow && abs(dx) > touchSlop && abs(dx) >= abs(dy)
                val isScrollVertically = startScrollOverflowY && abs(dy) > touchSlop && abs(dy) >= abs(dx)
                if(isScrollHorizontally||isScrollVertically){
                   return super.onInterceptTouchEvent(event)
                }
                // Returning false leaves the touch with the child views until a move qualifies.
                return  false
            }

            else -> return super.onInterceptTouchEvent(event)
        }

    }

}
