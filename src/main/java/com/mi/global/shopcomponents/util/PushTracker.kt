/*
 * Sends analytics for a received push message, after a notification-permission check and a
 * privacy-policy gate.
 */
package com.mi.global.shopcomponents.util

import android.util.Log
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import app.permission.PermissionUtil
import com.google.firebase.messaging.RemoteMessage
import com.mi.global.shopcomponents.ShopApp

object PushTracker {
    fun trackPushNotification(message: RemoteMessage) {
        val enabled =
            PermissionUtil.hasNotificationPermission(ShopApp.getInstance().applicationContext)
        Log.d("FirebaseMessaging", "notificationPermissionGranted : $enabled")
        // The permission read and the log happen first, but nothing reaches analytics until the
        // privacy policy has been accepted.
        if (!ShopApp.acceptedPrivacyPolicy()) {
            //暂时未同意隐私策略
            return
        }
        if (!enabled) {
            // Without notification permission, only a push status of close is reported and no
            // expose event is sent.
            AnalyticsManager.instance
                .trackPushStatus("close")
            return
        }
        // The element title comes from the message's click_action data entry, which may be absent
        // from the map.
        AnalyticsManager.instance
            .trackEvent(
                Ga4Event.EventBuilder()
                    .setEventName("expose")
                    .setPageType("push")
                    .setElementName("push")
                    .setElementTitle(
                        UrlUtils.getUtmCampaign(message.data["click_action"])
                    )
                    .setTipB("push")
                    .setTipC("push")
                    .setTipD(0)
                    .setTipE("16756")
                    .build()
            )
    }
}
