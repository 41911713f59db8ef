/*
 * Drives the store home page: it fetches the page's component layouts, filters and reshapes them
 * for display, then fetches extra data for the modules that need it, and publishes everything
 * through LiveData for the screen to observe. requestComponents loads the layouts and passes them
 * through processLayouts, which fills componentMap, eventTips, recommendedTitleTypeMap and
 * officialServiceIndexes as side effects. requestModuleData and requestGoodsFlow read that state,
 * so they only do useful work after a layout response has been processed. Module results are
 * reported by key on expandedStateLiveData when there is enough to show, and on
 * layoutStatusLiveData otherwise or on error. Daily picks are cached by requestDailyPicks or
 * preloadDailyPicks and handed out once by takeDailyPicks, while the remaining methods fetch sync
 * and user data, send follow changes and forward tracking events.
 */
package app.store

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.common2.FeatureFlags
import app.serverurl.UserUrls
import app.ui.DailyPickClock
import app.ui.JsonUtils
import app.util3.LocaleUtils
import app.utilholder.SerialFormat
import com.google.gson.Gson
import com.mi.global.shopcomponents.newmodel.ComponentBean
import com.mi.global.shopcomponents.newmodel.GoodsFlowResult
import com.mi.global.shopcomponents.newmodel.home.HomeFlashSaleFollowResult
import com.mi.global.shopcomponents.newmodel.sdk.sync.NewSyncResult
import com.mi.global.shopcomponents.newmodel.sdk.sync.SyncModel
import com.mi.global.shopcomponents.newmodel.sdk.user.UserCountData
import com.mi.global.shopcomponents.newmodel.sdk.user.UserInfoBean
import com.mi.global.shopcomponents.newmodel.search.SearchRecommendResult
import com.mi.global.shopcomponents.newmodel.storelayout.DailyPickBean
import com.mi.global.shopcomponents.newmodel.storelayout.NewProductBean
import com.mi.global.shopcomponents.newmodel.storelayout.WeekBean
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.Device
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean
import com.xiaomi.elementcell.bean.ElementDailyPickBean
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.ExtendsInfo
import com.xiaomi.elementcell.bean.MultipleSpuBean
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.elementcell.bean.week.NewProductItemInfo
import com.xiaomi.elementcell.bean.week.ProductInfo
import org.json.JSONObject
import shop.ShopGlobalClient
import storefront.ModuleTypeMap

/**
 * Every network call goes through the inherited request, which takes a URL, a success callback,
 * the response class and a SerialFormat, and optionally a parameter map and an error callback;
 * results reach the UI only through the LiveData fields below.
 */
class StoreViewModel(modelTag: String) : RequestViewModel(modelTag) {
    private val loginGuideState = MutableLiveData<ElementInfo>()
    /**
     * Set by processLayouts when a login-guide layout appears in the latest response, and reset to
     * false at the start of each pass.
     */
    var isLoginGuideShown = false
        private set
    /**
     * Counts the login-guide layouts met so far during one processLayouts pass; it is set back to
     * 0 when the pass ends.
     */
    private var loginGuideOffset = 0

    /**
     * Makes requestComponents post the load time for its first successful response only.
     */
    private var firstLoad = true

    /**
     * Tips of event-page-module elements already taken. A repeated tip makes processLayouts drop
     * that layout, and only clearEventTips empties the list.
     */
    private val eventTips = ArrayList<String>()
    /**
     * Elements that need a second request, keyed by module name, or by "event-page-module" plus
     * the tips text for events. processLayouts rebuilds it on every pass and requestModuleData
     * reads it.
     */
    private val componentMap = LinkedHashMap<String, ElementInfo>()
    /**
     * Visible positions of official-service, quick-link and recommended layouts (the recommended
     * title slot and the slot after it). processLayouts only ever adds to this list.
     */
    val officialServiceIndexes = ArrayList<Int>()
    /**
     * Maps each recommended slide's title to its type, so requestGoodsFlow can turn a card title
     * into the type query parameter.
     */
    private val recommendedTitleTypeMap = LinkedHashMap<String, String>()

