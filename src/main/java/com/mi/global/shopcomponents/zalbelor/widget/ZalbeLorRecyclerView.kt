/*
 * A RecyclerView that leaves vertical drags to an inner scrollable child, mChildRootView, while
 * that child can still scroll in the drag's direction. dispatchTouchEvent sees each event first:
 * it tracks the active pointer, finds the drag direction against the touch slop and stores whether
 * to intercept. onInterceptTouchEvent then reads that flag. mInterceptHomeScreenEnable skips the
 * child check, and setScrollable(false) turns off both interception and this view's own touch
 * handling.
 */
package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ZalbeLorRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var mChildRootView: ViewGroup? = null
    private var downY = 0
    private var lastY = 0
    private var touchSlop = 0
    /**
     * -1 means no pointer is tracked, so ACTION_MOVE returns 0 until a down event sets a real id.
     */
    private var activePointerId = -1
    private var shouldIntercept = true
    private var scrollable = true
    var mInterceptHomeScreenEnable = false

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    /** Drops the child view and scroll listeners when the screen goes away. */
    fun release() {
        mChildRootView = null
        clearOnScrollListeners()
    }

    private fun canScroll(child: ViewGroup?, direction: Int): Boolean? {
        return child?.canScrollVertically(direction)
    }

    // Returns -1 for a downward drag beyond the touch slop, 1 for an upward one, otherwise 0.
    private fun computeScrollDirection(ev: MotionEvent?): Int {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                requireNotNull(ev)
                val actionIndex: Int = ev.actionIndex
                activePointerId = ev.getPointerId(actionIndex)
                val y = (ev.getY(actionIndex) + 0.5f).toInt()
                downY = y
                lastY = y
            }

            MotionEvent.ACTION_DOWN -> {
                requireNotNull(ev)
                activePointerId = ev.getPointerId(0)
                val y = (ev.y + 0.5f).toInt()
                downY = y
                lastY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev?.findPointerIndex(activePointerId) ?: -1
                if (activePointerIndex == -1) return 0
                val y = (ev!!.getY(activePointerIndex) + 0.5f).toInt()
                // dy is measured from the down point, not the previous move. With a slop of 8 px
                // and a down at y 100, a move to y 110 gives dy 10 and returns -1, a downward
                // drag.
                val dy = y - downY
                if (abs(dy) > touchSlop) {
                    lastY = y
                    return if (dy > 0) -1 else 1
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                require(ev != null)
                var afterUpIndex: Int = ev.actionIndex
                if (ev.getPointerId(afterUpIndex) == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers and the origin resets to its y.
                    afterUpIndex = if (afterUpIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(afterUpIndex)
                    val y = (ev.getY(afterUpIndex) + 0.5f).toInt()
                    downY = y
                    lastY = y
                }
            }
            else -> {

            }
        }
        return 0
    }


    // Do not intercept while the child can still scroll in the drag direction.
    private fun checkInterceptScroll(child: ViewGroup?, ev: MotionEvent?): Boolean {
        val scrollUp = canScroll(child, -1)
        // A null child makes canScroll return null, which fails the == true checks, so the parent
        // intercepts.
        if (scrollUp == true && computeScrollDirection(ev) == -1) {
            return false
        }
        val scrollDown = canScroll(child, 1)
        if (scrollDown == true && computeScrollDirection(ev) == 1) {
            return false
        }
        return true
    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        }
        // This is computed before super because ViewGroup's dispatch calls onInterceptTouchEvent
        // for this same event, and that method reads the flag.
        shouldIntercept = checkInterceptScroll(mChildRootView, event)
        return super.dispatchTouchEvent(event)
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // super still makes the final call, so the flags can only block interception, never force
        // it.
        return scrollable && (mInterceptHomeScreenEnable || shouldIntercept) && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(event)
    }
}
