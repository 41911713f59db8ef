/*
 * Funnels app analytics through one shared manager into the configured GA bridge,
 * ShopGlobalClient.config.shopGAImpl. Events, screen views, deep links, push status, login state
 * and the device id are forwarded to it at once, with nothing buffered. The manager itself keeps
 * only the last page name and referrer; trackPageView and the setters write them, and resetState
 * or stopSession clears them.
 */
package analytics2

import android.net.Uri
import android.util.Log
import shop.ShopGlobalClient

class AnalyticsManager private constructor() {

    var isEnabled: Boolean = false
    var isDebug: Boolean = false

    /** The page and referrer named last; resetState clears them. */
    var pageName: String? = null
        private set
    var referrer: String? = null
        private set

    companion object {
        @JvmStatic
        val instance: AnalyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnalyticsManager() }
    }

    fun logInfo(message: String?) {
        Log.i("AnalyticsManager", message ?: "")
    }

    /**
     * Sends the event to the bridge at once, and trackEvent forwards in exactly the same way.
     */
    fun trackEventImmediately(event: Ga4Event?) {
        ShopGlobalClient.config.shopGAImpl.logEvent(event)
    }

    fun flushPending() {
        // Events go to the analytics bridge as they are tracked: nothing is held back here.
    }

    fun trackEvent(event: Ga4Event?) {
        ShopGlobalClient.config.shopGAImpl.logEvent(event)
    }

    fun stopSession() {
        resetState()
    }

    fun getDeviceId(): String {
        return ShopGlobalClient.config.shopGAImpl.getInstanceId()
    }

    fun setReferrer(referrer: String?) {
        this.referrer = referrer
    }

    fun setPageName(pageName: String?) {
        this.pageName = pageName
    }

    fun resetState() {
        pageName = null
        referrer = null
    }

    fun trackDeepLink(deepLink: Uri?) {
        ShopGlobalClient.config.shopGAImpl.handleOpenUrl(deepLink)
    }

    /**
     * Stores screenName, not the pageName argument, as the manager's page name, then sends a
     * page_view event. The tip arguments shift by one slot: tipA fills tip B, tipB fills tip C and
     * tipC fills tip C1. A null among these three becomes an empty string, while tipD and tipE
     * pass through unchanged.
     */
    fun trackPageView(pageClass: String?, screenName: String?, pageName: String?, tipA: String?, tipB: String?, tipC: String?, tipD: Int, tipE: String?) {
        setPageName(screenName)

        Ga4Event.EventBuilder()
            .setEventName("page_view")
            .setFallbackType("view")
            .setPageClass(pageClass)
            .setPageType(screenName)
            .setPage(pageName)
            .setTipB(tipA ?: "")
            .setTipC(tipB ?: "")
            .setTipC1(tipC ?: "")
            .setTipD(tipD)
            .setTipE(tipE)
            .build()
            .let(this::trackEvent)
    }

    fun setScreenName(screenName: String?) {
        ShopGlobalClient.config.shopGAImpl.logScreenView(screenName)
    }

    fun syncUser() {
        setUserId(account.AccountManager.getInstance().getUserId())
    }

    /**
     * A null or empty id signs the bridge out, and any other id signs it in; syncUser passes in
     * the account's current id.
     */
    fun setUserId(userId: String?) {
        if (userId.isNullOrEmpty()) {
            ShopGlobalClient.config.shopGAImpl.onLogout()
        } else {
            ShopGlobalClient.config.shopGAImpl.onLogin(userId)
        }
    }

    fun trackPushStatus(status: String) {
        ShopGlobalClient.config.shopGAImpl.trackPushStatus(status)
    }

    fun uploadEvents() {
        // The analytics bridge uploads events itself.
    }
}