    /**
     * Cached daily picks, filled by requestDailyPicks or preloadDailyPicks and set back to null by
     * takeDailyPicks.
     */
    private var dailyPicks: MutableList<ElementDailyPickBean>? = null
    /**
     * Pairs the position passed to requestDailyPicks with the picks taken for it.
     */
    val dailyPicksState = MutableLiveData<Pair<Int, ArrayList<ElementDailyPickBean>>?>()

    /**
     * Wall-clock time in milliseconds of the last accepted follow request, used to throttle
     * requestFollowChange.
     */
    private var lastFollowTime: Long = 0
    val followChangeData = MutableLiveData<DailyPickFollowChangeBean?>()

    val mLoginGuideLiveData: MutableLiveData<ElementInfo>
        get() = loginGuideState
    /**
     * Set once the new-product response arrives, even when too few products remain to show the
     * module.
     */
    var isNewProductOk: Boolean = false
    /**
     * Receives a module key, for example "daily-picks-app", when that module got enough data to
     * show.
     */
    val expandedStateLiveData: MutableLiveData<String?> =
        MutableLiveData<String?>()
    /**
     * Receives a module key when that module has too little data or its request failed.
     */
    val layoutStatusLiveData: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val layoutLiveData: MutableLiveData<MutableList<ComponentInfo.Layouts?>?> =
        MutableLiveData<MutableList<ComponentInfo.Layouts?>?>()
    /**
     * Visible index and element of the recommended layout, posted whether or not a title row was
     * inserted.
     */
    val mRecommendedLiveData = MutableLiveData<Pair<Int, ElementInfo>?>()
    /**
     * Title, card id and page data of a goods-flow response, so the observer can match the result
     * to the card that asked for it.
     */
    val mGoodsFlowLiveData = MutableLiveData<Triple<String, Int, Any?>?>()
    /**
     * elapsedRealtime at the first successful component response.
     */
    val mLoadTimeLiveData = MutableLiveData<Long?>()
    val mSearchRecommendLiveData = MutableLiveData<SearchRecommendResult?>()
    val mSyncResultLiveData = MutableLiveData<NewSyncResult?>()
    val mUserInfoLiveData = MutableLiveData<UserCountData>()
    val carouselThemeLiveData: MutableLiveData<Any?> =
        MutableLiveData<Any?>()

    private val dailyPicksUrl: String
        /**
         * daily picks 请求地址
         */
        get() = ConnectionHelper.getHomeDailyPicksUrl()

    /**
     * Fires alongside the component request when the custom locale is on; the result is posted
     * unchanged.
     */
    private fun requestSearchRecommend() {
        val builder = Uri.parse(UserUrls.getRecommendUrl()).buildUpon()
        builder.appendQueryParameter("from", "android")
        builder.appendQueryParameter("ISAPP", "1")
        request(
            builder.toString(),
            { data: SearchRecommendResult -> mSearchRecommendLiveData.postValue(data) },
            SearchRecommendResult::class.java,
            SerialFormat.JSON
        )
    }

