/*
 * Collects an event name, page type and item id through chained setters. build() turns them into a
 * PubSubEvent whose params map is pre-filled with platform, device market name, model and a stable
 * device id, followed by whichever optional fields are non-null. PubSubAnalytics.trackEvent sends
 * the name and this map.
 */
package com.mi.global.shopcomponents.analytics.pubsub

import android.os.Build
import android.text.TextUtils
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.DeviceIdUtil
import com.mi.global.shopcomponents.util.OsUtil
import java.util.HashMap

class PubSubEvent private constructor() {

    var eventName: String? = null

    /**
     * Being a val fixes only the reference, so entries can still be added to the map after build.
     */
    val params = HashMap<String,Any>()


     class Builder() {

        private var eventName: String? = null
        private var pageType: String? = null
        // This defaults to an empty string rather than null, so item_id is put into params unless
        // itemId(null) is called.
        private var itemId: String? = ""

        fun eventName(eventName: String?) = apply {
            this.eventName = eventName
        }

        fun pageType(pageType: String?) = apply {
            this.pageType = pageType
        }

         fun itemId(itemId: String?) = apply {
             this.itemId = itemId
         }

         fun build(): PubSubEvent {
             // TextUtils.isEmpty treats null and "" alike, so both throw, and the exception type
             // is NullPointerException even for "".
             if (TextUtils.isEmpty(eventName)) {
                 throw NullPointerException("eventName 不能为空")
             } else {
                 val pubSubEvent = PubSubEvent()
                 pubSubEvent.eventName = eventName
                 pubSubEvent.params["app_platform"] = "android"
                 pubSubEvent.params["Device"] = OsUtil.getMarketName()
                 pubSubEvent.params["Device model"] = Build.MODEL
                 pubSubEvent.params["instance_id"] =
                     DeviceIdUtil.getStableDeviceId(ShopApp.getInstance())
                 // The name is also copied into params, which gives the map the event_name entry
                 // that trackMap requires. The name is non-null here after the check above.
                 eventName?.let { pubSubEvent.params["event_name"] = it }
                 pageType?.let { pubSubEvent.params["page_type"] = it }
                 itemId?.let { pubSubEvent.params["item_id"] = it }

                 return pubSubEvent
             }
         }
    }

}
