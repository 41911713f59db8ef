/*
 * Collects analytics event parameters through a chained builder and turns them into Android
 * Bundles, wrapped in a Ga4Event that carries the event name and two bundles. build() and
 * buildPrimary() run the same fixed sequence. First, list names are rebuilt from pageType. Next,
 * the tip step may replace list names and reclassifies product ids. Then the grouped put*Params
 * helpers copy the fields that are set into a bundle. Campaign values come from CampaignTracker.
 * TrackingRefState is shared across events: ordinary events store their ref tip and page type
 * there, and later login or logout events read them back. Building changes the builder's own
 * fields, so a builder should build only one event.
 */
package analytics2

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import analytics2.TrackingParams.TrackingRefState
import androidx.annotation.VisibleForTesting
import app.analytics.CampaignTracker
import app.util3.LocaleUtils
import com.mi.global.shopcomponents.util.isValidString
import com.xiaomi.elementcell.bean.MarketingTag
import shop.ShopGlobalClient

/**
 * Holds one built event. The constructor is private, so instances come only from EventBuilder,
 * which fills in the name and both bundles.
 */
class Ga4Event private constructor() {

    //buildPrimary 时只放 item 参数
    val primaryBundle: Bundle = Bundle()
    //事件参数，build 时 item 参数也放在这里
    val secondaryBundle: Bundle = Bundle()
    /**
     * Copied from the builder's eventName, which both build methods require to be non-empty.
     */
    var name: String? = null

    /**
     * Each setter stores into a private field and returns this for chaining. A few setters
     * normalise their input: truncation, "not_set" handling, price cleanup and lowercasing the
     * page type. Nothing is read until build() or buildPrimary(), so setters may be called in any
     * order, and a later call to the same setter wins.
     */
    class EventBuilder{

        private var alg: String? = null
        private var algVer: String? = null
        private var algGroup: String? = null
        private var tag: String? = null
        private var affiliation: String? = null
        private var assetId: String? = null
        private var assetLink: String? = null
        private var buttonName: String? = null
        private var commodityId: String? = null
        private var couponId: String? = null
        private var creativeSlot: String? = null
        private var creativeName: String? = null
        private var currency: String? = null
        private var dynamicLinkId: String? = null
        private var elementName: String? = null
        private var elementTitle: String? = null
        private var label: String? = null
        /**
         * Required: both build methods throw when it is null or empty. It also selects the tip,
         * login/logout, promotion and page_view branches.
         */
        private var eventName: String? = null
        private var link: String? = null
        private var itemBrand: String? = null
        private var itemCategory: String? = null
        private var itemCategory2: String? = null
        private var itemId: String? = null
        private var itemListId: String? = null
        private var itemListName: String? = null
        private var itemName: String? = null
        private var itemVariant: String? = null
        private var price: String? = null
        private var quantity: String? = null
        private var productId: String? = null
        private var promoCode: String? = null
        private var promoPrice: String? = null
        private var promotionId: String? = null
        private var promotionName: String? = null
        private var index: String? = null
        private var spuId: String? = null
        private var tax: String? = null
        private var paymentType: String? = null
        private var trPromoCode: String? = null
        private var trPromoPrice: String? = null
        private var shipping: String? = null
        private var title: String? = null
        private var value: String? = null
        private var version: String? = null
        private var orderStatus: String? = null
        private var orderId: String? = null
        private var expId: String? = null
        private var searchResult: String? = null
        private var searchType: String? = null
        private var searchWord: String? = null
        private var page: String? = null
        private var pageClass: String? = null
        private var pageReferrer: String? = null
        private var pageVersion: String? = null
        /**
         * Used as the prefix for rebuilt list names and as the source of page_type and
         * TrackingRefState.content. setPageType stores it lowercased.
         */
        private var pageType: String? = null
        private var location: String? = null
        private var tipE: String? = null
        private var groupingName: String? = null
        private var placeholder: String? = null
        private var tipD: String? = null
        private var perf: String? = null
        private var style: String? = null
        /**
         * The tip block is written only when tipB, tipC, tipD and tipE are all non-empty. tipC1 is
         * optional.
         */
        private var tipB: String? = null
        private var tipC: String? = null
        private var tipC1: String? = null
        private var commentCount: String? = null
        /**
         * Defaults to true, so ref_tip is written and TrackingRefState.term is updated unless a
         * caller turns this off.
         */
        private var refTipEnabled: Boolean = true
        /**
         * Defaults to false. Only the seven utm_* keys depend on it; lastsource is written either
         * way.
         */
        private var utmEnabled: Boolean = false
        private var stock:String? = null
        /**
         * Read only for events whose name contains "login" or "logout". There, null means the
         * shared ref state is reused rather than overwritten.
         */
        private var fallbackType: String? = null
        private var flag:Boolean? = true
        /**
         * Merged into secondaryBundle at the end of build() only; buildPrimary() ignores it.
         */
        private var extraBundle: Bundle? = null

        fun setAlg(alg: String?): EventBuilder {
            this.alg = alg
            return this
        }

        fun setAlgVer(algVer: String?): EventBuilder {
            this.algVer = algVer
            return this
        }

        fun setAlgGroup(algGroup: String?): EventBuilder {
            this.algGroup = algGroup
            return this
        }

