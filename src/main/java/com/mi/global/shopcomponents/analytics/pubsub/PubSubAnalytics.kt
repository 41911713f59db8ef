/*
 * Keeps one shared object that sets up a handle from d_2.b during init and then forwards events to
 * it under the fixed name "xiaomi-mistore-pubsub". init must run first. Until it succeeds, tracker
 * stays null and both trackEvent and trackMap do nothing, because they use safe calls. The region
 * string passed into the setup is chosen from LocaleUtils checks in a fixed order. Events come in
 * either as a built PubSubEvent or as a raw map that carries its own event_name entry.
 */
package com.mi.global.shopcomponents.analytics.pubsub

import android.app.Application
import android.util.Log
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.util.ChannelUtil
import com.ot.pubsub.b_2
import com.ot.pubsub.d_2
import java.util.HashMap

class PubSubAnalytics private constructor() {

    companion object {
        /**
         * The object is created on the first getInstance call, and SYNCHRONIZED makes concurrent
         * first calls share that one object.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PubSubAnalytics()
        }
         fun getInstance() = INSTANCE

        /**
         * This lives in the companion, so it is shared across the process, and a later init call
         * replaces it.
         */
        private var tracker: d_2? = null
    }


    fun init(application: Application) {
        d_2.d(application, true)
        if (ShopApp.DEBUG) {
            d_2.e(true)
        }
        // The first true check wins, and when no check matches the region becomes "undefine".
        val region = when {
            LocaleUtils.isIndia() -> {
                "IN"
            }
            LocaleUtils.isRussia() -> {
                "RU"
            }
            LocaleUtils.isFrance() -> {
                "FR"
            }
            LocaleUtils.isGermany() -> {
                "DE"
            }
            LocaleUtils.isSpain() -> {
                "ES"
            }
            LocaleUtils.isItaly() -> {
                "IT"
            }
            LocaleUtils.isUk() -> {
                "UK"
            }
            LocaleUtils.isNetherlands() -> {
                "NL"
            }
            LocaleUtils.isIndonesia() -> {
                "ID"
            }
            LocaleUtils.isHongKong() -> {
                "HK"
            }
            LocaleUtils.isTaiwan() -> {
                "TW"
            }
            LocaleUtils.isTurkey() -> {
                "TR"
            }
            LocaleUtils.isJapan() -> {
                "JP"
            }
            LocaleUtils.isPoland() -> {
                "PL"
            }
            else -> {
                "undefine"
            }
        }
        // A failure here is only logged. tracker keeps its earlier value, which is null on a first
        // init, so later track calls drop events without any error.
        try {
            tracker = d_2.b(
                application,
                b_2.a_2()
                    .l("YOUR_APP_ID")
                    .r("mi-store-pubsub")
                    .q("YOUR_PUBSUB_KEY")
                    .m(ChannelUtil.getChannel(application))
                    .p(true)
                    .t(true)
                    .n(true)
                    .s(region)
                    .c()
            )
        } catch (e: Exception) {
            Log.e("OneTrackPubSub", e.toString())
        }
    }

    fun trackEvent(pubSubEvent: PubSubEvent?) {
        val map = pubSubEvent?.params
        // A null event is still forwarded here, with a null name and null params, as long as
        // tracker is set.
        tracker?.f(
            "xiaomi-mistore-pubsub",
            pubSubEvent?.eventName,
            map
        )
    }

    fun trackMap(params: HashMap<String,Any>?) {
        // Maps without a non-null event_name entry are ignored. The whole map, including
        // event_name itself, is sent as the params. A non-String event_name makes the cast throw.
        if (params != null && params["event_name"] != null) {
            tracker?.f(
                "xiaomi-mistore-pubsub",
                params["event_name"] as String?,
                params
            )
        }
    }
}
