/*
 * Turns one React Native e-commerce event map into a GA4 event, and for purchase-flow events also
 * into a product event. track reads the fields and builds the event with buildPrimary. It then
 * asks a fresh ProductTracker whether the event name is a purchase action, and if so the product
 * event is sent through EventBuilder first. Exchange steps and station_buy_now stop at that point.
 * Every other event is sent with trackEventImmediately and then forwarded to FBTrackManager.
 */
package app.tracking

import com.facebook.react.bridge.ReadableMap

import app.rn2.ReadableMapHelper

import analytics2.Ga4Event

import analytics2.AnalyticsManager

import analytics.FBTrackManager


/**
 * Tracker for events of the "GAEcommerce" platform.
 */
class GaEcommerceTracker {

    /**
     * Compared with GaCustomTracker, this reads item brand, category, category2, variant, list id
     * and name, index, currency, stock and has_ref_tip. It reads no search_word and does not treat
     * page_view specially.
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
        val buttonName = ReadableMapHelper.getStringOr(eventData, "button_name", null)
        val style = ReadableMapHelper.getStringOr(eventData, "style", null)
        val groupingName = ReadableMapHelper.getStringOr(eventData, "grouping_name", null)
        // This is the same parse as in GaCustomTracker: "7" gives 7, while text that is not a
        // number, or a null value, gives 0.
        val tipD = if (tipDStr != null) tipDStr.toIntOrNull() ?: 0 else 0
        val spuId = ReadableMapHelper.getStringOr(eventData, "spu_id", null)
        val version = ReadableMapHelper.getStringOr(eventData, "version", null)

        // These "not_set" fallbacks also reach FBTrackManager below, together with price and
        // quantity.
        val itemId = ReadableMapHelper.getStringOr(eventData, "item_id", "not_set")
        val itemName = ReadableMapHelper.getStringOr(eventData, "item_name", "not_set")
        val price = ReadableMapHelper.getStringOr(eventData, "price", "not_set")
        val itemBrand = ReadableMapHelper.getStringOr(eventData, "item_brand", null)
        val itemCategory = ReadableMapHelper.getStringOr(eventData, "item_category", null)
        val itemVariant = ReadableMapHelper.getStringOr(eventData, "item_variant", null)
        val itemListId = ReadableMapHelper.getStringOr(eventData, "item_list_id", null)
        val itemListName = ReadableMapHelper.getStringOr(eventData, "item_list_name", null)
        val index = ReadableMapHelper.getStringOr(eventData, "index", null)
        val quantity = ReadableMapHelper.getStringOr(eventData, "quantity", "not_set")
        val itemCategory2 = ReadableMapHelper.getStringOr(eventData, "item_category2", null)

        // The ref tip is enabled unless the map sets has_ref_tip to false, whereas GaCustomTracker
        // always enables it.
        val hasRefTip = ReadableMapHelper.getBooleanOr(eventData, "has_ref_tip", true)
        val hasUtm = ReadableMapHelper.getBooleanOr(eventData, "has_utm_parameter", false)
        val pageType = ReadableMapHelper.getStringOr(eventData, "page_type", null)
        val currency = ReadableMapHelper.getStringOr(eventData, "currency", null)
        val stock = ReadableMapHelper.getStringOr(eventData, "stock", null)

        // buildPrimary is used here instead of build. The event is built before the purchase
        // check, so it already exists when an exchange or station buy returns early without
        // sending it.
        val ga4Event = Ga4Event.EventBuilder()
            .setEventName(eventName)
            .setFallbackType(eventType)
            .setTag(tag)
            .setProductId(productId)
            .setSpuId(spuId)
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
            .setCurrency(currency)
            .setUtmEnabled(hasUtm)
            .setRefTipEnabled(hasRefTip)
            .setPageType(pageType)
            .setPageClass("BaseReactActivity")
            .setItemId(itemId)
            .setItemName(itemName)
            .setPrice(price)
            .setItemBrand(itemBrand)
            .setItemCategory(itemCategory)
            .setItemVariant(itemVariant)
            .setItemListId(itemListId)
            .setItemListName(itemListName)
            .setItemCategory2(itemCategory2)
            .setIndex(index)
            .setQuantity(quantity)
            .setStock(stock)
            .buildPrimary()

        // Purchase-specific logic
        val productTracker = ProductTracker()
        // For example, "buy_now" sends the product event and then continues to both sends below.
        // "station_buy_now" sends only the product event. "search" skips this block and gets only
        // the GA4 and FB sends.
        if (productTracker.isPurchaseAction(eventName)) {
            productTracker.trackProductEvent(eventData)
            // isExchangeOrStationBuyAction accepts only names that isPurchaseAction also accepts,
            // so nesting this check inside that block loses no cases.
            if (productTracker.isExchangeOrStationBuyAction(eventName)) {
                return  // Don't immediate track for exchange/station buy
            }
        }

        // The GA4 send comes before the FB call. Both are reached only for events that are not
        // exchange or station buys.
        AnalyticsManager.instance.trackEventImmediately(ga4Event)
        // The FB call gets the event name, the e tip and the four item fields with their "not_set"
        // fallbacks.
        FBTrackManager.trackEventFromRN(eventName, tipE, itemName, itemId, price, quantity)
    }
}
