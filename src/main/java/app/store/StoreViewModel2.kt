/*
 * Backs the store page. It fetches the page's component layout, keeps only the layouts that can be
 * shown, and starts the follow-up requests that fill in the week, new-product and daily-pick
 * modules. The follow-up callbacks write their data into the element objects inside the returned
 * layouts and then post small index arrays, so an observer can find and refresh just those cells.
 * buildLayouts records each module's position in maps keyed by layout id. Daily picks are cached
 * in one field that prefetchDailyPicks or loadDailyPicks fill and takeDailyPicks empties. The
 * tracking methods send store views, clicks and notice events to OneTrack and the GA4 analytics
 * layer.
 */
package app.store

import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import analytics2.GaEventTracker
import analytics2.StringUtils
import analytics2.TrackingParams
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.newmodel.ComponentBean
import com.mi.global.shopcomponents.newmodel.home.HomeFlashSaleFollowResult
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData
import com.mi.global.shopcomponents.newmodel.storelayout.DailyPickBean
import com.mi.global.shopcomponents.newmodel.storelayout.NewProductBean
import com.mi.global.shopcomponents.newmodel.storelayout.ShopBean
import com.mi.global.shopcomponents.newmodel.storelayout.WeekBean
import com.mi.global.shopcomponents.newmodel.virtualview.VirtualViewResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.Device
import com.xiaomi.elementcell.bean.ComponentInfo.Layouts
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean
import com.xiaomi.elementcell.bean.ElementDailyPickBean
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.ExtendsInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import app.common2.FeatureFlags
import logging.Logger
import app.utilholder.SerialFormat
import org.json.JSONObject
import storefront.LayoutFactory
import storefront.ModuleTypeMap
import tracking.EventBuilder
import app.ui.DailyPickClock
import app.ui.ElementTypes
import app.click.RequestViewModel
import virtualview.VersionUpdater
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no view references; every result leaves through a MutableLiveData field or a mutated bean.
 * The LiveData fields are filled with postValue, so they can be written from any thread, and an
 * observer may see only the last of several values posted close together.
 */
class StoreViewModel2(modelTag: String) : RequestViewModel(modelTag) {
    private val modelTag = modelTag
    /**
     * Set to an empty string when VersionUpdater reports a version update from loadVirtualView;
     * the value itself carries nothing.
     */
    private val versionResetLiveData = MutableLiveData<String>()
    private val pageLiveData = MutableLiveData<String>()
    private val followChangeLiveData = MutableLiveData<DailyPickFollowChangeBean>()
    /**
     * weekLiveData, newProductLiveData and storeShopLiveData carry the triple (layoutIndex, j,
     * childPosition) built in buildLayouts. Here j is the child's index inside its own layout.
     */
    private val weekLiveData = MutableLiveData<IntArray>()
    private val newProductLiveData = MutableLiveData<IntArray>()
    private val shopPositionLiveData = MutableLiveData<IntArray>()
    /**
     * First holds (childrenPosition, layoutPosition) in the order loadDailyPicks builds it; second
     * holds the picks returned by takeDailyPicks.
     */
    private val dailyPickLiveData = MutableLiveData<Pair<IntArray, ArrayList<ElementDailyPickBean>>>()
    private val storeShopLiveData = MutableLiveData<Pair<IntArray, ElementInfo>>()
    /**
     * Posted once per view model, on the first successful component load, with the elapsedRealtime
     * of that moment.
     */
    private val loadTimeLiveData = MutableLiveData<Long>()
    private val layoutsLiveData = MutableLiveData<MutableList<Layouts>>()
    /** A notice for the top of the store page; the page shows each one posted here. */
    val notifyLiveData = MutableLiveData<NewNoticeData>()
    /**
     * The position maps are keyed by layout id. Their values are flat child indices
     * (childPosition) from buildLayouts, and daily pick entries store (layoutIndex, childPosition).
     */
    private val weekPositions = mutableMapOf<Int?, Int?>()
    private val shopPositions = mutableMapOf<Int?, Int>()
    private val dailyPickPositions = mutableMapOf<Int?, IntArray>()
    private val newProductPositions = mutableMapOf<Int?, Int>()
    /**
     * Cached daily-pick sessions shared by prefetchDailyPicks, loadDailyPicks and takeDailyPicks;
     * null means nothing is cached or the cache was already taken.
     */
    private var dailyPicks: MutableList<ElementDailyPickBean>? = null
    /**
     * Guards loadTimeLiveData so a reload of the components does not post a second load time.
     */
    private var initialLoaded = false
    /**
     * Wall-clock millis of the last follow click accepted by followDailyPick; zero until the first
     * click.
     */
    private var lastFollowTime: Long = 0

