/*
 * Drives a resend label from a CountDownTimer. While ticking, the TextView cannot be clicked and
 * shows the whole seconds left. On finish it becomes clickable again with the finished text.
 */
package app.ui.helpers

import android.os.CountDownTimer
import android.widget.TextView
import app.strings.StringRes
import com.mi.global.shopcomponents.ShopResourceIds

class ResendCountdownTimer(millisInFuture: Long, countDownInterval: Long, private val textView: TextView) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        textView.isClickable = true
        textView.text = textView.context.getString(ShopResourceIds.countdownFinishedText)
    }

    /**
     * Nothing updates until the caller invokes start().
     */
    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable = false
        // Integer division truncates, so 4,999 ms left shows as 4.
        val secondsLeft = millisUntilFinished / 1000
        textView.text = textView.context.getString(ShopResourceIds.countdownSecondsFormat, secondsLeft)
        textView.contentDescription = secondsLeft.toString() + " " + textView.context.getString(StringRes.secondsSuffix)
    }
}
