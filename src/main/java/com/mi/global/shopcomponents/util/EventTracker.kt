package com.mi.global.shopcomponents.util

import android.content.Context
import analytics2.AnalyticsManager
import analytics2.Ga4Event

/**
 * Reports a user action on a screen as an analytics event: the event name is the feature
 * (category), the element the action taken, the page the screen's class.
 */
object EventTracker {
    @JvmStatic
    fun track(context: Context, category: String, action: String) {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName(category)
                .setElementName(action)
                .setPageClass(context.javaClass.simpleName)
                .build()
        )
    }
}