    /**
     * Returns the layouts to show, in order, and as side effects rebuilds componentMap and adds to
     * the other lookup fields. Null input yields an empty list. A layout is kept when its first
     * child's name maps to a non-zero ModuleTypeMap type id; login-guide layouts are pulled out
     * and published instead, and any other layout is dropped.
     */
    private fun processLayouts(pageLayouts: MutableList<ComponentInfo.Layouts?>?): MutableList<ComponentInfo.Layouts?>? {
        // Cleared on each pass so this state reflects only the current response; eventTips,
        // officialServiceIndexes and recommendedTitleTypeMap are not cleared here.
        isLoginGuideShown = false
        componentMap.clear()

        val visibleLayouts = ArrayList<ComponentInfo.Layouts?>()

        if (pageLayouts == null) return visibleLayouts

        val size = pageLayouts.size
        for (i in 0..<size) {
            val layout = pageLayouts.get(i)
            // Example of the index shift: a login-guide at position 1 raises loginGuideOffset to
            // 1, so an official-service at position 3 is recorded as visibleIndex 2.
            if (layout!!.getChildren() != null && layout.getChildren().size != 0 && ModuleTypeMap.getTypeId(
                    (layout.getChildren().get(0) as ElementInfo).name
                ) != 0
            ) {
                // login guide layouts are taken out of the list, so later indexes shift back
                val visibleIndex = i - loginGuideOffset
                val elementInfo = layout.getChildren().get(0) as ElementInfo?

                if (elementInfo != null && elementInfo.name != null) {
                    when (elementInfo.name) {
                        "new-product-app" -> componentMap.put("new-product-app", elementInfo)

                        "daily-picks-app" -> {
                            try {
                                // extstr carries the module's extra JSON. The daily picks embedded
                                // in it are copied onto the element, and a parse failure is only
                                // printed, so the layout is still kept.
                                val jsonObject = JSONObject(elementInfo.extstr)
                                val extendsInfo = Gson().fromJson<ExtendsInfo?>(
                                    jsonObject.toString(),
                                    ExtendsInfo::class.java
                                )

                                elementInfo.dailyPicks = extendsInfo!!.dailyPick
                                val hasDailyPicks = elementInfo.dailyPicks != null
                                        && elementInfo.dailyPicks.size != 0
                                // Only a daily-picks module with no embedded picks is queued, so
                                // that requestModuleData fetches its picks separately.
                                if (!hasDailyPicks) componentMap.put(
                                    "daily-picks-app",
                                    elementInfo
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        "carousel-banner-important" -> if (LocaleUtils.isCustomLocaleEnabled()) {
                            // The banner theme is published for the carousel only when the custom
                            // locale is on.
                            carouselThemeLiveData.postValue(elementInfo.theme)
                        }

                        "multiple-spu" -> {
                            val multiSpuItems = ArrayList<MultipleSpuBean>()

                            if (elementInfo.slides != null) {
                                // quantity caps how many slides are used. With a quantity of 0, or
                                // fewer slides than quantity, no items are built and the layout is
                                // dropped below.
                                val quantity =
                                    JsonUtils.getIntValue(elementInfo.extstr, "quantity")
                                val bgColor =
                                    JsonUtils.getStringValue(elementInfo.extstr, "backgroundColor")

                                if (quantity > 0 && elementInfo.slides.size >= quantity) {
                                    val size = elementInfo.slides.size
                                    // Null slides are skipped without being counted, and
                                    // gaPosition keeps each slide's original index.
                                    for (idx in 0..< size) {
                                        val recommendInfo = elementInfo.slides.get(idx)
                                        if (recommendInfo != null) {
                                            recommendInfo.setGaPosition(idx)
                                            val multiItem = MultipleSpuBean()
                                            multiItem.setItemType(1)
                                            multiItem.setBgColor(bgColor)
                                            multiItem.setSlideInfo1(recommendInfo)
                                            multiSpuItems.add(multiItem)
                                            if (multiSpuItems.size >= quantity) break
                                        }
                                    }
                                }
                            }

                            // With fewer than three items the layout is skipped entirely and never
                            // reaches visibleLayouts.
                            if (multiSpuItems.size < 3) continue

                            // An odd count is made even by merging the second and third slides
                            // into one item. Example: five items become four, namely [type 2: s0],
                            // [type 3: s1 and s2], [type 1: s3] and [type 1: s4].
                            if (multiSpuItems.size % 2 == 1) {
                                multiSpuItems.get(0).setItemType(2)
                                multiSpuItems.get(1).setItemType(3)
                                multiSpuItems.get(1).setSlideInfo2(multiSpuItems.get(2).slideInfo1)
                                multiSpuItems.removeAt(2)
                            }
                            elementInfo.setMultipleSpuInfo(multiSpuItems)
                        }

                        "event-page-module" -> {
                            // An empty or already seen tip skips the layout, so each event tip is
                            // shown once until clearEventTips runs.
                            if (eventTips.contains(elementInfo.tips)
                                || TextUtils.isEmpty(elementInfo.tips)
                            ) continue

                            eventTips.add(elementInfo.tips)
                            componentMap.put("event-page-module" + elementInfo.tips, elementInfo)
                        }

                        "official-service" -> this.officialServiceIndexes.add(visibleIndex)
                        "recommended" -> {
                            // A title row is inserted ahead of the feed only when there are slides
                            // and the title is not blank after trimming.
                            if (elementInfo.slides != null && elementInfo.slides.size > 0
                                && !TextUtils.isEmpty(elementInfo.title)
                            ) {
                                val titleText = elementInfo.title
                                if (!TextUtils.isEmpty(titleText.trim())) {
                                    val titleInfo = ElementInfo()
                                    titleInfo.name = "recommended-title"
                                    titleInfo.title = elementInfo.title
                                    val children: MutableList<ElementInfo?> = ArrayList()
                                    children.add(titleInfo)

                                    // This synthetic layout holds just a "recommended-title"
                                    // element and is added before the recommended layout itself.
                                    val layout = ComponentInfo.Layouts()
                                    layout.setChildren(children)
                                    visibleLayouts.add(layout)
                                    for (slideInfo in elementInfo.slides) {
                                        recommendedTitleTypeMap.put(
                                            slideInfo.getTitle(),
                                            slideInfo.getType()
                                        )
                                    }
                                    // The title position and the position after it are both
                                    // recorded.
                                    officialServiceIndexes.add(visibleIndex)
                                    officialServiceIndexes.add(visibleIndex + 1)
                                }
                            }
                            // Posted even when no title row was added.
                            mRecommendedLiveData.postValue(Pair(visibleIndex, elementInfo))
                        }

                        "quick-link" -> officialServiceIndexes.add(visibleIndex)
                    }
                }

                // nothing is added after the "recommended" feed
                if (visibleLayouts.isEmpty() || (visibleLayouts.isNotEmpty() && (visibleLayouts.get(
                        visibleLayouts.size - 1
                    )
                        ?.getChildren()?.get(0) as ElementInfo?)!!.name != "recommended")
                ) {
                    visibleLayouts.add(layout)
                }
            } else if (TextUtils.equals(
                    (layout.getChildren().get(0) as ElementInfo).name,
                    "login-guide"
                )
            ) {
                // The login-guide element is published on its own LiveData rather than kept in the
                // returned list.
                isLoginGuideShown = true

                loginGuideState.postValue(layout.getChildren().get(0) as ElementInfo)
                loginGuideOffset++
            }
        }
        // Reset so the next call starts counting from zero.
        loginGuideOffset = 0
        return visibleLayouts
    }

    /**
     * Null or empty gives false. A single entry counts only if it has children, while two or more
     * entries count without their children being checked.
     */
    fun hasDailyPicks(): Boolean {
        val list = this.dailyPicks
        if (list == null) {
            return false
        }

        if (list.size == 0) {
            return false
        }

        if (list.size == 1) {
            return list.get(0).children != null && list.get(0).children.size > 0
        }

        return true
    }

    /**
     * scanId is sent as publishId when it is not empty. With FeatureFlags on, the response is
     * requested with ot=5 and parsed as protobuf; otherwise it is parsed as JSON.
     */
    fun requestComponents(scanId: String) {
        val builder =
            Uri.parse(ConnectionHelper.getPageComponentUrl()).buildUpon()
        builder.appendQueryParameter("path", "app/index")

        if (!TextUtils.isEmpty(scanId)) {
            builder.appendQueryParameter("publishId", scanId)
        }

        builder.appendQueryParameter("support_multi_energy", "true")

        var format = SerialFormat.JSON
        if (FeatureFlags.isEnabled()) {
            builder.appendQueryParameter("ot", "5")
            format = SerialFormat.PROTOBUF
        }

        request(
            builder.toString(),
            { data: ComponentBean ->
                val time = SystemClock.elapsedRealtime()
                // The load time is posted only for the first successful response of this view
                // model.
                if (this.firstLoad) {
                    this.firstLoad = false
                    mLoadTimeLiveData.postValue(time)
                }
                val layouts = data.data.layouts
                // The filtered layouts are posted, while DailyPickClock receives the unfiltered
                // list together with the response timestamp.
                layoutLiveData.postValue(processLayouts(layouts))
                DailyPickClock.getInstance().onLayoutsLoaded(data.timestamp, layouts)
            },
            ComponentBean::class.java,
            format
        )

        // These two requests start right away, without waiting for the component response.
        if (LocaleUtils.isCustomLocaleEnabled()) {
            this.requestSearchRecommend()
            this.requestUserInfo()
        }
    }

    /**
     * Relies on recommendedTitleTypeMap holding title, which processLayouts fills from recommended
     * slides; for an unknown title the type lookup gives null. filterId, when given, is sent as
     * category.
     */
    fun requestGoodsFlow(title: String, cardId: Int, page: Int, filterId: String?) {
        val builder =
            Uri.parse(ConnectionHelper.getGoodsFlowUrl()).buildUpon()
        builder.appendQueryParameter("page", page.toString())
        builder.appendQueryParameter("type", recommendedTitleTypeMap.get(title))
        if (filterId != null) {
            builder.appendQueryParameter("category", filterId)
        }

        request(
            builder.toString(),
            { data: GoodsFlowResult ->
                val item = Triple(title, cardId, data.getData())
                // Uses setValue, LiveData's main-thread setter, unlike the postValue calls
                // elsewhere.
                mGoodsFlowLiveData.setValue(item)
            },
            GoodsFlowResult::class.java,
            SerialFormat.JSON
        )
    }

    /**
     * Publishes only the data part, and only when it is present; a response without data posts
     * nothing.
     */
    fun requestUserInfo() {
        request(
            UserUrls.getMenuUrl(),
            { userInfoBean: UserInfoBean ->
                if (userInfoBean.getData() != null) {
                    mUserInfoLiveData.postValue(userInfoBean.getData())
                }
            },
            UserInfoBean::class.java,
            SerialFormat.JSON
        )
    }

    /**
     * Works on what the last processLayouts call left in componentMap and eventTips, so it must
     * run after a component response has been processed.
     */
    fun requestModuleData() {
        if (componentMap.containsKey("new-product-app")) {
            val newProductInfo = componentMap.get("new-product-app")
            val url = ConnectionHelper.getStoreNewProductUrl()
            request(url, { newProductBean: NewProductBean ->
                newProductBean.data.filterList = ArrayList<NewProductItemInfo>()
                if (!newProductBean.data.current_month.isNullOrEmpty()) {
                    newProductBean.data.filterList.addAll(
                        newProductBean.data.current_month.filter { it.type == 1 })
                }
                if (newProductBean.data.filterList.size < 6) {
                    if (!newProductBean.data.past.isNullOrEmpty()) {
                        newProductBean.data.filterList.addAll(
                            newProductBean.data.past.filter { it.type == 1 })
                    }
                }
                if (newProductBean.data.filterList.size > 6) {
                    val products =
                        newProductBean.data.filterList.subList(0, 6)
                    newProductBean.data.filterList = ArrayList<NewProductItemInfo>(products)
                }
                newProductInfo?.setNewProductInfo(newProductBean.data)
                this.isNewProductOk = true
                // Fewer than 3 products is treated as too little to show.
                if (newProductBean.data.filterList.size < 3) {
                    layoutStatusLiveData.setValue("new-product-app")
                } else {
                    expandedStateLiveData.setValue("new-product-app")
                }
            }, NewProductBean::class.java, SerialFormat.JSON, null, { error: NewProductBean? ->
                layoutStatusLiveData.setValue("new-product-app")
            })
        }

        // This entry is present only when the layout's extstr carried no picks, as decided in
        // processLayouts.
        if (componentMap.containsKey("daily-picks-app")) {
            val dailyPicksInfo = componentMap.get("daily-picks-app")

            val url = this.dailyPicksUrl
            val format =
                if (FeatureFlags.isEnabled()) SerialFormat.PROTOBUF else SerialFormat.JSON
            request(url, { dailyPickBean: DailyPickBean ->
                val picks = dailyPickBean.dailyPicks
                // An empty pick list is reported the same way as a failed request.
                if (picks.size > 0) {
                    dailyPicksInfo?.setDailyPicks(picks)
                    expandedStateLiveData.setValue("daily-picks-app")
                } else {
                    layoutStatusLiveData.setValue("daily-picks-app")
                }
            }, DailyPickBean::class.java, format, null, { error: DailyPickBean? ->
                layoutStatusLiveData.setValue("daily-picks-app")
            })
        }
        // eventTips also keeps tips from earlier passes, so the containsKey check skips any tip
        // whose element is not in the current componentMap.
        for (tip in eventTips) {
            if (componentMap.containsKey("event-page-module" + tip)) {
                val eventInfo = componentMap.get("event-page-module" + tip)

                var eventStatus = ""
                if (!TextUtils.isEmpty(eventInfo?.getExtstr())) {
                    val jsonObj = JSONObject(eventInfo?.getExtstr())
                    eventStatus = jsonObj.optString("eventStatus")
                }
                // An eventStatus of "new" selects the new-week URL; a missing extstr or any other
                // status uses the regular week URL.
                val shouldLoadAll =
                    !TextUtils.isEmpty(eventStatus) && TextUtils.equals(eventStatus, "new")
                request(
                    if (shouldLoadAll) ConnectionHelper.getStoreNewWeekUrl(eventInfo?.getTips())
                    else ConnectionHelper.getStoreWeekUrl(eventInfo?.getTips()),
                    { weekBean: WeekBean ->
                        eventInfo?.setWeekInfo(weekBean.data)

                        val weekInfo = eventInfo?.weekInfo
                        if (weekInfo != null) {
                            val data = weekBean.data
                            val products = data?.getProducts()

                            // Keeps products that have no energy list or at most one entry, so a
                            // product with two entries is dropped. Null data or a null product
                            // list sets the products to null.
                            val onlineProducts: List<ProductInfo>? =
                                if ((data == null) || (products == null)) {
                                    null
                                } else {
                                    products.filter { p: ProductInfo ->
                                        (p.getEnergy() == null) || ((p.getEnergy() != null) && (p.getEnergy().size <= 1))
                                    }
                                }

                            weekInfo.setProducts(onlineProducts)
                        }

                        // At least 3 products must remain after filtering, and more than 10 are
                        // cut down to the first 10.
                        if ((eventInfo?.weekInfo != null)
                            && ((eventInfo.weekInfo.getProducts()?.size ?: 0) >= 3)
                        ) {
                            if (eventInfo.weekInfo.getProducts().size > 10) {
                                val productsList =
                                    eventInfo.weekInfo.getProducts().subList(0, 10)
                                eventInfo.weekInfo.setProducts(ArrayList<ProductInfo>(productsList))
                            }
                            expandedStateLiveData.setValue("event-page-module" + eventInfo.tips)
                        } else {
                            layoutStatusLiveData.setValue("event-page-module" + eventInfo?.getTips())
                        }
                    },
                    WeekBean::class.java,
                    SerialFormat.JSON,
                    null,
                    { weekBean: WeekBean? -> layoutStatusLiveData.setValue("event-page-module" + eventInfo?.getTips()) }
                )
            }
        }
    }

    /**
     * Sends the app version code and channel. Each list in the response replaces the matching
     * SyncModel field only when present, whereas switchInfo is copied whenever data exists, and
     * the full result is posted even when data is null.
     */
    fun requestSyncData() {
        val builder = Uri.parse(UserUrls.getSyncUrl()).buildUpon()
        builder.appendQueryParameter(
            "version",
            "" + Device.versionCode
        )
        builder.appendQueryParameter("channel", ShopGlobalClient.config.shopCommonImpl.getChannel2())

        request(
            builder.toString(),
            { data: NewSyncResult ->
                if ((data.data != null) && (data.data.nativeOpenSchemes != null)) {
                    SyncModel.nativeOpenSchemes =
                        data.data.nativeOpenSchemes.toTypedArray<String?>()
                }
                if (data.data != null) {
                    SyncModel.switchInfo = data.data.switchInfo
                }
                if ((data.data != null) && (data.data.inBrowserUrls != null)) {
                    SyncModel.inBrowserUrls = data.data.inBrowserUrls.toTypedArray<String?>()
                }
                if ((data.data != null) && (data.data.inAppUrls != null)) {
                    SyncModel.inAppUrls = data.data.inAppUrls.toTypedArray<String?>()
                }
                mSyncResultLiveData.postValue(data)
            },
            NewSyncResult::class.java,
            SerialFormat.JSON
        )
    }

    /**
     * Forwards the event to the tracking implementation with the store page path and fixed page
     * and class labels.
     */
    fun trackEvent(otEventName: String, bean: TrackEventBean) {
        ShopGlobalClient.config.shopGAImpl.trackEvent(
            otEventName,
            bean,
            "/store",
            "EfficiencyFragment",
            "StoreViewModel"
        )
    }

    /**
     * Sends a page view built from fixed values for the store page.
     */
    fun trackExposure() {
        ShopGlobalClient.config.shopGAImpl.trackPageView(
            "107", "0", "", 0, "16718", "/store", "store",
            "EfficiencyFragment"
        )
    }

    /**
     * dailyPicks 请求必须在 components 请求后
     */
    fun requestDailyPicks(position: Int) {
        // A non-empty response is cached and immediately consumed by takeDailyPicks, which leaves
        // dailyPicks null again afterwards; an empty response posts nothing.
        val url = this.dailyPicksUrl
        val format =
            if (FeatureFlags.isEnabled()) SerialFormat.PROTOBUF else SerialFormat.JSON
        request(url, { pickBean: DailyPickBean ->
            val picks = pickBean.dailyPicks
            if (picks.size > 0) {
                dailyPicks = picks
                dailyPicksState.postValue(
                    Pair(
                        position,
                        this.takeDailyPicks()
                    )
                )
            }
        }, DailyPickBean::class.java, format)
    }

    /**
     * Fetches only when no non-empty cache exists. The response replaces the cache without posting
     * anything and waits for takeDailyPicks to pick it up.
     */
    fun preloadDailyPicks() {
        val list = this.dailyPicks
        if (list != null && list.size > 0) {
            return
        }
        val url = this.dailyPicksUrl
        val format =
            if (FeatureFlags.isEnabled()) SerialFormat.PROTOBUF else SerialFormat.JSON
        request(url, { pickBean: DailyPickBean ->
            dailyPicks = pickBean.dailyPicks as ArrayList<ElementDailyPickBean>
        }, DailyPickBean::class.java, format)
    }

    /**
     * Hands out the cache only once: dailyPicks is always set to null, and an empty list is
     * returned when hasDailyPicks is false.
     */
    fun takeDailyPicks(): ArrayList<ElementDailyPickBean> {
        var list = ArrayList<ElementDailyPickBean>()

        if ((this.dailyPicks != null) && (this.dailyPicks!!.size > 0)) {
            // The first pick is dropped when the gap between its end_time and the clock timestamp
            // is less than 120. Example: an end_time of 1000 and a timestamp of 900 leave 100, so
            // that pick is removed.
            val endBackTime = DailyPickClock.getInstance().timestamp
            val pickTime = dailyPicks!!.get(0).end_time - endBackTime
            if (pickTime < 120) {
                dailyPicks!!.removeAt(0)
            }
        }

        if (this.hasDailyPicks()) {
            list = ArrayList<ElementDailyPickBean>(dailyPicks!!)
        }
        dailyPicks = null
        return list
    }

    /**
     * Lets previously seen event tips be shown again on the next processLayouts pass.
     */
    fun clearEventTips() {
        eventTips.clear()
    }

    fun requestFollowChange(
        viewType: Int,
        layoutPosition: Int,
        childrenPosition: Int,
        requestFollow: Boolean,
        blockCode: Int,
        pickId: Long
    ) {
        // Calls within 600 ms of the last accepted one are dropped, whether or not that request
        // succeeded; the time comes from the wall clock.
        if (System.currentTimeMillis() - this.lastFollowTime < 600) {
            return
        }
        this.lastFollowTime = System.currentTimeMillis()

        val followUrl = if (requestFollow) ConnectionHelper.getDailyPickFollowUrl()
            else ConnectionHelper.getDailyPickCancelFollowUrl()

        // pickId is sent as aid and blockCode as block_code.
        val params: MutableMap<String, String?> = HashMap<String, String?>(4)
        params.put("event_code", "daily_pick")
        params.put("build_type", "3")
        params.put("aid", pickId.toString())
        params.put("block_code", blockCode.toString())

        // The positions and view type come from the caller so the observer can update that cell,
        // and followed comes from the server; nothing is posted when data is null.
        request(followUrl, { followResult: HomeFlashSaleFollowResult ->
            if (followResult.data != null) {
                val followChange = DailyPickFollowChangeBean()
                followChange.layoutPosition = layoutPosition
                followChange.childrenPosition = childrenPosition
                followChange.viewType = viewType
                followChange.isFollow = followResult.data.followed
                followChangeData.postValue(followChange)
            }
        }, HomeFlashSaleFollowResult::class.java, SerialFormat.JSON, params)
    }
}
