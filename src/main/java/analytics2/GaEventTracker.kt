/*
 * Turns TrackEventBean data into Ga4Event events and hands them to AnalyticsManager. Each method
 * copies a different set of bean fields into a Ga4Event.EventBuilder. The basic, product, select
 * and view paths finish with buildPrimary and trackEventImmediately, while the referrer, page and
 * full paths finish with build and trackEvent. The page, select and view paths drop the names
 * DATA_PARSE_ERROR and ELEMENT_NOT_ADDED before building, and they use PhoneActivity when no page
 * class is given. Every builder chain sits in a try block, so an exception while building or
 * sending ends only that one event.
 */
package analytics2

import android.util.Log
import com.xiaomi.elementcell.bean.TrackEventBean
import app.locale.RegionManager
import shop.ShopGlobalClient

object GaEventTracker {

    @JvmStatic
    fun trackBasic(bean: TrackEventBean?) {
        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(bean?.getGaEventName())
                .setElementName(bean?.getElementName())
                .setElementTitle(bean?.elementTitle)
                .setTipB(bean?.getB() ?: "")
                .setTipC(bean!!.getC().split("|")[0])
                .setTipD(bean!!.getD())
                .setTipE(bean!!.getE())
                .setPageType(bean!!.getPageType())
                .setPageClass(bean!!.getPageClass())
                .setVersion(RegionManager.region)
                .setLink(bean!!.link)
                .setItemId(bean!!.itemId)
                .setItemName(bean!!.itemName)
                .setItemCategory(bean!!.itemCategory)
                .setItemCategory2(bean!!.itemCategory2)
            AnalyticsManager.instance.trackEventImmediately(builder.buildPrimary())
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike the page, full, product, select and view paths, failures here are also
            // reported to the bridge, with the exception's text as the message.
            ShopGlobalClient.config.shopGAImpl.logException(e, "" + e)
        }
    }

    @JvmStatic
    fun trackWithReferrer(data: TrackEventBean) {
        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(data.getGaEventName())
                .setPageReferrer(data.getPageReferrer())
                .setPageClass(data.getPageClass())
                .setPageType(data.getPageType())
                .setVersion(data.getVersion())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setTipB(data.getB())
                .setTipC(data.getC().split(*charArrayOf())[0])
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setLink(data.getLink())
                .setItemCategory(data.getItemCategory())
                .setItemCategory2(data.getItemCategory2())
            AnalyticsManager.instance.trackEvent(builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
            ShopGlobalClient.config.shopGAImpl.logException(e, "" + e)
        }
    }

    @JvmStatic @JvmOverloads
    fun trackWithPage(data: TrackEventBean, pageType: String?, pageClass: String? = null) {
        // Events whose name could not be resolved are not reported
        if (arrayOf("DATA_PARSE_ERROR", "ELEMENT_NOT_ADDED")
                .contains(data.getGaEventName())
        ) {
            Log.e("GA4_EVENT_ERROR", "event name parse error: " + data.getGaEventName())
            return
        }
        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(data.getGaEventName())
                .setPageReferrer(data.getPageReferrer())
                .setPageClass(if (pageClass != null) pageClass else "PhoneActivity")
                .setPageType(pageType)
                .setVersion(data.getVersion())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setTipB(data.getB())
                .setTipC(data.getC().split(*charArrayOf())[0])
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setRefTipEnabled(data.isHasRefTip())
                .setLink(data.getLink())
                .setAssetId(data.getAssetId())
            AnalyticsManager.instance.trackEvent(builder.build())
        } catch (e: Exception) {
            // Failures here are only printed and are not reported to the bridge.
            e.printStackTrace()
        }
    }

    /**
     * This is the only path that reads getEventName instead of getGaEventName, and the only one
     * that passes tip C whole without splitting it. It also carries the search type, experiment
     * and algorithm fields, the change-ref flag and a button name.
     */
    @JvmStatic
    fun trackFullEvent(data: TrackEventBean, openPerformance: Boolean) {
        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(data.getEventName())
                .setPageReferrer(data.getPageReferrer())
                .setPageClass(data.getPageClass())
                .setPageType(data.getPageType())
                .setVersion(data.getVersion())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setTipB(data.getB())
                .setTipC(data.getC())
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setRefTipEnabled(data.isHasRefTip())
                .setLink(data.getLink())
                .setCommodityId(data.getCommodityId())
                .setSpuId(data.getSpuId())
                .setProductId(data.getProductId())
                .setSearchType(data.getSearchType())
                .setAssetLink(data.getAsset_link())
                .setExpId(data.getExpId())
                .setAlg(data.getAlg())
                .setAlgGroup(data.getAlgGroup())
                .setAlgVer(data.getAlgVer())
                .setFlag(data.isCanChangeRef())
                .setButtonName(data.getButtonName())
                .setAssetId(data.getAssetId())
            // The item id and name are added only when openPerformance is true.
            if (openPerformance) {
                builder.setItemId(data.itemId).setItemName(data.itemName)
            }
            AnalyticsManager.instance.trackEvent(builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Carries the fullest product set: currency, search word and result, price, brand, variant,
     * quantity and the item-list fields, on top of the common ones. The index is sent in its
     * string form, so an index of 3 becomes "3".
     */
    @JvmStatic
    fun trackProductEvent(data: TrackEventBean) {
        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(data.getGaEventName())
                .setTag(data.tag)
                .setProductId(data.getProductId())
                .setCommodityId(data.getCommodityId())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setRefTipEnabled(data.isHasRefTip())
                .setTipB(data.getB())
                .setTipC(data.getC().split(*charArrayOf())[0])
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setVersion(data.getVersion())
                .setPageReferrer(data.getPageReferrer())
                .setPageType(data.getPageType())
                .setPageClass(data.getPageClass())
                .setLink(data.getLink())
                .setCurrency(data.getCurrency())
                .setExpId(data.getExpId())
                .setAlg(data.getAlg())
                .setAlgVer(data.getAlgVer())
                .setAlgGroup(data.getAlgGroup())
                .setSearchType(data.getSearchType())
                .setSearchWord(data.getSearchWord())
                .setSearchResult(data.getSearchResult())
                .setItemId(data.itemId)
                .setItemName(data.itemName)
                .setPrice(data.price)
                .setItemBrand(data.itemBrand)
                .setItemCategory(data.itemCategory)
                .setItemVariant(data.itemVariant)
                .setIndex(data.getIndex().toString())
                .setQuantity(data.quantity)
                .setItemCategory2(data.itemCategory2)
                .setItemListId(data.itemListId)
                .setItemListName(data.itemListName)
            AnalyticsManager.instance.trackEventImmediately(builder.buildPrimary())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic @JvmOverloads
    fun trackSelectEvent(
        data: TrackEventBean,
        eventName: String,
        pageType: String?,
        pageClass: String? = null
    ) {
        // Here the event name comes from the caller's argument, so the check tests that name
        // rather than the bean's own.
        if (arrayOf("DATA_PARSE_ERROR", "ELEMENT_NOT_ADDED")
                .contains(eventName)
        ) {
            Log.e("GA4_EVENT_ERROR", "event name parse error.")
            return
        }

        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setTag(data.tag)
                .setProductId(data.getProductId())
                .setSpuId(data.getSpuId())
                .setCommodityId(data.getCommodityId())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setRefTipEnabled(data.isHasRefTip())
                .setTipB(data.getB())
                .setTipC(data.getC().split(*charArrayOf())[0])
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setVersion(data.getVersion())
                .setPageReferrer(data.getPageReferrer())
                .setPageType(pageType)
                .setPageClass(if (pageClass != null) pageClass else "PhoneActivity")
                .setLink(data.getLink())
                .setItemId(data.itemId)
                .setItemName(data.itemName)
                .setPrice(data.price)
                .setItemBrand(data.itemBrand)
                .setItemCategory(data.itemCategory)
                .setItemVariant(data.itemVariant)
                .setIndex(data.getIndex().toString())
                .setQuantity(data.quantity)
            // Promotion and creative fields, plus the asset link, are added only to
            // select_promotion events.
            if (eventName == "select_promotion") {
                builder.setPromotionId(data.promotionId)
                    .setPromotionName(data.promotionName)
                    .setCreativeName(data.creativeName)
                    .setCreativeSlot(data.creativeSlot)
                builder.setAssetLink(data.asset_link)
            }
            // The item-list fields and the second category are added only to select_item events;
            // any other name sends just the common fields.
            if (eventName == "select_item") {
                builder.setItemCategory2(data.itemCategory2)
                    .setItemListId(data.itemListId)
                    .setItemListName(data.itemListName)
            }
            AnalyticsManager.instance.trackEventImmediately(builder.buildPrimary())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors trackSelectEvent for impressions, with the same name check, the PhoneActivity
     * default and the immediate primary send. Unlike trackSelectEvent, it does not add the spu id
     * to every event.
     */
    @JvmStatic @JvmOverloads
    fun trackViewEvent(
        data: TrackEventBean,
        eventName: String,
        pageType: String?,
        pageClass: String? = null
    ) {
        if (arrayOf("DATA_PARSE_ERROR", "ELEMENT_NOT_ADDED")
                .contains(eventName)
        ) {
            Log.e("GA4_EVENT_ERROR", "event name parse error.")
            return
        }

        try {
            val builder = Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setTag(data.tag)
                .setProductId(data.getProductId())
                .setCommodityId(data.getCommodityId())
                .setElementName(data.getElementName())
                .setElementTitle(data.getElementTitle())
                .setRefTipEnabled(data.isHasRefTip())
                .setTipB(data.getB())
                .setTipC(data.getC().split(*charArrayOf())[0])
                .setTipC1(data.getC1())
                .setTipD(data.getD())
                .setTipE(data.getE())
                .setVersion(data.getVersion())
                .setPageReferrer(data.getPageReferrer())
                .setPageType(pageType)
                .setPageClass(if (pageClass != null) pageClass else "PhoneActivity")
                .setLink(data.getLink())
                .setItemId(data.itemId)
                .setItemName(data.itemName)
                .setPrice(data.price)
                .setItemBrand(data.itemBrand)
                .setItemCategory(data.itemCategory)
                .setItemVariant(data.itemVariant)
                .setIndex(data.getIndex().toString())
                .setQuantity(data.quantity)
            if (eventName == "view_promotion") {
                builder.setPromotionId(data.promotionId)
                    .setPromotionName(data.promotionName)
                    .setCreativeName(data.creativeName)
                    .setCreativeSlot(data.creativeSlot)
                builder.setAssetLink(data.asset_link)
                // Only promotion views on the home page carry the spu id.
                if (pageType == "home") {
                    builder.setSpuId(data.getSpuId())
                }
            }
            if (eventName == "view_item_list") {
                builder.setItemCategory2(data.itemCategory2)
                    .setItemListId(data.itemListId)
                    .setItemListName(data.itemListName)
                // Every item-list view carries the spu id, whatever the page type.
                builder.setSpuId(data.getSpuId())
            }
            AnalyticsManager.instance.trackEventImmediately(builder.buildPrimary())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the page class is read from the bean; the screen name, path and tip values are fixed.
     * Through trackPageView, this also stores "discover_video" as the manager's page name. A null
     * bean sends nothing.
     */
    @JvmStatic
    fun trackDiscoverVideo(bean: TrackEventBean?) {
        if (bean == null) {
            return
        }
        try {
            AnalyticsManager.instance.trackPageView(
                bean.getPageClass(), "discover_video", "/discover/imagevideo",
                "37", "0",
                "", 1, "2868"
            )
        } catch (e: Exception) {
            // Failures are logged as a warning, and the event is dropped.
            Log.w("CommonTrackMethods", e.toString())
        }
    }
}
