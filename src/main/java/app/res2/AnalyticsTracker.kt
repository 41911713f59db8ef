package app.res2

import analytics2.AnalyticsManager
import analytics2.Ga4Event

/**
 * The analytics events of the user center page ("user"): exposures and clicks of its items, each
 * sent as one Ga4Event.
 */
object AnalyticsTracker {

    private const val PAGE_TYPE = "user"
    private const val PAGE_CLASS = "UserFragment"

    private fun send(eventName: String, elementName: String?, title: String?, link: String?, index: Int? = null) {
        val builder = Ga4Event.EventBuilder()
            .setEventName(eventName)
            .setFallbackType(eventName)
            .setPageType(PAGE_TYPE)
            .setPageClass(PAGE_CLASS)
            .setElementName(elementName)
            .setElementTitle(title)
            .setLink(link)
        if (index != null) {
            builder.setIndex(index.toString())
        }
        AnalyticsManager.instance.trackEvent(builder.build())
    }

    /** A tap on one of the page's function items, at its place in the list. */
    fun trackItemClick(elementName: String?, title: String?, url: String?, index: Int) =
        send("click", elementName, title, url, index)

    fun trackPageShow() = send("view_page", PAGE_TYPE, null, null)

    fun trackRefresh() = send("refresh", PAGE_TYPE, null, null)

    fun trackEvent(elementName: String?, title: String?, url: String?) = send("click", elementName, title, url)

    fun trackClick(elementName: String?, title: String?, url: String?) = send("click", elementName, title, url)

    fun trackExposure(elementName: String?, title: String?) = send("expose", elementName, title, null)

    fun trackExpose(elementName: String?, title: String?, url: String?) = send("expose", elementName, title, url)

    fun trackAccount() = send("click", "mi_account", null, null)

    fun track(elementName: String?, title: String?, url: String?) = send("click", elementName, title, url)
}
