/*
 * Fans app foreground and background transitions out to registered AppStateListener instances.
 * Listeners live in a synchronized LinkedHashSet, so they are notified in registration order and
 * adding the same listener twice has no effect. Each transition builds an AppStateData with an
 * empty payload and hands it to notifyObservers, which logs it and then calls every listener while
 * holding the set's lock. A listener that throws is logged and skipped, so later listeners still
 * receive the event.
 */
package state

import com.moengage.core.internal.model.SdkInstance
import java.util.Collections
import java.util.LinkedHashSet
import payload.PayloadFactory

internal class StateNotifier(
    private val sdkInstance: SdkInstance
) {
    private val tag = "Core_StateNotifier"
    private val observers = Collections.synchronizedSet(LinkedHashSet<AppStateListener>())

    fun addObserver(observer: AppStateListener) {
        try {
            observers.add(observer)
        } catch (e: Throwable) {
            // log level 1: error
            sdkInstance.logger.log(1, e) { "$tag addObserver() : " }
        }
    }

    fun onAppForeground() {
        notifyObservers(
            AppStateData(
                AppState.ON_FOREGROUND,
                PayloadFactory.empty()
            )
        )
    }

    fun onAppBackground() {
        notifyObservers(
            AppStateData(
                AppState.ON_BACKGROUND,
                PayloadFactory.empty()
            )
        )
    }

    private fun notifyObservers(appData: AppStateData) {
        sdkInstance.logger.log {
            "$tag notifyObservers() : Notifying observers - $appData"
        }
        try {
            // Iterating a synchronizedSet requires holding its monitor by hand; without it a
            // concurrent addObserver could cause a ConcurrentModificationException.
            synchronized(observers) {
                observers.forEach {
                    try {
                        it.onAppStateChanged(appData)
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(
                            1,
                            e
                        ) { "$tag () : " }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag notifyObservers() : " }
        }
    }
}
