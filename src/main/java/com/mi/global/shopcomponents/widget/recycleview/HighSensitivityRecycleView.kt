/*
 * Scrolls a RecyclerView after less finger movement by deciding move interception itself with a
 * 2-pixel slop. It follows one active pointer and keeps that pointer's rounded down position. The
 * position is set on down and on a secondary pointer down, and moved to another finger when the
 * active pointer lifts. On a move that is not already a drag, the offset from that position must
 * pass the slop along an axis the layout manager can scroll. Only then is the decision handed to
 * RecyclerView's own interception.
 */
package com.mi.global.shopcomponents.widget.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HighSensitivityRecycleView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var downX: Int = 0
    private var downY: Int = 0
    private var activePointerId: Int = -1
    /**
     * Measured in pixels: a move has to exceed 2 px along a scrollable axis before interception is
     * considered.
     */
    private var touchSlop = 2

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        val action: Int? = e?.actionMasked
        val pointerIndex: Int? = e?.actionIndex
        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e!!.getPointerId(0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11 and 10.4 becomes 10.
                downX = (e.x + 0.5f).toInt();
                downY = (e.y + 0.5f).toInt();
                super.onInterceptTouchEvent(e);
            }
            // The newest finger becomes the active pointer, and its position becomes the new
            // origin for measuring moves.
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerIndex?.run {
                    activePointerId = e!!.getPointerId(this);
                    downX = (e.getX(this) + 0.5f).toInt();
                    downY = (e.getY(this) + 0.5f).toInt();
                }
                super.onInterceptTouchEvent(e);
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerIndex?.run {
                    if (e!!.getPointerId(this) == activePointerId) {
                        // When the active finger lifts, tracking moves to another finger: lifting
                        // index 0 switches to index 1, and any other index switches to 0.
                        val newIndex = if (this == 0) 1 else 0
                        activePointerId = e.getPointerId(newIndex)
                        downX = (e.getX(newIndex) + 0.5f).toInt()
                        downY = (e.getY(newIndex) + 0.5f).toInt()
                    }
                }
                super.onInterceptTouchEvent(e);
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = e!!.findPointerIndex(activePointerId);
                // If the tracked pointer is not in this event, the move is never intercepted.
                if (pointerIndex < 0) {
                    return false;
                }
                val x = (e.getX(pointerIndex) + 0.5f).toInt()
                val y = (e.getY(pointerIndex) + 0.5f).toInt()
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = x - downX;
                    val dy = y - downY;

                    val canScrollHorizontally = layoutManager?.canScrollHorizontally()
                    val canScrollVertically = layoutManager?.canScrollVertically()
                    // Example with a vertical-only layout manager: dx=1 and dy=5 gives
                    // startScrollY, since 5>2 and 5>=1. When |dx| equals |dy|, the move counts for
                    // both axes.
                    val startScrollX = canScrollHorizontally == true && (abs(dx) > touchSlop) && (Math.abs(dx) >= Math.abs(dy));
                    val startScrollY = canScrollVertically == true && (abs(dy) > touchSlop) && (Math.abs(dy) >= Math.abs(dx));
                    // Short-circuits: if neither axis qualifies, false is returned without calling
                    // super, so RecyclerView never sees this move.
                    return (startScrollX || startScrollY) && super.onInterceptTouchEvent(e);
                }
                // While already dragging, the default RecyclerView handling decides.
                return super.onInterceptTouchEvent(e);
            }
            else -> super.onInterceptTouchEvent(e);
        }
    }
}
