package app.tracking

import com.facebook.react.bridge.ReadableMap

import app.rn2.ReadableMapHelper

import logging.Logger

/**
 * Routes tracking events to the tracker of their platform.
 *
 * Platform types:
 *   PubSub      → PubSubTracker.track()
 *   GACustom    → GaCustomTracker.track()
 *   GAEcommerce → GaEcommerceTracker.track()
 */
object TrackManager {

    private const val TAG = "TrackManager"

    /**
     * Track an event to the specified analytics platform.
     *
     * @param options ReadableMap with:
     *   - platform: String — one of "PubSub", "GACustom", "GAEcommerce"
     *   - eventData: ReadableMap — the event data to track
     */
    fun trackEvent(options: ReadableMap) {
        // A missing platform reads as "", so the isEmpty check below rejects it just like an empty
        // one.
        val platform = ReadableMapHelper.getStringOr(options, "platform", "")
        val eventData = ReadableMapHelper.getMapOrNull(options, "eventData")

        // Without a platform or an eventData map nothing is tracked; the call is only logged.
        if (platform == null || platform.isEmpty() || eventData == null) {
            Logger.d(TAG, "trackEvent params null")
            return
        }

        // Platforms match exactly and case-sensitively, and a new tracker is created per call. An
        // unknown platform is logged and dropped.
        when (platform) {
            "PubSub" -> {
                PubSubTracker().track(eventData)
            }
            "GACustom" -> {
                GaCustomTracker().track(eventData)
            }
            "GAEcommerce" -> {
                GaEcommerceTracker().track(eventData)
            }
            else -> {
                Logger.d(TAG, "unknown track platform: $platform")
            }
        }
    }
}
