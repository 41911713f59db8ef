/*
 * Gives feature handlers the host activity and a way to register activity-result listeners by
 * forwarding each call to the owning HybridManager, whose listener set receives the lifecycle
 * callbacks.
 */
package app.hybrid.bridge

import android.app.Activity

class HybridHostProxy(private val manager: HybridManager) {

    fun addListener(listener: ActivityResultListener) {
        manager.addListener(listener)
    }

    val activity: Activity
        get() = manager.getActivity()

    fun removeListener(listener: ActivityResultListener) {
        manager.removeListener(listener)
    }
}
