package com.mi.global.shopcomponents.analytics.moengage

import com.moengage.core.Properties

/**
 * Stand-in for one MoEngage event of the app (MoEngage is not served and can't be had here): its
 * name and attributes, handed to [MoEngageManager], which writes them to the log.
 */
class MoEngageEvent(private val name: String, private val properties: Properties) {

    fun track() {
        MoEngageManager.instance.track(name, properties.attributes)
    }
}
