/*
 * Declares analytics calls that the hosting app implements. Callers hold only this interface, so
 * each tracking call goes through whatever implementation is handed in. Many parameters are
 * nullable, so implementations must accept null ids, links, events and names.
 */
package bridge

import analytics2.Ga4Event
import android.net.Uri
import com.xiaomi.elementcell.bean.TrackEventBean

/**
 * The hosting app's analytics: sign-in state, campaign links, events, screens, push and page
 * timing.
 */
interface AnalyticsBridge {
    fun getInstanceId(): String
    fun onLogin(userId: String?)
    fun onLogout()
    fun setLanguageProperty()
    fun logCampaignLink(campaignUrl: String?)
    fun handleUrlString(urlString: String?)
    fun handleOpenUrl(url: Uri?)
    fun logItemsEvent(event: Ga4Event?)
    fun logEvent(event: Ga4Event?)
    fun setConsent()
    fun clearAbTestGroup()
    fun logScreenView(screenName: String?)
    /**
     * Unlike most parameters here, the exception and extraMsg are non-null, so a Kotlin caller
     * must pass both.
     */
    fun logException(exception: Throwable, extraMsg: String)
    fun trackPushStatus(pushStatus: String)
    fun trackPushClick(pushTitle: String?)
    fun trackPageDuration(
        pageTimerCounter: Long,
        currentSystemTime: Long,
        pageClass: String,
        pageType: String,
        screenName: String?,
        trackPageTimerCounter: Long
    )
    fun initAnalytics()
    fun trackCategoryEvent(event: TrackEventBean)
    fun trackCategoryPageView()
    /**
     * All five strings are non-null, so a Kotlin caller must supply each one.
     */
    fun trackEvent(otEventName: String, bean: TrackEventBean, page: String, pageClass: String, log_tag: String)
    fun trackPageView(b: String, c: String, c1: String, i: Int, e: String, page: String, pageType: String, pageClass: String)
}
