/*
 * Turns cart-page interactions into analytics events and sends them to up to three sinks: Ga4Event
 * builders sent through AnalyticsManager, FBTrackManager.trackEvent, and tracking.EventBuilder.
 * Each companion method maps one interaction (adding or removing items, list exposure, item
 * selection, recommendation clicks, checkout and go-shopping clicks, cart view) onto a fixed set
 * of builder fields. Most fields are constants for page type "cart", and per-item fields are read
 * from CartItemData or RecommendItemData. The only shared state is the enabled flag: trackCartView
 * sends only while it is set and clears it on entry, so callers must call setEnabled(true) before
 * each cart view that should be reported. Only trackAddOrRemoveCart and trackRemoveFromCart catch
 * exceptions; the other methods let builder or manager exceptions reach the caller.
 */
package com.mi.global.shopcomponents.cart

import android.util.Log
import analytics.FBTrackManager
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import analytics2.StringUtils
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.CartListData
import com.mi.global.shopcomponents.cart.model.FrmTrack
import com.mi.global.shopcomponents.cart.model.RecommendItemData
import tracking.EventBuilder

/**
 * Abstract and holding only a companion object, so every method is called on the class name and no
 * instance is ever needed.
 */
abstract class CartAnalyticsUtils {

    companion object {
        /**
         * Starts false, so no cart view is reported until setEnabled(true) is called;
         * trackCartView resets it to false each time it passes the check.
         */
        private var enabled = false

        fun isEnabled(): Boolean {
            return enabled
        }

        fun setEnabled(enabled: Boolean) {
            CartAnalyticsUtils.enabled = enabled
        }

        /**
         * The flag chooses both the event name and the element name ("add" or "delete"). The
         * method sends a Ga4Event with quantity "1" and index "0", priced from salePrice, then a
         * FBTrackManager event with quantity 1 priced from data.price.
         */
        fun trackAddOrRemoveCart(data: CartItemData, add: Boolean) {
            var eventName = if (add) "add_to_cart" else "remove_from_cart"
            try {
                val action = if (add) "add" else "delete"
                val event = Ga4Event.EventBuilder()
                    .setFallbackType("click")
                    .setEventName(eventName)
                    .setTag("")
                    .setSpuId("")
                    .setCommodityId(data.commodityId)
                    .setElementName(action)
                    .setElementTitle("cart")
                    .setTipB("8")
                    .setTipC("11")
                    .setTipC1("")
                    .setTipD(1)
                    .setTipE("22912")
                    .setPageReferrer("")
                    .setPageType("cart")
                    .setPageClass("ShoppingCartActivityV2")
                    .setVersion("")
                    .setLink(data.jumpUrl)
                    .setItemId(data.itemId)
                    .setItemName(data.name)
                    .setPrice(data.salePrice.toString())
                    .setItemBrand(data.name)
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("cart")
                    .setIndex("0")
                    .setQuantity("1")
                    .setItemCategory2("")
                    .setProductId(data.productId)
                    .buildPrimary()

                // The Ga4Event is sent before the FBTrackManager call, so an exception here skips
                // the FBTrackManager event entirely.
                AnalyticsManager.instance.trackEventImmediately(event)

                if (add) {
                    FBTrackManager.trackEvent("add_to_cart", data.name, data.goodsId, 1, data.price.toString())
                } else {
                    FBTrackManager.trackEvent("remove_from_cart", data.name, data.goodsId, 1, data.price.toString())
                }
            } catch (e: Exception) {
                // Only the exception text is logged and the error is swallowed, so the caller
                // never learns the event was lost.
                Log.e("CartAnalyticsUtils", e.toString())
            }
        }

        /*
         * 埋点项: expose.view_item_list
         * 栏位: 购物车商品列表
         * */
        fun trackItemListExpose(itemList: ArrayList<CartItemData?>) {
            // i is incremented at the top of the loop, so inside the body i is the 1-based
            // position and i - 1 is the list index. For a list of 3 this sends three events with
            // tipD and index 1, 2, 3 for elements 0, 1, 2. An empty list sends nothing.
            var i = 0
            // The size is read once before the loop. For a null element every safe call yields
            // null, and price.toString() on null gives the string "null".
            var lenth = itemList.size
            while (i < lenth) {
                i++;
                val event = Ga4Event.EventBuilder()
                    .setFallbackType("expose")
                    .setEventName("view_item_list")
                    .setTag("")
                    .setProductId(itemList?.get(i - 1)?.productId)
                    .setSpuId("")
                    .setCommodityId(itemList?.get(i - 1)?.commodityId)
                    .setElementName("cart")
                    .setElementTitle("cart")
                    .setTipB("8")
                    .setTipC("10")
                    .setTipC1("")
                    .setTipD(i)
                    .setTipE("19114")
                    .setPageReferrer("")
                    .setPageType("cart")
                    .setPageClass("ShoppingCartActivityV2")
                    .setVersion("")
                    .setLink(itemList?.get(i - 1)?.jumpUrl)
                    .setItemId(itemList?.get(i - 1)?.itemId)
                    .setItemName(itemList?.get(i - 1)?.name)
                    .setPrice(itemList?.get(i - 1)?.price.toString())
                    .setItemBrand(itemList?.get(i - 1)?.name)
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("buy_together")
                    .setIndex(i.toString())
                    .setQuantity("")
                    .setItemCategory2("")
                    .setProductId(itemList?.get(i - 1)?.productId)
                    .buildPrimary()
                // One event is sent per element inside the loop, so a long cart list produces that
                // many immediate sends.
                AnalyticsManager.instance.trackEventImmediately(event)
            }
        }


        /**
         * index is 0-based and is shifted by one for both tipD and the index field, so index 0 is
         * reported as "1". Quantity comes from item.num, and currency and value are left empty.
         */
        fun trackAddToCart(
            item: CartItemData,
            index: Int
        ) {
            val event = Ga4Event.EventBuilder()
                .setFallbackType("click")
                .setEventName("add_to_cart")
                .setTag("")
                .setProductId(item.productId)
                .setSpuId("")
                .setCommodityId(item.commodityId)
                .setElementName("cart")
                .setElementTitle("cart")
                .setTipB("8")
                .setTipC("10")
                .setTipC1("")
                .setTipD(index + 1)
                .setTipE("19116")
                .setPageReferrer("")
                .setPageType("cart")
                .setPageClass("ShoppingCartActivityV2")
                .setVersion("")
                .setLink(item.jumpUrl)
                .setCurrency("")
                .setValue("")
                .setItemId(item.itemId)
                .setItemName(item.name)
                .setPrice(item.price.toString())
                .setItemBrand(item.name)
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("buy_together")
                .setIndex((index + 1).toString())
                .setQuantity(item.num.toString())
                .setItemCategory2("")
                .setProductId(item.productId)
                .buildPrimary()
            AnalyticsManager.instance.trackEventImmediately(event)
        }


        /**
         * Unlike the item events, this one is built with build() rather than buildPrimary(), is
         * sent with trackEvent, and carries no item fields; only elementTitle varies between
         * calls.
         */
        fun trackCheckoutClick(elementTitle: String) {
            val event = Ga4Event.EventBuilder()
                .setEventName("click")  //常量
                .setFallbackType("click")
                .setPageClass("ShoppingCartActivityV2")
                .setPageType("cart")    //常量
                .setElementName("check_out")    //常量
                .setElementTitle(elementTitle)
                .setTipB("8")
                .setTipC("3")
                .setTipD(1)
                .setTipE("3890")
                .setLink("")
                .setVersion("")
                .setPageReferrer("")
                .build()
            AnalyticsManager.instance.trackEvent(event)
        }

        /**
         * elementTitle is passed through as it is and may be null.
         */
        fun trackGoShoppingClick(elementTitle: String?) {
            // Has the same shape as trackCheckoutClick apart from the element name, tipC, tipE and
            // the fixed link "category".
            val event = Ga4Event.EventBuilder()
                .setEventName("click")
                .setFallbackType("click")
                .setPageClass("ShoppingCartActivityV2")
                .setPageType("cart")
                .setElementName("go_shopping")
                .setElementTitle(elementTitle)
                .setTipB("8")
                .setTipC("4")
                .setTipC1("")
                .setTipD(1) //常量
                .setTipE("3892")
                .setLink("category")
                .setVersion("")
                .setPageReferrer("")
                .build()
            AnalyticsManager.instance.trackEvent(event)
        }


        /**
         * position is used unchanged for both tipD and index, whereas trackAddToCart adds 1, so
         * the caller decides the numbering base. A null data gives null ids and the price string
         * "null".
         */
        fun trackSelectItem(
            data: CartItemData?,
            position: Int
        ) {
            val event = Ga4Event.EventBuilder()
                .setFallbackType("click")
                .setEventName("select_item")
                .setTag("")
                .setProductId(data?.productId)
                .setSpuId("")
                .setCommodityId(data?.commodityId)
                .setElementName("cart")
                .setElementTitle("cart")
                .setTipB("8")
                .setTipC("10")
                .setTipC1("")
                .setTipD(position)
                .setTipE("19115")
                .setPageReferrer("")
                .setPageType("cart")
                .setPageClass("ShoppingCartActivityV2")
                .setVersion("")
                .setLink(data?.jumpUrl)
                .setItemId(data?.itemId)
                .setItemName(data?.name)
                .setPrice(data?.price.toString())
                .setItemBrand(data?.name)
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("buy_together")
                .setIndex(position.toString())
                .setQuantity("")
                .setItemCategory2("")
                .setProductId(data?.productId)
                .buildPrimary()
            AnalyticsManager.instance.trackEventImmediately(event)
        }

        /**
         * The caller supplies the tip fields (b, c, e), the position i (used for both tipD and
         * index) and the event name and type. Only page type, page class, list name "recommend"
         * and quantity "1" are fixed.
         */
        fun trackRecommendClick(
            data: RecommendItemData,
            b: String,
            c: String,
            i: Int,
            e: String,
            eventName: String?,
            eventType: String,
            elementName: String,
            elementTitle: String?
        ) {
            // frm_track may be absent; alg, algGroup and algVer are then passed as null.
            val frmTrack: FrmTrack? = data.frm_track
            val event = Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setFallbackType(eventType)
                .setTag("")
                .setProductId(data.product_id.toString())
                .setSpuId("")
                .setCommodityId(data.commodity_id.toString())
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setTipB(b)
                .setTipC(c)
                .setTipD(i)
                .setTipE(e)
                .setPageReferrer("")
                .setPageType("cart")    //常量cart
                .setPageClass("ShoppingCartActivityV2")
                .setVersion("")
                .setLink(data.go_to_url)
                .setCurrency("")
                .setExpId("")
                .setAlg(frmTrack?.alg)
                .setAlgGroup(frmTrack?.algGroup)
                .setAlgVer(frmTrack?.algVer)
                .setItemId(data.item_id.toString())
                .setItemName(data.name)
                .setPrice(data.sale_price)
                .setItemBrand(data.name)
                .setItemCategory("")
                .setItemVariant("")
                .setItemListId("")
                .setItemListName("recommend")
                .setItemCategory2("")
                .setIndex(i.toString())
                .setQuantity("1")
                .buildPrimary()
            AnalyticsManager.instance.trackEventImmediately(event)
        }

        /**
         * mItemDataList holds mixed row objects, and only CartItemData rows produce events. Each
         * such row is sent three ways: to AnalyticsManager, to FBTrackManager and to
         * tracking.EventBuilder.
         */
        fun trackCartView(data: CartListData?, mItemDataList: ArrayList<Any>) {
            if (!isEnabled()) {
                return
            }
            // The flag is cleared before the list is inspected, so every enabled call, including
            // one for an empty cart, consumes it; repeated calls report only once per
            // setEnabled(true).
            setEnabled(false)
            // The test counts every row, not just items, so a list holding only non-item rows
            // takes this branch yet sends nothing, and the empty-cart event is not sent either.
            if (mItemDataList.size > 0) {    //有商品的另埋点
                // If data, checkout or payment is null, the safe-call chain ends in
                // null.toString(), so total becomes the string "null" rather than null.
                var total = data?.checkout?.payment?.total.toString()
                // i counts all rows, including non-item ones, so for [header, itemA, itemB] the
                // items get index "2" and "3".
                mItemDataList?.forEachIndexed { i, it ->
                    if(it is CartItemData) {
                        val event = Ga4Event.EventBuilder()
                            .setEventName("view_cart")
                            .setFallbackType("view")
                            .setGroupingName("")
                            .setPlaceholder("")
                            .setTag("")
                            .setProductId(it.productId)
                            .setSpuId("")
                            .setCommodityId(it.commodityId)
                            .setElementName("cart")
                            .setElementTitle("cart")
                            .setTipB("8")
                            .setTipC("0")
                            .setTipC1("")
                            .setTipD(0)
                            .setTipE("2321")
                            .setCurrency("")
                            .setPageReferrer("")
                            .setPageType("cart")
                            .setPageClass("ShoppingCartActivityV2")
                            .setVersion("")
                            .setLink(it.jumpUrl)
                            .setValue(total)
                            .setItemId(it.itemId)
                            .setItemName(it.name)
                            .setPrice(it.price.toString())
                            .setItemBrand(it.name)
                            .setItemCategory("")
                            .setItemVariant("")
                            .setItemListId("")
                            .setItemListName("")
                            .setIndex((i + 1).toString())
                            .setQuantity(it.num.toString())
                            .setItemCategory2("")
                            .buildPrimary()
                        AnalyticsManager.instance.trackEventImmediately(event)
                        FBTrackManager.trackEvent("view_cart", it.name, it.goodsId, it.num, it.price.toString())

                        // String fields fall back to "undefined" when StringUtils.isEmptyOrNull
                        // reports them empty. price and quantity are put raw, and value becomes
                        // 0.0 only when total counts as empty.
                        EventBuilder("view_cart")
                            .put("product_id", if (StringUtils.isEmptyOrNull(it.productId)) "undefined" else it.productId)
                            .put("commodity_id", if (StringUtils.isEmptyOrNull(it.commodityId)) "undefined" else it.commodityId)
                            .put("page", "/cart")// 页面路径
                            .put("element_name", "cart")
                            .put("element_title", "cart")
                            .put("page_type", "cart")// 页面名称
                            .put("page_class", "ShoppingCartActivityV2")// 页面类
                            .put("link", if (StringUtils.isEmptyOrNull(it.jumpUrl)) "undefined" else it.jumpUrl)
                            .put("value", if (StringUtils.isEmptyOrNull(total)) 0.0 else total)
                            .put("item_id", if (StringUtils.isEmptyOrNull(it.itemId)) "undefined" else it.itemId)
                            .put("item_name", if (StringUtils.isEmptyOrNull(it.name)) "undefined" else it.name)
                            .put("price", it.price)
                            .put("item_brand", if (StringUtils.isEmptyOrNull(it.name)) "undefined" else it.name)// 品牌
                            .put("quantity", it.num)
                            .apply {
                                // Inside apply, put refers to this EventBuilder, while it still
                                // refers to the forEachIndexed row. An empty category list matches
                                // neither branch, so no category keys are added.
                                if (it.categories != null) {
                                    if (it.categories?.size == 1) {
                                        put("category_id", it.categories?.get(0)?.cat_id)
                                        put("category_name", it.categories?.get(0)?.title)
                                    } else if (it.categories?.size!! >= 2) {
                                        val lastIndex = it.categories?.size!! - 1
                                        val lastIndex1 = it.categories?.size!! - 2
                                        put("category_id", it.categories?.get(lastIndex)?.cat_id)
                                        put("category_name", it.categories?.get(lastIndex)?.title)
                                        put("parent_category_id", it.categories?.get(lastIndex1)?.cat_id)
                                        put("parent_category_name", it.categories?.get(lastIndex1)?.title)
                                    }
                                }
                            }
                            .send()
                    }
                }
            } else {    //为空的
                // For an empty cart a single Ga4Event is sent, with every item field empty but the
                // same tipE as the per-item path. No FBTrackManager event is sent.
                val event = Ga4Event.EventBuilder()
                    .setFallbackType("view")
                    .setEventName("view_cart")
                    .setGroupingName("")
                    .setPlaceholder("")
                    .setTag("")
                    .setProductId("")
                    .setSpuId("")
                    .setCommodityId("")
                    .setElementName("")
                    .setElementTitle("")
                    .setTipB("8")
                    .setTipC("0")
                    .setTipC1("")
                    .setTipD(0)
                    .setTipE("2321")
                    .setCurrency("")
                    .setPageReferrer("")
                    .setPageType("cart")
                    .setPageClass("ShoppingCartActivityV2")
                    .setVersion("")
                    .setLink("")
                    .setValue("")
                    .setItemId("")
                    .setItemName("")
                    .setPrice("")
                    .setItemBrand("")
                    .setItemCategory("")
                    .setItemVariant("")
                    .setItemListId("")
                    .setItemListName("")
                    .setIndex("")
                    .setQuantity("")
                    .setItemCategory2("")
                    .buildPrimary()
                AnalyticsManager.instance.trackEventImmediately(event)
                // The empty-cart record carries only page type, page class and a quantity of 0.
                EventBuilder("view_cart")
                    .put("page_type", "cart")// 页面名称
                    .put("page_class", "ShoppingCartActivityV2")// 页面类
                    .put("quantity", 0)// 商品数量
                    .send()
            }
        }

        /**
         * mDeleteCartArr and mDeleteCartIndexArr are parallel lists: entry n of the index list is
         * the reported position of item n. total is sent as the value on every event; for example,
         * 199.0f becomes "199.0".
         */
        fun trackRemoveFromCart(
            mDeleteCartArr: ArrayList<CartItemData>,
            mDeleteCartIndexArr: List<Number>,
            total: Float
        ) {
            // An empty list sends nothing and returns before the try block.
            if (mDeleteCartArr.isEmpty()) {
                return
            }
            try {
                // Iterates by position so the same index reads both parallel lists. If the index
                // list is shorter, the lookup throws, events already sent stay sent, and the
                // remaining items are skipped.
                mDeleteCartArr.forEachIndexed { index, _ ->
                    val event = Ga4Event.EventBuilder()
                        .setFallbackType("click")
                        .setEventName("remove_from_cart")
                        .setTag("")
                        .setProductId(mDeleteCartArr[index].productId)
                        .setSpuId("")
                        .setCommodityId(mDeleteCartArr[index].commodityId)
                        .setElementName("cart")
                        .setElementTitle("cart")
                        .setTipB("8")
                        .setTipC("9")
                        .setTipC1("")
                        .setTipD(0)
                        .setTipE("19118")
                        .setPageReferrer("")
                        .setPageType("cart")
                        .setPageClass("ShoppingCartActivityV2")
                        .setVersion("")
                        .setLink(mDeleteCartArr[index].jumpUrl)
                        .setCurrency("")
                        .setValue(total.toString())
                        .setItemId(mDeleteCartArr[index].itemId)
                        .setItemName(mDeleteCartArr[index].name)
                        .setPrice(mDeleteCartArr[index].salePrice.toString())
                        .setItemBrand(mDeleteCartArr[index].name)
                        .setItemCategory("")
                        .setItemVariant("")
                        .setItemListId("")
                        .setItemListName("remove_cart")
                        .setIndex(mDeleteCartIndexArr[index].toInt().toString())
                        .setQuantity(mDeleteCartArr[index].num.toString())
                        .setItemCategory2("")
                        .setProductId(mDeleteCartArr[index].productId)
                        .buildPrimary()
                    AnalyticsManager.instance.trackEventImmediately(event)
                    // Here the FBTrackManager event is priced from salePrice and uses num as the
                    // quantity, unlike trackAddOrRemoveCart, which uses price and a quantity of 1.
                    FBTrackManager.trackEvent(
                        "remove_from_cart",
                        mDeleteCartArr[index].name,
                        mDeleteCartArr[index].goodsId,
                        mDeleteCartArr[index].num,
                        mDeleteCartArr[index].salePrice.toString()
                    )
                }
            } catch (e: Exception) {
                // A failure partway through the list is only logged, and the method returns
                // normally.
                Log.e("CartAnalyticsUtils", e.toString())
            }
        }
    }
}