        /**
         * Joins each non-empty sub_type with "::" and drops the trailing separator. For example,
         * sub_types "a", "" and "b" build "a::b::", which is cut to "a::b". A null or empty list,
         * or one with no sub_type, sets tag to "". That still overwrites any value an earlier
         * setTag stored.
         */
        fun setMarketingTags(marketingTagList: MutableList<MarketingTag>?): EventBuilder {
            if (null != marketingTagList && marketingTagList.isNotEmpty()) {
                val tagBuilder = StringBuilder()
                for (i in marketingTagList.indices) {
                    if (!TextUtils.isEmpty(marketingTagList[i].sub_type)) {
                        tagBuilder.append(marketingTagList[i].sub_type).append("::")
                    }
                }
                // A length above 2 means at least one sub_type was appended. A single "x" gives
                // "x::" (3 characters), which becomes "x".
                if (tagBuilder.length > 2) {
                    tag = tagBuilder.substring(0, tagBuilder.length - 2)
                } else {
                    tag = ""
                }
            } else {
                tag = ""
            }
            return this
        }

        /**
         * Shares the tag field with setMarketingTags, so whichever of the two is called last
         * decides the tag.
         */
        fun setTag(tag: String?): EventBuilder {
            this.tag = tag
            return this
        }

        /**
         * Stored after StringUtils.truncate(assetId, true). setAssetLink, setLink and
         * setCreativeName apply the same call, so these fields can hold a shortened value.
         */
        fun setAssetId(assetId: String?): EventBuilder {
            this.assetId = StringUtils.truncate(assetId, true)
            return this
        }


        fun setAssetLink(url: String?): EventBuilder {
            assetLink = StringUtils.truncate(url, true)
            return this
        }

        /**
         * A null argument is ignored and keeps any earlier name.
         */
        fun setButtonName(buttonName: String?): EventBuilder {
            if (null == buttonName) return this
            this.buttonName = buttonName
            return this
        }

        fun setCommodityId(commodityId: String?): EventBuilder {
            this.commodityId = commodityId
            return this
        }

        fun setCouponId(couponId: String?): EventBuilder {
            this.couponId = couponId
            return this
        }

        fun setCreativeSlot(creativeSlot: String?): EventBuilder {
            this.creativeSlot = creativeSlot
            return this
        }

        fun setCreativeName(creativeName: String?): EventBuilder {
            this.creativeName = StringUtils.truncate(creativeName, true)
            return this
        }

        /**
         * The argument acts only as a switch. Null leaves the field alone; any other value stores
         * LocaleUtils.getRegionCode(), which putOrderParams then writes as currency.
         */
        fun setCurrency(currency: String?): EventBuilder {
            if (null == currency) return this
            this.currency = LocaleUtils.getRegionCode()
            return this
        }

        fun setElementName(elementName: String?): EventBuilder {
            this.elementName = elementName
            return this
        }

        fun setElementTitle(title: String?): EventBuilder {
            this.elementTitle = title
            return this
        }

        /** An event label; sent as "label" when it is not empty. */
        fun setLabel(label: String?): EventBuilder {
            this.label = label
            return this
        }

        fun setEventName(eventName: String?): EventBuilder {
            this.eventName = eventName
            return this
        }

        fun setLink(link: String?): EventBuilder {
            this.link = StringUtils.truncate(link, true)
            return this
        }

        /**
         * Stores the result of StringUtils.resolveBrand, not the raw argument.
         */
        fun setItemBrand(itemBrand: String?): EventBuilder {
            this.itemBrand = StringUtils.resolveBrand(itemBrand)
            return this
        }

        fun setItemCategory(itemCategory: String?): EventBuilder {
            this.itemCategory = itemCategory
            return this
        }

        fun setItemCategory2(itemCategory2: String?): EventBuilder {
            this.itemCategory2 = itemCategory2
            return this
        }

        /**
         * "not_set" maps to null, which drops item_id from the bundle and keeps the id out of the
         * tip step's id list. A null argument maps to "", which still writes the item_id key. Any
         * other value is kept, though putTipParams may move it or clear it.
         */
        fun setItemId(itemId: String?): EventBuilder {
            this.itemId = when (itemId) {
                "not_set" -> null
                null -> ""
                else -> itemId
            }
            return this
        }

        fun setItemListId(itemListId: String?): EventBuilder {
            this.itemListId = itemListId
            return this
        }

        fun setItemListName(itemListName: String?): EventBuilder {
            this.itemListName = itemListName
            return this
        }

        /**
         * Same mapping as setItemId. "not_set" drops item_name, while null still writes the key
         * and leaves putItemParams to choose its value.
         */
        fun setItemName(itemName: String?): EventBuilder {
            this.itemName = when (itemName) {
                "not_set" -> null
                null -> ""
                else -> itemName
            }
            return this
        }

        fun setItemVariant(itemVariant: String?): EventBuilder {
            this.itemVariant = itemVariant
            return this
        }

        fun setPrice(price: String?): EventBuilder {
            this.price = if (!price.isValidString() || price == "not_set") "0.00" else price?.replace(",", "")
            return this
        }

