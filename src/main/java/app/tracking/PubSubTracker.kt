/*
 * Sends a minimal event to the Pub/Sub manager carrying only the event name, page type and item
 * id, each falling back to "not_set". Any Exception raised while reading, building or sending is
 * caught, logged and recorded with the crash reporter instead of propagating.
 */
package app.tracking

import com.facebook.react.bridge.ReadableMap

import app.rn2.ReadableMapHelper

import app.track.TrackEvent

import app.track.PubSubTracker as PubSubManager

import app.crashreport.CrashReportManager

import logging.Logger

/**
 * Pub/Sub event tracker.
 */
class PubSubTracker {

    fun track(eventData: ReadableMap) {
        try {
            val itemId = ReadableMapHelper.getStringOr(eventData, "item_id", "not_set")
            val eventName = ReadableMapHelper.getStringOr(eventData, "event_name", "not_set")
            val pageType = ReadableMapHelper.getStringOr(eventData, "page_type", "not_set")

            val event = TrackEvent.Builder()
                .setEventName(eventName)
                .setPageType(pageType)
                .setItemId(itemId)
                .build()

            // The import aliases app.track.PubSubTracker as PubSubManager because this class has
            // the same simple name.
            PubSubManager.getLazyInstance().trackEvent(event)
        } catch (e: Exception) {
            Logger.d("StatModule", "recordRNEventByPubSub")
            // The two custom keys are attached before recordThrowable. The exception is not
            // rethrown.
            CrashReportManager.getInstanceLazy()
                .putCustomKey("page_class", "PubSubStrategy")
                .putCustomKey("recordRNEventByPubSub", "exception")
                .recordThrowable(e)
        }
    }
}
