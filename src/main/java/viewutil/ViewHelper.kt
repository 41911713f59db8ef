package viewutil

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import com.mi.global.shopcomponents.util.DensityUtil

/**
 * Small helpers for the touch behaviour of views.
 */
object ViewHelper {
    /** Makes a view take clicks and focus, so it can carry a listener and be reached by keys. */
    @JvmStatic
    fun setupClickable(view: View) {
        view.isClickable = true
        view.isFocusable = true
    }

    /** Grows the view's touch area by [sizeDp] dp on every side. */
    @JvmStatic
    @JvmOverloads
    fun expandTouchArea(view: View, sizeDp: Int = 10) {
        val px = DensityUtil.intDpToPx(sizeDp)
        expandTouchArea(view, px, px, px, px)
    }

    /**
     * Grows the view's touch area by the given pixels. The parent takes the touches through a
     * TouchDelegate once it is laid out; a parent holds one delegate, so the last call wins.
     */
    @JvmStatic
    fun expandTouchArea(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= left
            rect.top -= top
            rect.right += right
            rect.bottom += bottom
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    /**
     * Drops a tap that lifts within [intervalMs] of the last tap let through, so the view's click
     * listener (set before or after) does not fire twice on a double tap.
     */
    @JvmStatic
    fun setClickInterval(view: View, intervalMs: Long) {
        var last = 0L
        view.setOnTouchListener { v, event ->
            if (event.actionMasked != MotionEvent.ACTION_UP) return@setOnTouchListener false
            val now = SystemClock.elapsedRealtime()
            if (last != 0L && now - last < intervalMs) {
                // The view sees a cancel instead of the lift, so it leaves its pressed state.
                val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                v.onTouchEvent(cancel)
                cancel.recycle()
                return@setOnTouchListener true
            }
            last = now
            false
        }
    }
}
