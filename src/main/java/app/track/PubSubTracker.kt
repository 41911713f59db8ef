/*
 * Sends analytics events through one PubSubTrack client held in the companion object. init must
 * run first: it enables network access, turns on debug mode in debug builds, picks a region code
 * from the first matching country check and builds the client. Until init succeeds, both track
 * methods do nothing because the client is null. trackMap reads the event name from the map's
 * event_name entry, while trackEvent takes the name and params from a built TrackEvent.
 */
package app.track

import android.app.Application
import android.util.Log
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ChannelUtil
import com.ot.pubsub.Configuration
import com.ot.pubsub.PubSubTrack
import app.util3.CountryConfig

// 私有构造函数
class PubSubTracker private constructor() {

    companion object {
        // 私有静态实例（使用lazy委托）
        private val pubSubTrackerInstance: Lazy<PubSubTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PubSubTracker()
        }

        // 获取单例实例
        val instance: PubSubTracker
            get() = pubSubTrackerInstance.value

        /** The one instance, made on first use (callers name it so). */
        @JvmStatic
        fun getLazyInstance(): PubSubTracker = instance

        // 静态PubSubTrack实例
        private var pubSubTrack: PubSubTrack? = null
    }

    // 初始化方法
    fun init(application: Application) {
        PubSubTrack.setAccessNetworkEnable(application, true)
        if (ShopApp.DEBUG) {
            PubSubTrack.setDebugMode(true)
        }
        
        // The checks run top to bottom and the first true one wins, so a build matching two
        // countries gets the earlier code; with no match the region is "undefine".
        val region = when {
            CountryConfig.isIndia() -> "IN"
            CountryConfig.isRussia() -> "RU"
            CountryConfig.isFrance() -> "FR"
            CountryConfig.isGermany() -> "DE"
            CountryConfig.isSpain() -> "ES"
            CountryConfig.isItaly() -> "IT"
            CountryConfig.isUnitedKingdom() -> "UK"
            CountryConfig.isNetherlands() -> "NL"
            CountryConfig.isIndonesia() -> "ID"
            CountryConfig.isHongKong() -> "HK"
            CountryConfig.isTaiwan() -> "TW"
            CountryConfig.isTurkey() -> "TR"
            CountryConfig.isJapan() -> "JP"
            CountryConfig.isPoland() -> "PL"
            else -> "undefine"
        }
        
        try {
            pubSubTrack = PubSubTrack.createInstance(
                application,
                Configuration.Builder()
                    .setAppId("YOUR_APP_ID")
                    .setProjectId("YOUR_PROJECT_ID")
                    .setPrivateKeyId("YOUR_PRIVATE_KEY_ID")
                    .setChannel(ChannelUtil.getChannel(application))
                    .setOverrideMiuiRegionSetting(true)
                    .setUseCustomPrivacyPolicy(true)
                    .setInternational(true)
                    .setRegion(region)
                    .build()
            )
        } catch (e: Exception) {
            // A failed creation is only logged, so pubSubTrack keeps its previous value, which is
            // null on a first call.
            Log.e("OneTrackPubSub", e.toString())
        }
    }

    // 发送PubSub埋点信息，信息类型必须为HashMap<String,Any>
    fun trackMap(map: HashMap<String, Any>?) {
        if (map?.get("event_name") != null) {
            // The entry must be a String or the cast throws ClassCastException, and the whole map,
            // event_name included, is sent as the params.
            pubSubTrack?.track("xiaomi-mistore-pubsub", map["event_name"] as String, map)
        }
    }

    // 通过构建者模式生成的event对象发送埋点
    fun trackEvent(event: TrackEvent?) {
        val map = event?.getParams()
        // Params from TrackEvent.Builder.build already hold event_name plus the device fields, so
        // the name travels both as the argument and inside the map.
        pubSubTrack?.track("xiaomi-mistore-pubsub", event?.getEventName(), map)
    }
}
