package analytics2

import android.net.Uri
import shop.ShopGlobalClient

class AnalyticsManager private constructor() {

    var isEnabled: Boolean = false
    var isDebug: Boolean = false

    companion object {
        val instance: AnalyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnalyticsManager() }
    }

    fun logInfo(message: String?) {
        ShopGlobalClient.config.analytics.logInfo(message)
    }

    fun trackEventImmediately(event: Ga4Event?) {
        ShopGlobalClient.config.analytics.trackEventImmediately(event)
    }

    fun flushPending() {
        ShopGlobalClient.config.analytics.flushPending()
    }

    fun trackEvent(event: Ga4Event?) {
        ShopGlobalClient.config.analytics.trackEvent(event)
    }

    fun stopSession() {
        ShopGlobalClient.config.analytics.stopSession()
    }

    fun getDeviceId(): String {
        return ShopGlobalClient.config.analytics.deviceId
    }

    fun setReferrer(referrer: String?) {
        ShopGlobalClient.config.analytics.setReferrer(referrer)
    }

    fun setPageName(pageName: String?) {
        ShopGlobalClient.config.analytics.setPageName(pageName)
    }

    fun resetState() {
        ShopGlobalClient.config.analytics.resetState()
    }

    fun trackDeepLink(deepLink: Uri?) {
        ShopGlobalClient.config.analytics.trackDeepLink(deepLink)
    }

    fun trackPageView(pageClass: String?, screenName: String?, pageName: String?, tipA: String?, tipB: String?, tipC: String?, tipD: Int, tipE: String?) {
        setPageName(screenName)

        Ga4Event.EventBuilder()
            .setEventName("page_view")
            .setFallbackType("view")
            .setPageClass(pageClass)
            .setPageType(screenName)
            .setPage(pageName)
            .setTipB(tipA)
            .setTipC(tipB)
            .setTipC1(tipC)
            .setTipD(tipD)
            .setTipE(tipE)
            .build()
            .let(this::trackEvent)
    }

    fun setScreenName(screenName: String?) {
        ShopGlobalClient.config.analytics.setScreenName(screenName)
    }

    fun syncUser() {
        ShopGlobalClient.config.analytics.syncUser()
    }

    fun setUserId(userId: String?) {
        ShopGlobalClient.config.analytics.setUserId(userId)
    }

    fun trackPushStatus(status: String) {
        ShopGlobalClient.config.analytics.trackPushStatus(status)
    }

    fun uploadEvents() {
        ShopGlobalClient.config.analytics.uploadEvents()
    }
}
