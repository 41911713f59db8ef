/*
 * Turns one React Native event map into a GA4 event and hands it to the analytics manager. track
 * reads each field with ReadableMapHelper, where the third argument of each getStringOr call is
 * the fallback for that key, and turns the d field into an int. For page_view events it first
 * passes the page type to the manager as the page name. It then fills Ga4Event.EventBuilder and
 * sends the built event through trackEvent. The class has no fields, so each call stands alone.
 */
package app.tracking

import com.facebook.react.bridge.ReadableMap

import app.rn2.ReadableMapHelper

import analytics2.Ga4Event


import analytics2.AnalyticsManager

/**
 * Tracker for events of the "GACustom" platform.
 */
class GaCustomTracker {

    /**
     * eventData is the nested map that TrackManager.trackEvent passes for the GACustom platform.
     * event_name and event_type fall back to null. The b, c, d and e tips fall back to the text
     * "0", and c1 falls back to an empty string.
     */
    fun track(eventData: ReadableMap) {
        val eventName = ReadableMapHelper.getStringOr(eventData, "event_name", null)
        val eventType = ReadableMapHelper.getStringOr(eventData, "event_type", null)
        val tipB = ReadableMapHelper.getStringOr(eventData, "b", "0")
        val tipC = ReadableMapHelper.getStringOr(eventData, "c", "0")
        val tipC1 = ReadableMapHelper.getStringOr(eventData, "c1", "")
        val tipDStr = ReadableMapHelper.getStringOr(eventData, "d", "0")
        val tipE = ReadableMapHelper.getStringOr(eventData, "e", "0")
        val link = ReadableMapHelper.getStringOr(eventData, "link", null)
        val assetLink = ReadableMapHelper.getStringOr(eventData, "asset_link", null)
        val assetId = ReadableMapHelper.getStringOr(eventData, "asset_id", null)
        val alg = ReadableMapHelper.getStringOr(eventData, "alg", null)
        val algVer = ReadableMapHelper.getStringOr(eventData, "alg_ver", null)
        val algGroup = ReadableMapHelper.getStringOr(eventData, "alg_group", null)
        val version = ReadableMapHelper.getStringOr(eventData, "version", null)
        val expId = ReadableMapHelper.getStringOr(eventData, "exp_id", null)
        val elementName = ReadableMapHelper.getStringOr(eventData, "element_name", null)
        val elementTitle = ReadableMapHelper.getStringOr(eventData, "element_title", null)
        val location = ReadableMapHelper.getStringOr(eventData, "location", null)
        val page = ReadableMapHelper.getStringOr(eventData, "page", null)
        val title = ReadableMapHelper.getStringOr(eventData, "title", null)
        val commodityId = ReadableMapHelper.getStringOr(eventData, "commodity_id", null)
        val productId = ReadableMapHelper.getStringOr(eventData, "product_id", null)
        val tag = ReadableMapHelper.getStringOr(eventData, "tag", null)
        val orderStatus = ReadableMapHelper.getStringOr(eventData, "order_status", null)
        val searchWord = ReadableMapHelper.getStringOr(eventData, "search_word", null)
        val buttonName = ReadableMapHelper.getStringOr(eventData, "button_name", null)
        val style = ReadableMapHelper.getStringOr(eventData, "style", null)
        val groupingName = ReadableMapHelper.getStringOr(eventData, "grouping_name", null)
        // d is read as text and then parsed with toIntOrNull. For example, "12" becomes 12, while
        // "abc", "" or a null value all become 0, so setTipD always gets an Int.
        val tipD = if (tipDStr != null) tipDStr.toIntOrNull() ?: 0 else 0
        val couponList = ReadableMapHelper.getStringOr(eventData, "coupon_list", null)

        // These four fields fall back to the marker "not_set" rather than null, the same as in
        // GaEcommerceTracker and ProductTracker.
        val price = ReadableMapHelper.getStringOr(eventData, "price", "not_set")
        val itemId = ReadableMapHelper.getStringOr(eventData, "item_id", "not_set")
        val itemName = ReadableMapHelper.getStringOr(eventData, "item_name", "not_set")
        val quantity = ReadableMapHelper.getStringOr(eventData, "quantity", "not_set")
        val pageType = ReadableMapHelper.getStringOr(eventData, "page_type", null)
        // A missing has_utm_parameter means UTM stays disabled on the event.
        val hasUtm = ReadableMapHelper.getBooleanOr(eventData, "has_utm_parameter", false)
        val spuId = ReadableMapHelper.getStringOr(eventData, "spu_id", null)

        // This runs before the event is built and sent. A page_view therefore hands its page_type
        // to the manager ahead of the event itself, even when page_type is null.
        if ("page_view" == eventName) {
            AnalyticsManager.instance.setPageName(pageType)
        }

        // The page class is fixed to "BaseReactActivity" and the ref tip is always enabled.
        // GaEcommerceTracker instead reads has_ref_tip. search_word is set only by this tracker.
        val ga4Event = Ga4Event.EventBuilder()
            .setEventName(eventName)
            .setFallbackType(eventType)
            .setPrice(price)
            .setQuantity(quantity)
            .setProductId(productId)
            .setSpuId(spuId)
            .setCouponId(couponList)
            .setTag(tag)
            .setCommodityId(commodityId)
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setStyle(style)
            .setGroupingName(groupingName)
            .setButtonName(buttonName)
            .setTipB(tipB)
            .setTipC(tipC)
            .setTipC1(tipC1)
            .setTipD(tipD)
            .setTipE(tipE)
            .setLink(link)
            .setAssetLink(assetLink)
            .setAssetId(assetId)
            .setAlg(alg)
            .setAlgVer(algVer)
            .setAlgGroup(algGroup)
            .setVersion(version)
            .setExpId(expId)
            .setLocation(location)
            .setPage(page)
            .setTitle(title)
            .setOrderStatus(orderStatus)
            .setPageClass("BaseReactActivity")
            .setPageType(pageType)
            .setItemId(itemId)
            .setItemName(itemName)
            .setSearchWord(searchWord)
            .setUtmEnabled(hasUtm)
            .setRefTipEnabled(true)
            .build()

        // The event goes through trackEvent, whereas GaEcommerceTracker uses
        // trackEventImmediately. There is no try/catch here, so any exception reaches the
        // TrackManager.trackEvent caller.
        AnalyticsManager.instance.trackEvent(ga4Event)
    }
}