        /**
         * Same mapping as setItemId. The stored text is parsed with toLong() in putItemParams, so
         * a non-numeric quantity also stops the price and index keys from being written.
         */
        fun setQuantity(quantity: String?): EventBuilder {
            this.quantity = when (quantity) {
                "not_set" -> null
                null -> ""
                else -> quantity
            }
            return this
        }


        fun setProductId(productId: String?): EventBuilder {
            this.productId = productId
            return this
        }

        fun setPromoCode(promoCode: String?): EventBuilder {
            this.promoCode = promoCode
            return this
        }

        /**
         * Null or empty input becomes "0.00", so even then putPriceParams writes a promo_price of
         * 0.0.
         */
        fun setPromoPrice(promoPrice: String?): EventBuilder {
            this.promoPrice = if (TextUtils.isEmpty(promoPrice)) "0.00" else promoPrice
            return this
        }

        fun setPromotionId(promotionId: String?): EventBuilder {
            this.promotionId = promotionId
            return this
        }

        fun setPromotionName(promotionName: String?): EventBuilder {
            this.promotionName = promotionName
            return this
        }

        /**
         * Parsed with toLong() in putItemParams, so it must be numeric text such as "3". It is the
         * last parse there, so a bad index is logged and dropped without losing other keys.
         */
        fun setIndex(index: String?): EventBuilder {
            this.index = index
            return this
        }

        fun setSpuId(spuId: String?): EventBuilder {
            this.spuId = spuId
            return this
        }

        /**
         * Empty or null input is ignored, so an earlier non-empty value survives.
         */
        fun setValue(value: String?): EventBuilder {
            if(!TextUtils.isEmpty(value)) {
                this.value = value
            }
            return this
        }

        //stock
        fun setStock(stock:String?) : EventBuilder{
            this.stock = stock
            return this
        }


        fun setTitle(title: String?): EventBuilder {
            this.title = title
            return this
        }


        fun setVersion(version: String?): EventBuilder {
            this.version = version
            return this
        }


        fun setOrderStatus(orderStatus: String?): EventBuilder {
            this.orderStatus = orderStatus
            return this
        }

        fun setExpId(expId: String?): EventBuilder {
            this.expId = expId
            return this
        }

        fun setSearchResult(searchResult: String?): EventBuilder {
            this.searchResult = searchResult
            return this
        }

        fun setSearchType(searchType: String?): EventBuilder {
            this.searchType = searchType
            return this
        }

        fun setSearchWord(word: String?): EventBuilder {
            this.searchWord = word
            return this
        }

        fun setPage(page: String?): EventBuilder {
            this.page = page
            return this
        }

        fun setPageClass(pageClass: String?): EventBuilder {
            this.pageClass = pageClass
            return this
        }

        fun setPageReferrer(referrer: String?): EventBuilder {
            this.pageReferrer = referrer
            return this
        }

        fun setPageType(pageType: String?): EventBuilder {
            this.pageType = StringUtils.toLowerCaseSafe(pageType)
            return this
        }

        fun setLocation(location: String?): EventBuilder {
            this.location = location
            return this
        }

        fun setTipE(tipE: String?): EventBuilder {
            this.tipE = tipE
            return this
        }

        /**
         * Stores the decimal text of the Int, so 5 becomes "5". Null leaves the previous tipD in
         * place.
         */
        fun setTipD(tipD: Int?): EventBuilder {
            if(tipD != null){
                this.tipD = tipD.toString()
            }
            return this
        }

        fun setPerf(perf: String?): EventBuilder {
            this.perf = perf
            return this
        }

        fun setStyle(styl: String?): EventBuilder {
            this.style = styl
            return this
        }

        /**
         * Sent only for event names listed in promotionEvents.
         */
        fun setGroupingName(name: String?): EventBuilder {
            this.groupingName = name
            return this
        }

        fun setPlaceholder(placeholder: String?): EventBuilder {
            this.placeholder = placeholder
            return this
        }

        fun setRefTipEnabled(enabled: Boolean): EventBuilder {
            this.refTipEnabled = enabled
            return this
        }

        fun setUtmEnabled(enabled: Boolean): EventBuilder {
            this.utmEnabled = enabled
            return this
        }

        fun setFallbackType(fallbackType: String?): EventBuilder {
            this.fallbackType = fallbackType
            return this
        }

        fun setTipB(tipB: String?): EventBuilder {
            this.tipB = tipB
            return this
        }

        fun setTipC(tipC: String?): EventBuilder {
            this.tipC = tipC
            return this
        }
        /**
         * Optional. When non-empty it is joined to tipC with "|" for tip generation and is also
         * sent on its own as tipC1.
         */
        fun setTipC1(tipC1: String?): EventBuilder {
            this.tipC1 = tipC1
            return this
        }

        fun setFlag(flag: Boolean?): EventBuilder{
            this.flag = flag
            return this
        }

        /**
         * Each key is written only when its field passes StringUtils.isNotEmptyString, so fields
         * left unset add nothing. Most of the put helpers below follow the same rule.
         */
        private fun putAlgorithmParams(bundle: Bundle) {
            if (StringUtils.isNotEmptyString(alg)) {
                bundle.putString("alg", if (StringUtils.isEmptyOrNull(alg)) UNDEFINED_VALUE else alg)
            }
            if (StringUtils.isNotEmptyString(algVer)) {
                bundle.putString("alg_ver", if (StringUtils.isEmptyOrNull(algVer)) UNDEFINED_VALUE else algVer)
            }

            if (StringUtils.isNotEmptyString(algGroup)) {
                bundle.putString("alg_group", if (StringUtils.isEmptyOrNull(algGroup)) UNDEFINED_VALUE else algGroup)
            }
        }

