/*
 * Wraps the OneTrack SDK in one process-wide object. init builds the SDK configuration from the
 * build type, country checks and a ROM check. It then creates the shared OneTrack instance and
 * registers this object for login and logout callbacks. The enabled flag, the SDK instance and the
 * decoded user id live in the companion, so every caller of getInstance shares them. Events built
 * by TrackEvent reach the SDK through track. buildCommonParams supplies attribution and session
 * fields, and the SDK reads them again through the dynamic common property callback. Until init
 * runs, oneTrack is null, so track, login and logout do nothing.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.text.TextUtils
import analytics2.AnalyticsManager
import account.AccountManager
import login.LoginCallbacks
import app.locale.RegionManager
import com.mi.util.PrefUtils
import app.resources3.StringResources
import app.util3.CountryConfig
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ChannelUtil
import com.mi.global.shopcomponents.util.RomUtils
import com.mi.util.Device
import com.mi.util.AesEncryptionUtil
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import java.net.URLDecoder
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class OneTrackManager private constructor() : LoginCallbacks.LoginListener {

    companion object {
        /**
         * SYNCHRONIZED mode creates the single instance once, even when several threads reach
         * getInstance at the same time.
         */
        private val instance: Lazy<OneTrackManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OneTrackManager() }
        /**
         * Starts true. init replaces it with the stored preference, and setTrackingEnabled updates
         * it later; track, onLogin, onLogout, loginUser and the tip and campaign part of
         * buildCommonJson all check it.
         */
        private var trackingEnabled: Boolean = true
        /**
         * Null until init calls createInstance, so the safe calls on it skip silently before then.
         */
        private var oneTrack: OneTrack? = null
        /**
         * Holds the decrypted, URL-decoded id after a login succeeds; onLogout leaves it
         * unchanged.
         */
        private var userId: String? = null
        fun getInstance() = instance.value

        // 动态公共属性回调，每次上报时重新生成公共参数
        private fun dynamicCommonProperties(value: OneTrackManager, key: String?): Map<String, String> {
            // A new map is built on every call, so campaign and session values that change after
            // init appear in later reports.
            return value.buildCommonParams()
        }
    }


    fun getSessionId(): String? {
        return SessionManager.instance.getCurrentSessionId()
    }

    private fun isSwitchOn(): Boolean {
        // Defaults to true when nothing has been stored, so tracking starts on for a fresh
        // install; setTrackingEnabled writes the same key.
        return PrefUtils.getBoolean(
            ShopApp.getInstance(),
            "sp_key_one_track_switch",
            true
        )
    }

    private fun loginUser(encryptedUserId: String?, isForce: Boolean) {
        var encryptedUserId: String? = encryptedUserId
        // A null or empty id, or tracking turned off, returns before anything is decoded, and
        // userId keeps its previous value.
        if (TextUtils.isEmpty(encryptedUserId) || !trackingEnabled)
            return
        // The steps run in a fixed order: decrypt, then URL-decode as UTF-8, then remove every
        // newline; the result becomes the shared userId.
        encryptedUserId = AesEncryptionUtil.decryptWithDefaults(encryptedUserId)
        encryptedUserId = URLDecoder.decode(encryptedUserId, "UTF-8")
        encryptedUserId = encryptedUserId!!.replace("\n".toRegex(), "")
        userId = encryptedUserId
        val commonParams = buildCommonParams()
        // init passes true as the force flag for a user already logged in at startup, while
        // onLogin passes false.
        oneTrack?.login(userId, OneTrack.UserIdType.XIAOMI, commonParams, isForce)
    }

    //埋点公共参数
    private fun buildCommonParams(): HashMap<String, String> {
        // Null session and utm values become empty strings, so those keys are present even when
        // nothing has been recorded.
        val commonParams: HashMap<String, String> = HashMap()
        commonParams["app_platform"] = "android"
        commonParams["app_key"] = ShopApp.getStatisticId()
        commonParams["site_country"] = RegionManager.region
        commonParams["session_id"] =
            SessionManager.instance.getCurrentSessionId() ?: ""
        commonParams["utm_campaign"] = CampaignTracker.instance.getMiCampaign() ?: ""
        commonParams["utm_channel"] = CampaignTracker.instance.getMiChannel() ?: ""
        commonParams["utm_content"] = CampaignTracker.instance.getMiContent() ?: ""
        commonParams["utm_medium"] = CampaignTracker.instance.getMiMedium() ?: ""
        commonParams["utm_source"] = CampaignTracker.instance.getMiSource() ?: ""
        commonParams["utm_term"] = CampaignTracker.instance.getMiTerm() ?: ""
        commonParams["utm_type"] = CampaignTracker.instance.getMiType() ?: ""
        return commonParams
    }

    /**
     * Returns an object with a single "common" key. Tip ids, campaign fields, lastsource and
     * session id are added only when tracking is on. Instance id, platform, country and app
     * version are always added. In org.json, putting a null value removes the key, so unset utm
     * values are left out here, unlike in buildCommonParams. If a put throws, "common" is never
     * attached, because it is put last, and an empty object is returned.
     */
    fun buildCommonJson(): JSONObject {
        val commonJsonObject = JSONObject()
        val jsonObject = JSONObject()
        try {
            if (trackingEnabled) {
                commonJsonObject.put("tip", EventTracker.instance.getLastEventId())
                commonJsonObject.put("ref_tip", EventTracker.instance.getPrevClickId())
                commonJsonObject.put("view_tip", EventTracker.instance.getClickEventId())
                commonJsonObject.put("utm_campaign", CampaignTracker.instance.getMiCampaign())
                commonJsonObject.put("utm_channel", CampaignTracker.instance.getMiChannel())
                commonJsonObject.put("utm_content", CampaignTracker.instance.getMiContent())
                commonJsonObject.put("utm_medium", CampaignTracker.instance.getMiMedium())
                commonJsonObject.put("utm_source", CampaignTracker.instance.getMiSource())
                commonJsonObject.put("utm_term", CampaignTracker.instance.getMiTerm())
                commonJsonObject.put("utm_type", CampaignTracker.instance.getMiType())
                commonJsonObject.put("lastsource", CampaignTracker.instance.getLastSource())
                commonJsonObject.put(
                    "session_id",
                    OneTrackManager.getInstance().getSessionId()
                )
            }
            commonJsonObject.put("instance_id", AnalyticsManager.instance.getDeviceId())
            commonJsonObject.put("app_platform", "android")
            commonJsonObject.put("site_country", RegionManager.region)
            commonJsonObject.put("app_ver", Device.versionName)
            jsonObject.put("common", commonJsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject
    }


    fun init(app: Application) {
        // Network access is turned off before the instance is created; setAccessNetworkEnabled is
        // the way to turn it back on.
        OneTrack.setAccessNetworkEnable(app, false)
        // Debug builds always use "cn". Release builds take the first country check that matches,
        // and a country that matches none leaves the region empty.
        var region: String = ""
        if (ShopApp.DEBUG) {
            region = "cn"
        } else {
            if (CountryConfig.isIndia()) {
                region = "in"
            } else if (CountryConfig.isRussia()) {
                region = "ru"
            } else if (CountryConfig.isFrance()) {
                region = "fr"
            } else if (CountryConfig.isGermany()) {
                region = "de"
            } else if (CountryConfig.isSpain()) {
                region = "es"
            } else if (CountryConfig.isItaly()) {
                region = "it"
            } else if (CountryConfig.isUnitedKingdom()) {
                region = "uk"
            } else if (CountryConfig.isNetherlands()) {
                region = "nl"
            } else if (CountryConfig.isIndonesia()) {
                region = "id"
            } else if (CountryConfig.isHongKong()) {
                region = "hk"
            } else if (CountryConfig.isTaiwan()) {
                region = "tw"
            } else if (CountryConfig.isTurkey()) {
                region = "tr"
            } else if (CountryConfig.isJapan()) {
                region = "JP"
            } else if (CountryConfig.isPoland()) {
                region = "pl"
            } else if (CountryConfig.isMexico()) {
                region = "mx"
            } else if (CountryConfig.isMalaysia()) {
                region = "my"
            } else if (CountryConfig.isThailand()) {
                region = "th"
            }
        }
        // When RomUtils.isMiui is true, region override is off and an empty region is passed. For
        // example, a release build in Germany on another ROM sends "de" with override true.
        val isMiui: Boolean = RomUtils.isMiui(app)
        val builder = Configuration.Builder()
            .setAppId(ShopApp.getInstance().getString(StringResources.label_id))
            .setOverrideMiuiRegionSetting(!isMiui) // 是否覆盖miui的OneTrackHost的区域设置
            .setGAIDEnable(true)  // 是否需要采集谷歌服务参数GAID
            .setInternational(true) // 是否国际包
            .setRegion(if (isMiui) "" else region)  // MIUI 上不指定区域
            .setChannel(ChannelUtil.getChannel(app))
            .setMode(OneTrack.Mode.APP)
            .setExceptionCatcherEnable(true) // 是否开启异常捕获
            .setUseCustomPrivacyPolicy(true)

        val oneTrackConfig = builder.build()
        oneTrack = OneTrack.createInstance(app, oneTrackConfig)
        // Goes with setUseCustomPrivacyPolicy(true) in the configuration above.
        oneTrack?.setCustomPrivacyPolicyAccepted(true)
        // Uses the same device id that buildCommonJson sends as instance_id.
        oneTrack?.setInstanceId(AnalyticsManager.instance.getDeviceId())

        OneTrack.setDebugMode(ShopApp.DEBUG)
        // The lambda captures this manager and calls back into the companion helper on every
        // report.
        oneTrack?.setDynamicCommonProperty(
            OneTrack.DynamicCommonProperties { key -> OneTrackManager.dynamicCommonProperties(this, key) })
        // The stored switch is read only after the instance exists, and the SDK-wide disable flag
        // is set to match it.
        trackingEnabled = isSwitchOn()
        OneTrack.setDisable(!trackingEnabled)
        SessionManager.instance.registerSessionCallbacks(app)
        AccountManager.getInstance().addLoginListener(this)
        // A user already logged in at startup is logged into the SDK right away, with force set.
        if (!TextUtils.isEmpty(LoginCallbacks.getInstance().userId)) {
            loginUser(LoginCallbacks.getInstance().userId, true)
        }
    }


    //进行设置
    fun setTrackingEnabled(isEnable: Boolean) {
        // Sets the shared flag, the SDK disable flag and the stored preference together, so the
        // choice survives restarts and init reads it back.
        trackingEnabled = isEnable
        OneTrack.setDisable(!isEnable)
        PrefUtils.setBoolean(
            ShopApp.getInstance(),
            "sp_key_one_track_switch",
            trackingEnabled
        )
    }

    fun setAccessNetworkEnabled(context: Context?, isAccess: Boolean?) {
        OneTrack.setAccessNetworkEnable(context, isAccess!!)
    }


    /**
     * Nothing is sent when tracking is off or the event is null. Nothing is sent before init
     * either, since oneTrack is still null.
     */
    fun track(event: TrackEvent?) {
        if (trackingEnabled) {
            val eventType = event?.eventType
            val params: HashMap<String, Any?>? =
                event?.params
            if (null != params) {
                oneTrack?.track(eventType, params)
            }
        }
    }

    /**
     * Only userId is forwarded, with force false; loginUser then decrypts it.
     */
    override fun onLogin(userId: String?, ssecurity: String?, nonce: String?) {
        if (trackingEnabled) {
            loginUser(userId, false)
        }
    }

    override fun onLogout() {
        if (trackingEnabled) {
            if (null != oneTrack) {
                // Sends the current common params with the logout, with force false.
                oneTrack?.logout(buildCommonParams(), false)
            }
        }
    }
}
