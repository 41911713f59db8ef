package push

import android.net.Uri
import analytics2.AnalyticsManager
import analytics2.Ga4Event

/**
 * Keeps where the current launch came from (a push's click action, a landing URL, a deep link)
 * and reports push opens. init starts a new launch with nothing recorded.
 */
class PushTracker private constructor() {

    private var pushSource: String? = null
    private var landingUrl: String? = null
    private var deepLink: Uri? = null

    fun init() {
        pushSource = null
        landingUrl = null
        deepLink = null
    }

    fun setPushSource(source: String?) {
        pushSource = source
    }

    fun setLandingUrl(url: String?) {
        landingUrl = url
    }

    fun setDeepLink(uri: Uri?) {
        deepLink = uri
        AnalyticsManager.instance.trackDeepLink(uri)
    }

    /**
     * An empty URL reports nothing. The event carries the push source and the landing URL recorded
     * for this launch.
     */
    fun reportOpen(url: String?) {
        if (url.isNullOrEmpty()) return
        val event = Ga4Event.EventBuilder()
            .setEventName("push_open")
            .setLink(url)
            .setElementName(pushSource ?: "")
            .setElementTitle(landingUrl ?: "")
            .build()
        AnalyticsManager.instance.trackEvent(event)
    }

    companion object {
        private val instance = PushTracker()

        @JvmStatic
        fun getInstance(): PushTracker = instance
    }
}
