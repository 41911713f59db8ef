/*
 * Shows the time left until endTimeMillis as two-digit day, hour and minute texts, refreshed once
 * a minute on the main looper. start posts an immediate tick, and each tick redraws the views. The
 * next tick is scheduled 60 s later only while the end time is still ahead, and stop drops any
 * pending tick. The handler holds the timer only weakly, so ticks end once the timer is no longer
 * referenced.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.math.ceil

class CountdownTimer(
    private val mDayTextView: TextView,
    private val mHourTextView: TextView,
    private val mMinuteTextView: TextView,
    private val endTimeMillis: Long
) {
    private val handler: TickHandler = TickHandler(this)

    private fun scheduleNextTick() {
        if (System.currentTimeMillis() < endTimeMillis) {
            handler.sendEmptyMessageDelayed(0, 60000L)
        }
    }

    private fun updateViews() {
        val now = System.currentTimeMillis()
        // Adding 59999 before the integer division rounds up to a whole minute. Once the end time
        // has passed, everything shows 00.
        val remaining = if (endTimeMillis > now) ((endTimeMillis - now + 59999L) / 60000L) * 60000L else 0L

        // Remaining time is rounded up to a whole minute, then split. For example, 90,500 ms left shows 00
        // days, 00 hours, 02 minutes.
        val days = (remaining / 86400000L).toInt()
        val hours = ((remaining - days * 86400000L) / 3600000L).toInt()
        val minutes =
            ceil((remaining * 1.0 - days * 86400000L - hours * 3600000L) / 60000L).toInt()

        // Days are capped at 99 so the field stays two digits.
        mDayTextView.text = String.format("%02d", if (days > 99) 99 else days)
        mHourTextView.text = String.format("%02d", hours)
        mMinuteTextView.text = String.format("%02d", minutes)
    }

    fun start() {
        handler.sendEmptyMessage(0)
    }

    fun stop() {
        handler.removeMessages(0)
    }

    private class TickHandler(helper: CountdownTimer) :
        Handler(Looper.getMainLooper()) {

        private val helperRef: WeakReference<CountdownTimer> = WeakReference(helper)

        override fun handleMessage(msg: Message) {
            // If the timer has been collected, the message is ignored and no further tick is
            // scheduled.
            val helper = helperRef.get() ?: return
            helper.updateViews()
            helper.scheduleNextTick()
        }
    }
}
