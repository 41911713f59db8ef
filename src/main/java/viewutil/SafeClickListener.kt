package viewutil

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a second click arriving within [interval] ms of the last one taken,
 * so a quick double tap opens a screen or dialog once.
 */
abstract class SafeClickListener(private val interval: Long = 500L) : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        onSafeClick(v)
    }
}
