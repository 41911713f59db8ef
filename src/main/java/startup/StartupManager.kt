package startup

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Records whether the main screen has started, and which activity it is, so that the app knows its
 * home is up.
 */
class StartupManager private constructor() {

    private var mainRef: WeakReference<Activity>? = null

    var isStarted: Boolean = false
        private set

    fun setStarted(activity: Activity, started: Boolean) {
        isStarted = started
        mainRef = if (started) WeakReference(activity) else null
    }

    companion object {
        private val instance = StartupManager()

        @JvmStatic
        fun getInstance(): StartupManager = instance
    }
}