    /**
     * Sends a generic GA4 event with page type and class fixed to the store; chosen by trackEvent
     * when the GA event name is in TrackingParams.eventNames.
     */
    private fun reportGaEvent(eventBean: TrackEventBean) {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName(eventBean.gaEventName)
                .setFallbackType(eventBean.eventName)
                .setPageClass("StoreFragment")
                .setPageType("store")
                .setElementName(eventBean.elementName)
                .setElementTitle(eventBean.elementTitle)
                .setTipB(eventBean.b)
                .setTipC(eventBean.c!!.split("|")[0])
                .setTipC1(eventBean.c1)
                .setTipD(eventBean.d)
                .setTipE(eventBean.e)
                .setLink(eventBean.link)
                .setVersion(Device.versionName)
                .setPageReferrer(eventBean.pageReferrer)
             .build()
        )
    }

    /**
     * Sends the product-level GA4 event through trackEventImmediately and buildPrimary, which
     * trackEvent uses for every GA event name not in TrackingParams.eventNames. It carries the
     * same element and tip fields as reportGaEvent plus item, algorithm and promotion fields.
     */
    private fun reportProductEvent(eventBean: TrackEventBean) {
        AnalyticsManager.instance.trackEventImmediately(
            Ga4Event.EventBuilder()
                .setEventName(eventBean.gaEventName)
                .setFallbackType(eventBean.eventName).setTag(eventBean.tag)
                .setProductId(eventBean.productId)
                .setSpuId(eventBean.spuId)
                .setCommodityId(eventBean.commodityId)
                .setElementName(eventBean.elementName)
                .setElementTitle(eventBean.elementTitle)
                .setTipB(eventBean.b)
                .setTipC(eventBean.c!!.split("|")[0])
                .setTipC1(eventBean.c1)
                .setTipD(eventBean.d)
                .setTipE(eventBean.e)
                .setPageReferrer(eventBean.pageReferrer)
                .setAlg(eventBean.alg)
                .setAlgGroup(eventBean.algGroup)
                .setAlgVer(eventBean.algVer)
                .setPageType("store")
                .setPageClass("StoreFragment")
                .setVersion(Device.versionName)
                .setLink(eventBean.link)
                .setAssetLink(eventBean.asset_link)
                .setStock(eventBean.stock)
                .setItemId(eventBean.itemId)
                .setItemName(eventBean.itemName)
                .setPrice(eventBean.price)
                .setItemBrand(eventBean.itemBrand)
                .setItemCategory(eventBean.itemCategory)
                .setItemVariant(eventBean.itemVariant)
                .setItemListId(eventBean.itemListId)
                .setItemListName(eventBean.itemListName)
                .setItemCategory2(eventBean.itemCategory2)
                .setIndex(eventBean.index.toString())
                .setQuantity(eventBean.quantity)
                .setPromotionId(eventBean.promotionId)
                .setPromotionName(eventBean.promotionName)
                .setCreativeName(eventBean.creativeName)
                .setCreativeSlot(eventBean.creativeSlot)
                .buildPrimary()
        )
    }

    /**
     * 上报 select_item / select_promotion 事件，空值以 "undefined" 填充
     */
    private fun reportSelectItemEvent(eventBean: TrackEventBean) {
        // Unlike the other two GA reports, this one builds its event by hand. Every field except
        // page_class and version falls back to the literal "undefined", so the event never carries
        // an empty or missing value.
        val nameEvent = if (TextUtils.isEmpty(eventBean.gaEventName)) "undefined" else eventBean.gaEventName
        val builder = EventBuilder(nameEvent)
        builder.put("tag", if (StringUtils.isEmptyOrNull(eventBean.tag)) "undefined" else eventBean.tag)
        builder.put("product_id", if (StringUtils.isEmptyOrNull(eventBean.productId)) "undefined" else eventBean.productId)
        builder.put("commodity_id", if (StringUtils.isEmptyOrNull(eventBean.commodityId)) "undefined" else eventBean.commodityId)
        builder.put("element_name", if (StringUtils.isEmptyOrNull(eventBean.elementName)) "undefined" else eventBean.elementName)
        builder.put("element_title", if (StringUtils.isEmptyOrNull(eventBean.elementTitle)) "undefined" else eventBean.elementTitle)

        builder.put("page_referrer", if (StringUtils.isEmptyOrNull(eventBean.pageReferrer)) "undefined" else eventBean.pageReferrer)

        builder.put("alg", if (StringUtils.isEmptyOrNull(eventBean.alg)) "undefined" else eventBean.alg)
        builder.put("alg_group", if (StringUtils.isEmptyOrNull(eventBean.algGroup)) "undefined" else eventBean.algGroup)
        builder.put("alg_ver", if (StringUtils.isEmptyOrNull(eventBean.algVer)) "undefined" else eventBean.algVer)

        // page_type comes from the bean here, while reportGaEvent and reportProductEvent always
        // send "store".
        builder.put("page_type", if (StringUtils.isEmptyOrNull(eventBean.pageType)) "undefined" else eventBean.pageType)
        builder.put("page_class", "StoreFragment")
        builder.put("version", Device.versionName)
        builder.put("link", if (StringUtils.isEmptyOrNull(eventBean.link)) "undefined" else eventBean.link)
        builder.put("asset_link", if (StringUtils.isEmptyOrNull(eventBean.asset_link)) "undefined" else eventBean.asset_link)
        builder.put("stock", if (StringUtils.isEmptyOrNull(eventBean.stock)) "undefined" else eventBean.stock)

        builder.put("item_id", if (StringUtils.isEmptyOrNull(eventBean.itemId)) "undefined" else eventBean.itemId)
        builder.put("item_name", if (StringUtils.isEmptyOrNull(eventBean.itemName)) "undefined" else eventBean.itemName)
        builder.put("price", if (StringUtils.isEmptyOrNull(eventBean.price)) "undefined" else eventBean.price)
        builder.put("item_brand", if (StringUtils.isEmptyOrNull(eventBean.itemBrand)) "undefined" else eventBean.itemBrand)
        builder.put("item_category", if (StringUtils.isEmptyOrNull(eventBean.itemCategory)) "undefined" else eventBean.itemCategory)
        builder.put("item_variant", if (StringUtils.isEmptyOrNull(eventBean.itemVariant)) "undefined" else eventBean.itemVariant)
        builder.put("item_list_id", if (StringUtils.isEmptyOrNull(eventBean.itemListId)) "undefined" else eventBean.itemListId)
        builder.put("item_list_name", if (StringUtils.isEmptyOrNull(eventBean.itemListName)) "undefined" else eventBean.itemListName)
        builder.put("item_category2", if (StringUtils.isEmptyOrNull(eventBean.itemCategory2)) "undefined" else eventBean.itemCategory2)

        builder.put("quantity", if (StringUtils.isEmptyOrNull(eventBean.quantity)) "undefined" else eventBean.quantity)
        builder.put("promotion_id", if (StringUtils.isEmptyOrNull(eventBean.promotionId)) "undefined" else eventBean.promotionId)
        builder.put("promotion_name", if (StringUtils.isEmptyOrNull(eventBean.promotionName)) "undefined" else eventBean.promotionName)
        builder.put("creative_name", if (StringUtils.isEmptyOrNull(eventBean.creativeName)) "undefined" else eventBean.creativeName)
        builder.put("creative_slot", if (StringUtils.isEmptyOrNull(eventBean.creativeSlot)) "undefined" else eventBean.creativeSlot)
        builder.send()
    }

    /**
     * 过滤出可展示的布局，记录各模块的位置并发起模块数据请求
     */
    private fun buildLayouts(layouts: MutableList<Layouts>?): MutableList<Layouts> {
        // A null input yields an empty list, so the page then gets an empty layout list and no
        // module requests start.
        val result = mutableListOf<Layouts>()
        if (layouts == null) {
            return result
        }
        val layoutCount = layouts.size
        var i = 0
        // 已加入结果的布局数，即布局在结果中的下标
        var layoutIndex = 0
        // Running count of children in the layouts already added to result. It is the base for
        // each childPosition and grows only after a layout is accepted.
        var position = 0
        while (i < layoutCount) {
            val layout = layouts[i]
            // A layout is considered only when its enable value is supported, it has at least one
            // child, its style is a known span style, and it has at least as many children as that
            // style's span size. For example, a style with span size 3 and only 2 children is
            // skipped without touching the position maps.
            if (ElementTypes.isSupportedType(layout.enable)
                && layout.children != null
                && layout.children.size != 0
                && LayoutFactory.spanOrder.contains(layout.style)
                && layout.children.size >= LayoutFactory.getSpanSize(layout.style)
            ) {
                val list = layout.children
                // childCount is taken before the loop so that the check after it can tell whether
                // an unsupported child was removed.
                val childCount = layout.children.size
                val moduleCount = list.size
                var j = 0
                while (j < moduleCount) {
                    val item = list[j]

                    if (item != null) {
                        // childPosition is the child's index across all children of the layouts
                        // kept so far, because position grows only when a layout is added to
                        // result. For example, if the first kept layout has 3 children, child
                        // j = 1 of the next kept layout gets childPosition = 4.
                        val childPosition = position + j
                        when (item.name) {
                            "store-daily-pick" -> {
                                // Daily-pick positions keep only (layoutIndex, childPosition). The
                                // picks embedded in extstr are parsed into the item here. A parse
                                // failure is printed and leaves the item's picks as they were, but
                                // the layout is still kept.
                                dailyPickPositions[layout.id] = intArrayOf(layoutIndex, childPosition)
                                try {
                                    val json = JSONObject(item.extstr)
                                    val info =
                                        Gson().fromJson(json.toString(), ExtendsInfo::class.java)
                                    item.setDailyPicks(info.dailyPick)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "store-new-product" -> {
                                // Captured before the request so the callback reports the indices
                                // this child had when the layout was built.
                                val intArray = intArrayOf(layoutIndex, j, childPosition)
                                newProductPositions[layout.id] = childPosition
                                request(
                                    ConnectionHelper.getStoreNewProductUrl(), { result: NewProductBean ->
                                            result.data.filterList = ArrayList()
                                            //当月优先
                                            if (!result.data.current_month.isNullOrEmpty()) {
                                                // Only entries with type 1 are taken from the
                                                // current month.
                                                result.data.filterList.addAll(result.data.current_month.filter { it.type == 1 })

                                            }
                                            //不足3个  往前面推
                                            if (result.data.filterList.size < 3) {
                                                // The past list is appended in full rather than just
                                                // enough to reach three. For example, 2
                                                // current-month type-1 items plus 4 past type-1
                                                // items give a filterList of 6.
                                                if (!result.data.past.isNullOrEmpty()) {
                                                    result.data.filterList.addAll(result.data.past.filter { it.type == 1 })
                                                }
                                            }
                                            // The data is attached to the item object held in the
                                            // layout list, and only the index triple is posted, so
                                            // the observer must read the item back from its own
                                            // list.
                                            item.newProductInfo = result.data
                                            newProductLiveData.postValue(intArray)
                                        }, NewProductBean::class.java, SerialFormat.JSON
                                )
                            }

                            "store-shop" -> {
                                // This branch sends no request. It posts the element with its
                                // indices at once, and the shop data itself is filled in later by
                                // loadStoreShop.
                                shopPositions[layout.id] = childPosition
                                val shopUpdate = Pair(
                                    intArrayOf(layoutIndex, j, childPosition), item
                                )
                                storeShopLiveData.postValue(shopUpdate)
                            }

                            "store-week" -> {
                                weekPositions[layout.id] = childPosition
                                val intArray = intArrayOf(layoutIndex, j, childPosition)
                                // An empty extstr gives an empty status and the regular week URL.
                                // A non-empty extstr must hold an eventStatus key, because
                                // getString throws when it is missing and this code is not inside
                                // a try.
                                val eventStatus = if (!TextUtils.isEmpty(
                                        item.extstr
                                    )
                                ) JSONObject(item.extstr)
                                    .getString("eventStatus")
                                else ""
                                // Only the exact status "new" selects the new-week endpoint; any
                                // other value, including an empty one, uses the regular one. Both
                                // take item.tips.
                                val url =
                                    if (!TextUtils.isEmpty(eventStatus) && TextUtils.equals(
                                            eventStatus,
                                            "new"
                                        )
                                    ) ConnectionHelper.getStoreNewWeekUrl(
                                        item.tips
                                    ) else ConnectionHelper.getStoreWeekUrl(item.tips)
                                // Like the new-product branch, the callback fills item.weekInfo
                                // and posts only the index triple.
                                request(url,
                                    { result: WeekBean ->
                                        item.weekInfo = result.data
                                        weekLiveData.postValue(intArray)
                                    }, WeekBean::class.java, SerialFormat.JSON)
                            }

                            else -> {
                                // 不支持的模块：移除后该布局不再展示
                                if (ModuleTypeMap.getTypeId(item.name) == 0) {
                                    // Removing the child makes list.size differ from childCount,
                                    // so the whole layout is left out of result. The break stops
                                    // the scan, so later children of that layout are never
                                    // examined. Requests already started for earlier children of
                                    // the same layout are not cancelled.
                                    list.remove(item)
                                    break
                                }
                            }
                        }
                    }
                    ++j
                }

                // A layout is accepted only if none of its children was removed. Then layoutIndex
                // advances and position grows by the layout's child count, so the next layout's
                // childPositions start after it.
                if (list.size == childCount) {
                    layoutIndex++
                    result.add(layout)
                    position += layout.children.size
                }
            }

            i++
        }

        return result
    }

    /**
     * 判断是否有日推数据
     */
    fun hasDailyPickItems(): Boolean {
        // With one session, there are items only if its children list is non-null and non-empty.
        // With two or more sessions, the result is true without looking at children. A null or
        // empty cache gives false.
        val data = dailyPicks
        if (data != null) {
            if (data.size < 1) {
                return false
            }
            if (data.size >= 2) {
                return true
            }
            return data[0].children != null && data[0].children.size > 0
        }
        return false
    }

    /**
     * 加载商店页组件
     */
    fun loadHomeComponents() {
        // The query carries path=store, from=android and the app's version code.
        val path = "store"
        val from = "android"
        val builder = Uri.parse(ConnectionHelper.getPageComponentUrl()).buildUpon()
        builder.appendQueryParameter("path", path)
        builder.appendQueryParameter("from", from)
        builder.appendQueryParameter("version", "" + Device.versionCode)
        var serialFormat: SerialFormat = SerialFormat.JSON
        // When the feature flag is on, the response is read as protobuf and the extra ot parameter
        // is sent; otherwise the response is read as JSON.
        if (FeatureFlags.isEnabled()) {
            serialFormat = SerialFormat.PROTOBUF
            builder.appendQueryParameter("ot", "5")
        }

        val url = builder.toString()
        request(url,

            { result: ComponentBean ->
                // SystemClock.elapsedRealtime()是设备自启动到当前经历的毫秒数(包含设备的深度睡眠时间)
                val loadTime = SystemClock.elapsedRealtime()
                // Only the first successful response of this view model records the load time.
                // Later reloads still rebuild and post the layouts.
                if (!initialLoaded) {
                    loadTimeLiveData.postValue(loadTime)
                    initialLoaded = true
                }
                // buildLayouts also fills the position maps and starts the module requests, so
                // each reload issues a fresh set of week and new-product requests.
                val layouts = buildLayouts(result.data.getLayouts())
                layoutsLiveData.postValue(layouts)
                // The clock receives the server timestamp together with the filtered layouts;
                // takeDailyPicks later reads its time through getTimestamp.
                DailyPickClock.getInstance().onLayoutsLoaded(result.timestamp, layouts)
            },
            ComponentBean::class.java,
            serialFormat
        )
    }


    /**
     * The OneTrack event is always sent first. Then exactly one of the two GA reports is chosen by
     * event name, and select_item or select_promotion additionally gets reportSelectItemEvent. Any
     * exception stops the remaining reports and is only logged, so it never reaches the caller.
     */
    fun trackEvent(otEventName: String, eventBean: TrackEventBean) {
        try {
            OneTrackManager.getInstance().track(
                TrackEvent.Builder()
                    .setEventType(otEventName)
                    .setRefSource(eventBean.b)
                    .setSourceTag(eventBean.c)
                    .setIndex(eventBean.d)
                    .setSourceKey(eventBean.e)
                    .setPage("/store")
                    .setPageClass("StoreFragment")
                    .setElementTitle(eventBean.elementTitle)
                    .setElementName(eventBean.elementName)
                    .setProductId(eventBean.productId)
                    .setGoodsId(eventBean.goodId)
                    .setLink(eventBean.link)
                    .setAssetLink(eventBean.asset_link)
                    .setVersion(Device.versionName)
                    .build()
            )

            if (TrackingParams.eventNames.contains(eventBean.gaEventName)) {
                reportGaEvent(eventBean)
            } else {
                reportProductEvent(eventBean)
            }
            if (TextUtils.equals("select_item", eventBean.gaEventName) || TextUtils.equals("select_promotion", eventBean.gaEventName)) {
                reportSelectItemEvent(eventBean)
            }

        } catch (e: Exception) {
            Logger.d("StoreViewModel", "trackEvent()")
        }

    }

    fun sendEmergencyNotify(
        e: String, elementTitle: String, canTipChange: Boolean, eventType: String,
        newNoticeData: NewNoticeData
    ) {
        // link stays null unless the notice type is "2", which maps to the order list screen, or
        // "1" with a non-empty url, which uses that url.
        var link: String? = null
        if ("2".equals(newNoticeData.type, ignoreCase = true)) {
            link = "OrderListActivity"
        }
        if ("1".equals(newNoticeData.type, ignoreCase = true) && !TextUtils.isEmpty(newNoticeData.url)) {
            link = newNoticeData.url
        }
        val defaultRefSource = "1"
        val defaultTag = "1"
        // The OneTrack event uses fixed ref source and tag "1", index 1, module position "0" and
        // the emergency_notify module title; e is sent as the source key.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventType)
                .setTipEnabled(canTipChange)
                .setRefSource(defaultRefSource)
                .setSourceTag(defaultTag)
                .setIndex(1)
                .setSourceKey(e)
                .setLink(link)
                .setElementTitle(elementTitle)
                .setElementName(elementTitle)
                .setModulePos("0")
                .setModuleTitle("emergency_notify")
                .setPageClass("HomePageFragmentNew")
                .build()
        )

        // The GA copy of the event repeats the same values on a TrackEventBean, with the algorithm
        // and product fields set to empty strings. It is sent with trackFullEvent and false as its
        // second argument.
        val eventBean = TrackEventBean()
        eventBean.eventName = eventType
        eventBean.asset_link = ""
        eventBean.expId = ""
        eventBean.version = ""

        eventBean.alg = ""
        eventBean.algGroup = ""
        eventBean.algVer = ""
        eventBean.pageReferrer = ""
        eventBean.pageClass = "MainTabActivity"
        eventBean.pageType = "home_emergency_notify"

        eventBean.productId = ""
        eventBean.spuId = ""
        eventBean.commodityId = ""
        eventBean.elementName = elementTitle
        eventBean.elementTitle = elementTitle
        eventBean.b = "1"
        eventBean.c = "1"
        eventBean.c1 = ""
        eventBean.d = 1
        eventBean.e = e
        eventBean.isHasRefTip = true

        eventBean.link = link
        eventBean.isCanChangeRef = canTipChange
        GaEventTracker.trackFullEvent(eventBean, false)
    }

    /**
     * 页面浏览时候上报
     */
    fun trackStoreView() {
        // Sends the same fixed source values to OneTrack and to trackPageView, so the two
        // page-view records match.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("view")
                .setRefSource("107")
                .setSourceTag("0")
                .setIndex(0)
                .setSourceKey("16718")
                .setPage("/store")
                .setPageClass("StoreFragment")
                .setVersion(Device.versionName)
                .build()
        )

        AnalyticsManager.instance.trackPageView(
            "StoreFragment", "store",
            "/store", "107",
            "0", "", 0, "16718"
        )

    }

    /**
     * Takes the cache and empties it. The returned list is a new ArrayList, and dailyPicks is set
     * to null in every case, so a second call returns an empty list until the cache is filled
     * again.
     */
    fun takeDailyPicks(): ArrayList<ElementDailyPickBean> {
        val dailyPickList = ArrayList<ElementDailyPickBean>()
        dailyPicks?.let { dailyPicks ->
            if (dailyPicks.isNotEmpty()) {
                // 第一场即将结束时丢弃
                if (dailyPicks[0].end_time - DailyPickClock.getInstance().getTimestamp() < 120) {
                    // The first session is dropped when its end_time is less than 120 ahead of the
                    // clock's timestamp. For example, end_time 1000 and timestamp 900 give 100, so
                    // it is removed. The removal changes the cached list in place before
                    // hasDailyPickItems checks it.
                    dailyPicks.removeAt(0)
                }
                // The list is returned empty when the remaining sessions fail hasDailyPickItems,
                // for example when only one session is left and it has no children.
                if (hasDailyPickItems()) {

                    dailyPickList.addAll(dailyPicks)
                }
            }
        }
        this.dailyPicks = null
        return dailyPickList
    }

    fun followDailyPick(
        viewType: Int, layoutPosition: Int, pos: Int, followed: Boolean, index: Int, id: Long
    ) {
        // 600ms 内的重复点击忽略
        val now = System.currentTimeMillis()
        // lastFollowTime is updated only for accepted clicks. With clicks at 1000, 1400 and 1700
        // ms, the one at 1400 is ignored and the one at 1700 goes through, because 700 is not
        // below 600.
        if(now - lastFollowTime < 600) return
        lastFollowTime = now
        // followed selects the follow endpoint; false selects the cancel-follow endpoint. The same
        // four body parameters go to either one.
        val url = if (followed) ConnectionHelper.getDailyPickFollowUrl() else ConnectionHelper.getDailyPickCancelFollowUrl()
        val map = HashMap<String, String>(4)
        map["event_code"] = "daily_pick"
        map["build_type"] = "3"
        map["aid"] = id.toString()
        map["block_code"] = index.toString()
        request(url,
            { response: HomeFlashSaleFollowResult ->
                if (response.data == null) return@request
                // The posted bean echoes the caller's layoutPosition, pos and viewType, so the
                // observer can update the exact cell that was clicked.
                if (response.data.followed) {
                    DailyPickFollowChangeBean().apply{
                        this.layoutPosition = layoutPosition
                        this.childrenPosition = pos
                        this.viewType = viewType
                        this.isFollow = true
                        followChangeLiveData.postValue(this)
                    }
                } else if (response.data.removed) {
                    DailyPickFollowChangeBean().apply {
                        this.layoutPosition = layoutPosition
                        this.childrenPosition = pos
                        this.viewType = viewType
                        this.isFollow = false
                        followChangeLiveData.postValue(this)
                    }
                }
            }, HomeFlashSaleFollowResult::class.java, SerialFormat.JSON, map
        )
    }


    /**
     * Does the same request as prefetchDailyPicks, but ignores any cached picks and hands the
     * result on at once. The protobuf format is used only when ShopApp.isGo() is true.
     */
    fun loadDailyPicks(layoutPosition: Int, childrenPosition: Int) {
        val url = ConnectionHelper.getHomeDailyPicksUrl()
        var serialFormat: SerialFormat = SerialFormat.JSON
        if(ShopApp.isGo()) serialFormat = SerialFormat.PROTOBUF
        request(url
            , { response: DailyPickBean ->
                if (response.dailyPicks.size > 0) {
                    // Storing the picks and then calling takeDailyPicks right away applies the
                    // end-time trim and empties the cache again. An empty response changes nothing
                    // and posts nothing.
                    dailyPicks = response.dailyPicks

                    val dailyPickUpdate = Pair(
                        intArrayOf(childrenPosition, layoutPosition), takeDailyPicks()
                    )
                    dailyPickLiveData.postValue(dailyPickUpdate)
                }

            }, DailyPickBean::class.java, serialFormat
        )
    }

    fun getLayoutsLiveData(): MutableLiveData<MutableList<Layouts>> {
        return layoutsLiveData
    }

    fun prefetchDailyPicks() {
        // Skips the request while a non-empty cache exists. The callback only stores the picks;
        // they reach the page later through takeDailyPicks.
        if (!dailyPicks.isNullOrEmpty()) return
        val url = ConnectionHelper.getHomeDailyPicksUrl()
        var serialFormat: SerialFormat = SerialFormat.JSON
        if(ShopApp.isGo()) serialFormat = SerialFormat.PROTOBUF
        request(url
            , { response: DailyPickBean ->
                 dailyPicks = response.dailyPicks as ArrayList<ElementDailyPickBean>
            }, DailyPickBean::class.java,serialFormat
        )
    }

    /**
     * Returns the same map that buildLayouts writes into, not a copy.
     */
    public fun getDailyPickPositions(): MutableMap<Int?, IntArray> {
        return dailyPickPositions
    }


    fun getPageLiveData(): MutableLiveData<String> {
        return pageLiveData
    }

    fun getVersionResetLiveData(): MutableLiveData<String> {
        return versionResetLiveData
    }

    fun loadStoreShop(
        latitude: Double, longitude: Double, position: IntArray, elementInfo: ElementInfo
    ) {
        // Latitude and longitude go only into the URL; the callback checks latitude again to
        // decide the location flag.
        val url = ConnectionHelper.getStoreShopUrl(latitude, longitude)
        request(url,
            { response: ShopBean ->
                val data = response.data
                // Only a non-zero latitude sets locationSuccess. A zero latitude leaves the flag
                // as the response returned it.
                if (latitude != 0.0) {
                    data.locationSuccess = true
                }
                // The shop data is attached to the caller's ElementInfo, and only the caller's
                // position array is posted, so the observer reads the shop from the element it
                // already holds.
                elementInfo.shopInfo = data
                shopPositionLiveData.postValue(position)
            }, ShopBean::class.java, SerialFormat.JSON
        )
    }

    fun getDailyPickLiveData(): MutableLiveData<Pair<IntArray, ArrayList<ElementDailyPickBean>>> {
        return dailyPickLiveData
    }


    fun getFollowChangeLiveData(): MutableLiveData<DailyPickFollowChangeBean> {
        return followChangeLiveData
    }

    fun getLoadTimeLiveData(): MutableLiveData<Long> {
        return loadTimeLiveData
    }

    fun getStoreShopLiveData(): MutableLiveData<Pair<IntArray, ElementInfo>> {
        return storeShopLiveData
    }


    fun getNewProductLiveData(): MutableLiveData<IntArray> {
        return newProductLiveData
    }

    fun getShopPositionLiveData(): MutableLiveData<IntArray> {
        return shopPositionLiveData
    }

    fun getWeekLiveData(): MutableLiveData<IntArray> {
        return weekLiveData
    }

    fun loadVirtualView() {
        // Parsing and rebuilding the URI adds no parameters; the request goes to the virtual-view
        // URL with the response format left as request's default.
        val url = Uri.parse(ConnectionHelper.getVirtualViewUrl()).buildUpon().toString()
        request(url,
            { result: VirtualViewResult ->
                result.data?.also {
                    // Nothing happens unless the response has both data and version_info.
                    // Otherwise VersionUpdater receives the url and version, and its callback
                    // posts to versionResetLiveData.
                    it.version_info?.also { info ->
                        VersionUpdater.update(info.url, info.version) {
                            versionResetLiveData.postValue("")
                        }
                    }
                }
            }, VirtualViewResult::class.java
        )
    }
}
