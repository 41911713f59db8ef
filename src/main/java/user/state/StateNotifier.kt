/*
 * Broadcasts user lifecycle changes to registered StateObserver instances. These changes are
 * logout start and end, session changes, the unique id and identities. Each public on* method logs
 * the call and builds a DataMap payload with buildDataMap. It wraps the payload in UserStateData
 * with a StateEvent and an async flag, then passes it to notifyObservers. The observer set is
 * shared across threads, and notification isolates each observer's failure so the others still
 * receive the event.
 */
package user.state

import app.validation.UserSession
import com.moengage.core.internal.model.SdkInstance
import datamap.buildDataMap
import utils.sourceToJson
import java.util.Collections

internal class StateNotifier(private val sdkInstance: SdkInstance) {

    private val tag = "Core_StateNotifier"

    /**
     * Because this is a set, registering the same observer twice keeps one entry, so it is
     * notified once per event.
     */
    private val observers: MutableSet<StateObserver> =
        Collections.synchronizedSet(mutableSetOf<StateObserver>())

    fun onLogoutStarted(isForced: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutStarted() : " }
        val eventData = buildDataMap {
            put(key = "isForced", isForced)
        }
        // LOGOUT_STARTED is the only event here sent with shouldHandleAsync false; all the others
        // pass true.
        notifyObservers(UserStateData(StateEvent.LOGOUT_STARTED, false, eventData))
    }

    fun onLogoutCompleted(isForced: Boolean) {
        sdkInstance.logger.log { "$tag onLogoutCompleted() : " }
        val eventData = buildDataMap {
            put(key = "isForced", isForced)
        }
        notifyObservers(UserStateData(StateEvent.LOGOUT_COMPLETED, true, eventData))
    }

    fun addObserver(observer: StateObserver) {
        try {
            observers.add(observer)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag addObserver() : " }
        }
    }

    fun onSessionChanged(sessionData: UserSession) {
        sdkInstance.logger.log { "$tag onSessionChanged() : session - $sessionData" }
        val data = buildDataMap {
            put(key = "sessionId", sessionData.sessionId)
            put(key = "startTime", sessionData.startTime)
            // The source entry is added only when sourceToJson returns non-null, so observers must
            // allow for a payload without it.
            sourceToJson(sessionData.source)?.let { source ->
                put(key = "source", source)
            }
        }
        notifyObservers(UserStateData(StateEvent.SESSION_CHANGED, true, data))
    }

    fun onUserUniqueIdSet(uniqueId: String) {
        sdkInstance.logger.log { "$tag onUserUniqueIdSet() : $uniqueId" }
        val data = buildDataMap {
            put(key = "uid", uniqueId)
        }
        notifyObservers(UserStateData(StateEvent.USER_UNIQUE_ID_SET, true, data))
    }

    fun onUserIdentityUpdated(
        identity: Map<String, Any>,
        previousIdentity: Map<String, Any>
    ) {
        sdkInstance.logger.log {
            "$tag onUserIdentityUpdated() : current: $identity, previous:$previousIdentity"
        }
        // Both the current and the previous identity maps go in one payload, so an observer can
        // compare them.
        val data = buildDataMap {
            put(key = "identities", identity)
            put(key = "previousIdentities", previousIdentity)
        }
        notifyObservers(UserStateData(StateEvent.USER_IDENTITY_UPDATED, true, data))
    }

    fun onUserIdentitySet(identities: Map<String, Any>) {
        sdkInstance.logger.log { "$tag onUserIdentitySet() : $identities" }
        val data = buildDataMap {
            put(key = "identities", identities)
        }
        notifyObservers(UserStateData(StateEvent.USER_IDENTITY_SET, true, data))
    }

    private fun notifyObservers(event: UserStateData) {
        sdkInstance.logger.log { "$tag notifyObservers() : Notifying observers - $event" }
        try {
            // Iterating a synchronizedSet needs a manual lock on the set itself. Without it, a
            // concurrent addObserver could cause a ConcurrentModificationException. Other threads
            // adding observers wait until every observer has been called.
            synchronized(observers) {
                for (observer in observers) {
                    // This catch is per observer, so one throwing observer does not stop delivery
                    // to the rest.
                    try {
                        observer.onStateChanged(event)
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "$tag () : " }
                    }
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag notifyObservers() : " }
        }
    }
}