        /**
         * With utmEnabled, all seven utm_* keys are written, each holding the CampaignTracker
         * value or "" when that value is empty, so the keys are present even when there is no
         * campaign. Without utmEnabled, no utm_* key is written.
         */
        private fun putUtmParams(bundle: Bundle?){
            if(utmEnabled) {
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiType())) {
                    bundle?.putString("utm_type", CampaignTracker.instance.getMiType())
                } else {
                    bundle?.putString("utm_type", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiChannel())) {
                    bundle?.putString("utm_channel", CampaignTracker.instance.getMiChannel())
                } else {
                    bundle?.putString("utm_channel", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiCampaign())) {
                    bundle?.putString("utm_campaign", CampaignTracker.instance.getMiCampaign())
                } else {
                    bundle?.putString("utm_campaign", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiSource())) {
                    bundle?.putString("utm_source", CampaignTracker.instance.getMiSource())
                } else {
                    bundle?.putString("utm_source", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiMedium())) {
                    bundle?.putString("utm_medium", CampaignTracker.instance.getMiMedium())
                } else {
                    bundle?.putString("utm_medium", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiTerm())) {
                    bundle?.putString("utm_term", CampaignTracker.instance.getMiTerm())
                } else {
                    bundle?.putString("utm_term", "")
                }
                if (!TextUtils.isEmpty(CampaignTracker.instance.getMiContent())) {
                    bundle?.putString("utm_content", CampaignTracker.instance.getMiContent())
                } else {
                    bundle?.putString("utm_content", "")
                }
            }
            // Sits outside the utmEnabled check, so lastsource is written whenever CampaignTracker
            // has a non-empty last source.
            if (!TextUtils.isEmpty(CampaignTracker.instance.getLastSource())) {
                bundle?.putString("lastsource", CampaignTracker.instance.getLastSource())
            }
        }

        /**
         * Writes the link, asset, element, version, label and promo code fields under snake_case
         * keys, each only when it is set. dynamicLinkId is sent under dynamic_link_link_id. label
         * is copied as is, with no "undefined" fallback.
         */
        private fun putAffiliationParams(bundle: Bundle) {
            if (StringUtils.isNotEmptyString(affiliation)) {
                bundle.putString("affiliation", if (StringUtils.isEmptyOrNull(affiliation)) UNDEFINED_VALUE else affiliation)
            }
            if (StringUtils.isNotEmptyString(pageClass)) {
                bundle.putString("page_class", if (StringUtils.isEmptyOrNull(pageClass)) UNDEFINED_VALUE else pageClass)
            }
            if (StringUtils.isNotEmptyString(link)) {
                bundle.putString("link", if (StringUtils.isEmptyOrNull(link)) UNDEFINED_VALUE else link)
            }
            if (StringUtils.isNotEmptyString(dynamicLinkId)) {
                bundle.putString("dynamic_link_link_id", if (StringUtils.isEmptyOrNull(dynamicLinkId)) UNDEFINED_VALUE else dynamicLinkId)
            }
            if (StringUtils.isNotEmptyString(assetLink)) {
                bundle.putString("asset_link", if (StringUtils.isEmptyOrNull(assetLink)) UNDEFINED_VALUE else assetLink)
            }
            if (StringUtils.isNotEmptyString(assetId)) {
                bundle.putString("asset_id", if (StringUtils.isEmptyOrNull(assetId)) UNDEFINED_VALUE else assetId)
            }

            if (StringUtils.isNotEmptyString(version)) {
                bundle.putString("version", if (StringUtils.isEmptyOrNull(version)) UNDEFINED_VALUE else version)
            }

            if (StringUtils.isNotEmptyString(elementName)) {
                bundle.putString("element_name", if (StringUtils.isEmptyOrNull(elementName)) UNDEFINED_VALUE else elementName)
            }

            if (StringUtils.isNotEmptyString(elementTitle)) {
                bundle.putString("element_title", if (StringUtils.isEmptyOrNull(elementTitle)) UNDEFINED_VALUE else elementTitle)
            }
            if (StringUtils.isNotEmptyString(label)) {
                bundle.putString("label", label)
            }

            if(StringUtils.isNotEmptyString(promoCode)){
                bundle.putString("promo_code", if (StringUtils.isEmptyOrNull(promoCode)) UNDEFINED_VALUE else promoCode)
            }

            //trPromoCode
            if(StringUtils.isNotEmptyString(trPromoCode)){
                bundle.putString("tr_promo_code", if (StringUtils.isEmptyOrNull(trPromoCode)) UNDEFINED_VALUE else trPromoCode)
            }

        }


        /**
         * Runs after putTipParams, so itemId and the list fields are the rewritten values, not
         * what the caller set. item_id and item_name are gated on null rather than on emptiness. A
         * non-null empty value still writes the key, with "undefined" chosen when
         * StringUtils.isEmptyOrNull holds.
         */
        private fun putItemParams(bundle: Bundle?) {
            itemId?.let {
                bundle?.putString("item_id", if (StringUtils.isEmptyOrNull(it)) UNDEFINED_LABEL else itemId)
            }
            itemName?.let{
                bundle?.putString("item_name", if (StringUtils.isEmptyOrNull(it)) UNDEFINED_LABEL else itemName)
            }
            if (StringUtils.isNotEmptyString(itemBrand)) {
                bundle?.putString("item_brand", if (StringUtils.isEmptyOrNull(itemBrand)) UNDEFINED_VALUE else itemBrand)
            }
            if (StringUtils.isNotEmptyString(itemCategory)) {
                bundle?.putString("item_category", if (StringUtils.isEmptyOrNull(itemCategory)) UNDEFINED_VALUE else itemCategory)
            }
            if (StringUtils.isNotEmptyString(itemCategory2)) {
                bundle?.putString("item_category2", if (StringUtils.isEmptyOrNull(itemCategory2)) UNDEFINED_VALUE else itemCategory2)
            }
            if (StringUtils.isNotEmptyString(itemVariant)) {
                bundle?.putString("item_variant", if (StringUtils.isEmptyOrNull(itemVariant)) UNDEFINED_VALUE else itemVariant)
            }
            if (StringUtils.isNotEmptyString(itemListName)) {
                bundle?.putString("item_list_name", if (StringUtils.isEmptyOrNull(itemListName)) UNDEFINED_VALUE else itemListName)
            }
            if (StringUtils.isNotEmptyString(itemListId)) {
                bundle?.putString("item_list_id", if (StringUtils.isEmptyOrNull(itemListId)) UNDEFINED_VALUE else itemListId)
            }
            if (StringUtils.isNotEmptyString(creativeName)) {
                bundle?.putString("creative_name", if (StringUtils.isEmptyOrNull(creativeName)) UNDEFINED_VALUE else creativeName)
            }
            if (StringUtils.isNotEmptyString(creativeSlot)) {
                bundle?.putString("creative_slot", if (StringUtils.isEmptyOrNull(creativeSlot)) UNDEFINED_VALUE else creativeSlot)
            }
            if (StringUtils.isNotEmptyString(promotionId)) {
                bundle?.putString("promotion_id", if (StringUtils.isEmptyOrNull(promotionId)) UNDEFINED_VALUE else promotionId)
            }
            if (StringUtils.isNotEmptyString(promotionName)) {
                bundle?.putString("promotion_name", if (StringUtils.isEmptyOrNull(promotionName)) UNDEFINED_VALUE else promotionName)
            }

            // Numbers are parsed in the order quantity, price, index. The first parse failure is
            // logged and skips the keys after it, while the string keys above are already in the
            // bundle. For example, quantity "2" and price "1299.00" give putLong 2 and putDouble
            // 1299.0.
            try {
                quantity?.let {
                    val quantity = if (StringUtils.isEmptyOrNull(it)) DEFAULT_LONG else it.toLong()
                    bundle?.putLong("quantity", quantity)
                }
                price?.let {
                    val price = if (StringUtils.isEmptyOrNull(it)) DEFAULT_DOUBLE else it.toDouble()
                    bundle?.putDouble("price", price)
                }
                if (StringUtils.isNotEmptyString(index)) {
                    val i = if (StringUtils.isEmptyOrNull(index)) DEFAULT_LONG else index!!.toLong()
                    bundle?.putLong("index", i)
                }

            } catch (e:Exception) {
                Log.e("GA4Bundle->Inner", e.toString())
            }

        }



        /**
         * Runs after putTipParams, so product_id, spu_id and commodity_id carry the values left
         * after the ids were reclassified. currency is the region code stored by setCurrency.
         */
        private fun putOrderParams(bundle: Bundle) {
            if (StringUtils.isNotEmptyString(orderStatus)) {
                bundle.putString("order_status", if (StringUtils.isEmptyOrNull(orderStatus)) UNDEFINED_VALUE else orderStatus)
            }
            if (StringUtils.isNotEmptyString(orderId)) {
                bundle.putString("order_id", if (StringUtils.isEmptyOrNull(orderId)) UNDEFINED_VALUE else orderId)
            }

            if (StringUtils.isNotEmptyString(currency)) {
                bundle.putString("currency", if (StringUtils.isEmptyOrNull(currency)) UNDEFINED_VALUE else currency)
            }

            if (StringUtils.isNotEmptyString(productId)) {
                bundle.putString("product_id", if (StringUtils.isEmptyOrNull(productId)) UNDEFINED_VALUE else productId)
            }

            //coupon_id=couponId

            if (StringUtils.isNotEmptyString(couponId)) {
                bundle.putString("coupon_id", if (StringUtils.isEmptyOrNull(couponId)) UNDEFINED_VALUE else couponId)
            }

            //paymentType
            if(StringUtils.isNotEmptyString(paymentType)){
                bundle.putString("payment_type", if (StringUtils.isEmptyOrNull(paymentType)) UNDEFINED_VALUE else paymentType)
            }
            //stock
            if(StringUtils.isNotEmptyString(stock)){
                bundle.putString("stock",if(StringUtils.isEmptyOrNull(stock)) UNDEFINED_VALUE else stock)
            }
            //commodity id
            if(StringUtils.isNotEmptyString(commodityId)){
                bundle.putString("commodity_id",if(StringUtils.isEmptyOrNull(commodityId)) UNDEFINED_VALUE else commodityId)
            }
            //tag
            if(StringUtils.isNotEmptyString(tag)){
                bundle.putString("tag",if(StringUtils.isEmptyOrNull(tag)) UNDEFINED_VALUE else tag)
            }
            //spuid
            if(StringUtils.isNotEmptyString(spuId)){
                bundle.putString("spu_id",if(StringUtils.isEmptyOrNull(spuId)) UNDEFINED_VALUE else spuId)
            }
        }

        /**
         * Writes exp_id and the three search_* keys, each only when its field is set.
         */
        private fun putSearchParams(bundle: Bundle) {
            if (StringUtils.isNotEmptyString(expId)) {
                bundle.putString("exp_id", if (StringUtils.isEmptyOrNull(expId)) UNDEFINED_VALUE else expId)
            }
            if (StringUtils.isNotEmptyString(searchWord)) {
                bundle.putString("search_word", if (StringUtils.isEmptyOrNull(searchWord)) UNDEFINED_VALUE else searchWord)
            }
            if (StringUtils.isNotEmptyString(searchType)) {
                bundle.putString("search_type", if (StringUtils.isEmptyOrNull(searchType)) UNDEFINED_VALUE else searchType)
            }
            if (StringUtils.isNotEmptyString(searchResult)) {
                bundle.putString("search_result", if (StringUtils.isEmptyOrNull(searchResult)) UNDEFINED_VALUE else searchResult)
            }
        }

        private fun putPriceParams(bundle: Bundle) {
            try {
                if (StringUtils.isNotEmptyString(promoPrice)) {
                    val price = if (StringUtils.isEmptyOrNull(promoPrice)) DEFAULT_DOUBLE else promoPrice!!.toDouble()
                    bundle.putDouble("promo_price", price)
                }

                if (StringUtils.isNotEmptyString(value)) {
                    val price = if (StringUtils.isEmptyOrNull(value)) DEFAULT_DOUBLE else value!!.toDouble()
                    bundle.putDouble("value", price)
                }

                if (StringUtils.isNotEmptyString(shipping)) {
                    val ship = if (StringUtils.isEmptyOrNull(shipping)) DEFAULT_DOUBLE else shipping!!.toDouble()
                    bundle.putDouble("shipping", ship)
                }
                if (StringUtils.isNotEmptyString(tax)) {
                    val t = if (StringUtils.isEmptyOrNull(tax)) DEFAULT_DOUBLE else tax!!.toDouble()
                    bundle.putDouble("tax", t)
                }

                if (StringUtils.isNotEmptyString(trPromoPrice)){
                    val trPrice = if(StringUtils.isEmptyOrNull(trPromoPrice)) DEFAULT_DOUBLE else trPromoPrice!!.toDouble()
                    bundle.putDouble("tr_promo_price", trPrice)
                }
                if (StringUtils.isNotEmptyString(commentCount)) {
                    val count = if (StringUtils.isEmptyOrNull(commentCount)) DEFAULT_INT else commentCount!!.toInt()
                    bundle.putInt("commentNbrofTotal", count)
                }

            }catch (e: NumberFormatException){
                Log.e("GA4Bundle", e.toString())
            }
        }

        /**
         * Writes title, location, page, page_referrer and page_version when set. page_type is
         * written separately by putTipParams.
         */
        private fun putPageParams(bundle: Bundle){
            if (StringUtils.isNotEmptyString(title)) {
                bundle.putString("title", if (StringUtils.isEmptyOrNull(title)) UNDEFINED_VALUE else title)
            }
            if (StringUtils.isNotEmptyString(location)) {
                bundle.putString("location", if (StringUtils.isEmptyOrNull(location)) UNDEFINED_VALUE else location)
            }
            if (StringUtils.isNotEmptyString(page)) {
                bundle.putString("page", if (StringUtils.isEmptyOrNull(page)) UNDEFINED_VALUE else page)
            }
            if (StringUtils.isNotEmptyString(pageReferrer)) {
                bundle.putString("page_referrer", if (StringUtils.isEmptyOrNull(pageReferrer)) UNDEFINED_VALUE else pageReferrer)
            }
            if (StringUtils.isNotEmptyString(pageVersion)) {
                bundle.putString("page_version", if (StringUtils.isEmptyOrNull(pageVersion)) UNDEFINED_VALUE else pageVersion)
            }
        }


        /**
         * grouping_name, placeholder and style are written only for event names in
         * promotionEvents. login_status is written only for page_view, as "yes" or "no" from the
         * shop client's hasLogin().
         */
        private fun putButtonParams(bundle: Bundle){
            if (StringUtils.isNotEmptyString(buttonName)) {
                bundle.putString("button_name", if (StringUtils.isEmptyOrNull(buttonName)) UNDEFINED_VALUE else buttonName)
            }
            if (eventName in promotionEvents) {
                if (StringUtils.isNotEmptyString(groupingName)) {
                    bundle.putString("grouping_name", groupingName)
                }
                if (StringUtils.isNotEmptyString(placeholder)) {
                    bundle.putString("placeholder", placeholder)
                }
                if (StringUtils.isNotEmptyString(style)) {
                    bundle.putString("style", style)
                }
            }
            if("page_view" == eventName){
                if (ShopGlobalClient.config.shopCommonImpl.hasLogin()){
                    bundle.putString("login_status", "yes")
                }else{
                    bundle.putString("login_status", "no")
                }
            }
        }


        /**
         * Only build() calls this, so buildPrimary() never sends perf.
         */
        private fun putPerfParams(bundle: Bundle) {
            if (StringUtils.isNotEmptyString(perf) && !StringUtils.isEmptyOrNull(perf)) {
                bundle.putString("perf", perf)
            }
        }

        /**
         * Replaces itemListId rather than extending it: a non-null id becomes pageType plus
         * ".tipC", or ".tipC1" when tipC is null. So pageType "home" with tipC "b2" turns any id
         * into "home.b2". itemListName keeps its value behind the prefix, so "phones" becomes
         * "home.phones". Null fields stay null. Running this twice adds the prefix again, which is
         * one reason a builder should build only once.
         */
        private fun buildListNames(){
            if(null != itemListId) {
                val sb = StringBuilder()
                pageType?.let { sb.append(it) }
                if(tipC != null){
                    sb.append(".")
                    sb.append(tipC)
                }else if(tipC1 != null){
                    sb.append(".")
                    sb.append(tipC1)
                }
                itemListId = sb.toString()
            }

            if(null != itemListName) {
                val sb = StringBuilder()
                pageType?.let { sb.append(it) }
                itemListName?.let {
                    sb.append(".")
                    sb.append(it)
                }
                itemListName = sb.toString()
            }

            // Reports the rebuilt names through StringUtils.trackSelectItem before putTipParams
            // may replace them for non-item events.
            StringUtils.trackSelectItem(eventName, itemListName, itemListId)

        }





        /**
         * Both build methods call this before the other helpers, because it rewrites fields they
         * read: the list names, itemId, productId, spuId and commodityId. For events not in
         * itemEvents, a non-null list name or id is replaced with the "item_list_name" or
         * "item_list_id" value read through shopCommonImpl.getString, with "" as the default.
         */
        private fun putTipParams(bundle: Bundle?){

            //获取itemListId && itemlistName
            if(itemListName != null && !itemEvents.contains(eventName)){
                itemListName = ShopGlobalClient.config.shopCommonImpl.getString(
                    ShopGlobalClient.getContext(),
                    "item_list_name",
                    ""
                )
            }

            if(itemListId != null && !itemEvents.contains(eventName)){
                itemListId = ShopGlobalClient.config.shopCommonImpl.getString(
                    ShopGlobalClient.getContext(),
                    "item_list_id",
                    ""
                )
            }

            //追加item_id, 并生成tip
            val ids: MutableList<String> = ArrayList()
            // Non-empty ids are gathered in the order itemId, productId, spuId, commodityId, and
            // each field is reset to "". An id that matches none of the rules below therefore
            // disappears from its original field.
            if(itemId != null && !TextUtils.isEmpty(itemId)){
                ids.add(itemId!!)
                itemId = ""
            }
            if(productId != null && !TextUtils.isEmpty(productId)){
                ids.add(productId!!)
                productId = ""
            }
            if(spuId != null && !TextUtils.isEmpty(spuId)){
                ids.add(spuId!!)
                spuId = ""
            }
            if(commodityId != null && !TextUtils.isEmpty(commodityId)){
                ids.add(commodityId!!)
                commodityId = ""
            }
            if(ids.size > 0){
                // Each id is tested against every rule independently, so one id can fill several
                // fields and a later id overwrites an earlier one. For example, itemId "4001,4002"
                // becomes "4001"; a bare "4001" also fills productId because its length is in
                // 3..6. "3123456" becomes commodityId only.
                for( i in ids.indices){
                    if(ids[i].startsWith("4")){
                        try{
                            //逗号分隔时只取第一个，超过26位则清空
                            itemId = if(ids[i].contains(",")){
                                ids[i].split(",")[0]
                            }else ids[i]
                            // An id longer than 26 characters after the split is cleared to ""
                            // rather than shortened.
                            if(itemId!!.length > 26){
                                itemId = ""
                            }
                        }catch (e:Exception){
                            itemId = ""
                        }

                    }
                    if(ids[i].startsWith("3") && ids[i].length <= 10){
                        commodityId = ids[i]
                    }
                    if(ids[i].startsWith("SPU") || ids[i].startsWith("spu")){
                        spuId = ids[i]
                    }

                    if(ids[i].length in 3..6){
                        productId = ids[i]
                    }
                }
            }

            // eventName is already known to be non-empty here. Names containing "login" or
            // "logout" skip tip generation and take the shared-state branch below.
            if(eventName?.contains("login") == false && eventName?.contains("logout") == false) {
                // When tipC1 is set, tipC and tipC1 are joined with "|" before being passed to
                // generateTags, so "b2" and "3" give "b2|3".
                if (!TextUtils.isEmpty(tipB) && !TextUtils.isEmpty(tipC) && !TextUtils.isEmpty(tipD) && !TextUtils.isEmpty(
                        tipE
                    )
                ) {
                    val tip = PageTracker.instance.generateTags(
                        eventName,
                        pageType,
                        tipB,
                        if (TextUtils.isEmpty(tipC1)) tipC else "$tipC|$tipC1",
                        tipD,
                        tipE
                    )
                    // The first result is sent as tip. The second result, when refTipEnabled is
                    // true, is sent as ref_tip and also stored in the shared TrackingRefState.term
                    // for later login or logout events.
                    bundle?.putString("tip", tip[0])

                    if (refTipEnabled) {
                        TrackingRefState.term = tip[1].toString()
                        bundle?.putString("ref_tip", tip[1])
                    }
                    // tipA is a fixed literal, and the raw tip parts are sent alongside the
                    // generated tip.
                    bundle?.putString("tipA", "16")
                    bundle?.putString("tipB", tipB)
                    bundle?.putString("tipC", tipC)
                    if (StringUtils.isNotEmptyString(tipC1)) {
                        bundle?.putString("tipC1", if(TextUtils.isEmpty(tipC1)) UNDEFINED_VALUE else tipC1)
                    }
                    bundle?.putString("tipD", tipD)
                    bundle?.putString("tipE", tipE)
                }

                // page_type and TrackingRefState.content are set whenever pageType is non-empty,
                // even when the tip block was skipped.
                if(StringUtils.isNotEmptyString(pageType)) {
                    TrackingRefState.content = pageType.toString()
                    bundle?.putString(
                        "page_type",
                        if (StringUtils.isEmptyOrNull(pageType)) UNDEFINED_VALUE else pageType
                    )
                }
            }else {
                //判断是否回退事件
                if(fallbackType == null){
                    // Login and logout events without a fallbackType reuse the ref tip and page
                    // type last stored by an earlier event, so their values depend on which event
                    // was built before.
                    bundle?.putString("ref_tip", TrackingRefState.term)
                    bundle?.putString("page_type", TrackingRefState.content)

                }else{
                    // With a fallbackType, the shared state is overwritten with this event's
                    // pageType and a fixed term literal, and both values are also written to the
                    // bundle.
                    TrackingRefState.content = pageType.toString()
                    TrackingRefState.term = "16.107.my_account.0.16719"
                    bundle?.putString("ref_tip", TrackingRefState.term)
                    bundle?.putString("page_type", if (StringUtils.isEmptyOrNull(pageType)) UNDEFINED_VALUE else pageType)
                }
            }
        }

        /**
         * Applies the grouped helpers to one bundle. It leaves out the tip, item and perf params,
         * which each build method places itself.
         */
        private fun putAllParams(bundle: Bundle) {
            putUtmParams(bundle)
            putAffiliationParams(bundle)
            putAlgorithmParams(bundle)
            putSearchParams(bundle)
            putOrderParams(bundle)
            putPriceParams(bundle)
            putPageParams(bundle)
            putButtonParams(bundle)
        }


        /**
         * Splits the event: item fields go to primaryBundle and all other fields to
         * secondaryBundle, while perf and extraBundle are left out. Throws NullPointerException
         * when eventName is null or empty, before any builder field is changed.
         */
        fun buildPrimary(): Ga4Event{
            if (TextUtils.isEmpty(eventName)) {
                throw NullPointerException("eventName不能为空")
            }
            val bm = Ga4Event()
            bm.name = eventName
            buildListNames()
            //put tip first
            putTipParams(bm.secondaryBundle)
            putAllParams(bm.secondaryBundle)

            putItemParams(bm.primaryBundle)
            return bm
        }

        /**
         * Puts every group into secondaryBundle and leaves primaryBundle empty. extraBundle is
         * merged last, so any of its keys replace same-named keys written above. Like
         * buildPrimary, it rewrites builder fields while building.
         */
        fun build(): Ga4Event{
            if (TextUtils.isEmpty(eventName)) {
                throw NullPointerException("eventName不能为空")
            }
            val bm = Ga4Event()
            bm.name = eventName
            buildListNames()
            //put tip first
            putTipParams(bm.secondaryBundle)
            putAllParams(bm.secondaryBundle)

            putItemParams(bm.secondaryBundle)
            putPerfParams(bm.secondaryBundle)

            extraBundle?.let {
                bm.secondaryBundle.putAll(it)
            }

            return bm
        }

    }






    /**
     * Constants and event-name lists shared by the builder. Both placeholders hold the same
     * "undefined" text; UNDEFINED_LABEL is used only for item_id and item_name.
     */
    @VisibleForTesting
    companion object{
        private const val UNDEFINED_LABEL:String = "undefined"
        private const val UNDEFINED_VALUE:String = "undefined"
        private const val DEFAULT_INT = 0
        private const val DEFAULT_DOUBLE = 0.0
        private const val DEFAULT_LONG = 0L
        /**
         * In putTipParams, events in this list keep their own list names. For every other event, a
         * non-null list name or id is replaced with the stored value.
         */
        private val itemEvents = arrayOf(
            "select_item",
            "view_item_list",
            "page_view",
            "click",
            "expose"
        )

        /**
         * Only these event names get grouping_name, placeholder and style in putButtonParams.
         */
        val promotionEvents = arrayOf(
            "view_promotion",
            "view_item_list",
            "expose",
            "select_promotion",
            "select_item",
            "click"
        )

    }

}
