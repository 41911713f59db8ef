/*
 * Loads the account page's data from up to six endpoints, caches each response as JSON, and turns
 * the results into one flat list of UserItemData rows published through LiveData. refresh starts
 * the loaders together; every callback, success or error, bumps loadStep and calls buildItems,
 * which assembles rows only once the step count reaches 6 for a verified user or 2 otherwise. The
 * stored JSON strings and dataReady let the verified path skip a rebuild when fresh responses
 * match what is already cached. restoreCache fills the models from JsonCacheUtils so a cached list
 * can show before the network answers, and clearCache empties those keys and the profile prefs.
 */
package account

import android.net.Uri
import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import app.util3.CountryConfig
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.JsonCacheUtils
import com.mi.global.shopcomponents.util.NetworkUtil
import com.mi.global.user.model.ExpressServiceInfo
import com.mi.global.user.model.TopBanner
import com.mi.global.user.model.UserAnnouncementModel
import com.mi.global.user.model.UserCenterInfo
import com.mi.global.user.model.UserCountModel
import com.mi.global.user.model.UserDeviceModel
import com.mi.global.user.model.UserInfoModel
import com.mi.global.user.model.UserItemData
import com.mi.global.user.model.UserLogisticsModel
import com.mi.global.user.model.UserVipModel
import kotlinx.coroutines.launch
import com.mi.util.PrefUtils
import com.mi.util.RequestManager

/**
 * The tag is handed straight to RequestViewModel; the loaders here use its request helper and
 * launchInScope.
 */
class UserCenterViewModel(tag: String) : RequestViewModel(tag) {
    /**
     * Latest parsed response per endpoint, from the network or from restoreCache; refresh sets
     * them all back to null before a new round, so a failed request leaves its model null.
     */
    private var countModel: UserCountModel? = null
    private var announcementModel: UserAnnouncementModel? = null
    private var deviceModel: UserDeviceModel? = null
    private var logisticsModel: UserLogisticsModel? = null
    private var userInfoModel: UserInfoModel? = null

    private var vipModel: UserVipModel? = null

    /**
     * Turned on when a response differs from its cached JSON, when a request fails, or when the
     * VIP call is skipped; refresh turns it off. Only the verified branch of buildItems checks it.
     */
    private var dataReady = false

    // number of finished requests: 6 when logged in, 2 otherwise
    private var loadStep = 0

    /**
     * Last JSON written to or read from the cache for each endpoint; each success compares its new
     * JSON against these to decide whether to write the cache and mark dataReady.
     */
    private var baseInfoJson = ""
    private var logisticsJson = ""
    private var deviceJson = ""
    private var announcementJson = ""
    private var countJson = ""
    private var vipJson = ""

    /**
     * Makes recordLoadTime post at most once for the life of this ViewModel, whichever source
     * (cache or network) delivers first.
     */
    private var firstLoad = true

    /**
     * Receives a SystemClock.elapsedRealtime value, a monotonic time since boot rather than
     * wall-clock time.
     */
    val loadTimeLiveData = MutableLiveData<Long>()

    /**
     * Posted false at the end of every buildItems call; posted true only by a forced refresh.
     */
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val itemsLiveData by lazy { MutableLiveData<ArrayList<UserItemData>>() }
    val bannerLiveData by lazy { MutableLiveData<TopBanner?>() }
    val doubleScoreLiveData by lazy{ MutableLiveData<Boolean>() }

    /**
     * One list instance is cleared, refilled and posted on every build, so observers always
     * receive the same ArrayList object.
     */
    private val itemsList by lazy { ArrayList<UserItemData>() }

    /**
     * A value of -1 means a divider row with the text "DIVIDER"; any other value is resolved as a
     * string resource through the application context.
     */
    private fun addItem(
        @StringRes charSequence: Int,
        itemType: Int
    ) {
        if (charSequence == -1) {
            itemsList.add(UserItemData("DIVIDER", itemType))
        } else {
            itemsList.add(
                UserItemData(
                    ShopApp.getInstance().applicationContext.resources.getString(charSequence),
                    itemType
                )
            )
        }
    }

    /**
     * Inner so it can write the ViewModel's fields; each outcome counts as one finished step
     * toward the verified total of 6.
     */
    inner class UserVipCallback : ShopResponseHandler<UserVipModel>() {
        override fun error(baseResult: UserVipModel?, errorMessage: String?) {
            onVipFailure(baseResult, errorMessage)
        }

        /**
         * Failure leaves vipModel as it was (null after a refresh) but marks dataReady so the page
         * still builds without VIP data.
         */
        fun onVipFailure(userVipModel: UserVipModel?, errorMessage: String?) {
            loadStep++
            dataReady = true
            buildItems()
        }

        override fun success(baseResult: UserVipModel?) {
            onVipSuccess(baseResult)
        }

        /**
         * Mirrors the other loaders: store the model, count the step, and rewrite the cache and
         * set dataReady only if the JSON changed.
         */
        fun onVipSuccess(userVipModel: UserVipModel?) {
            vipModel = userVipModel
            loadStep++
            val vipInfoJson = toJson2(userVipModel)
            // Identical JSON means the cached copy is current, so the cache write is skipped and
            // dataReady is left alone.
            if (vipInfoJson != vipJson) {
                JsonCacheUtils.putCachedString(
                    "pref_key_user_center_vip_info",
                    vipInfoJson
                )
                vipJson = vipInfoJson
                dataReady = true
            }
            buildItems()
        }
    }

    /**
     * Outside India no request is sent; the step is counted and dataReady set at once so the
     * verified path can still reach 6.
     */
    private fun loadVipInfo() {
        if (!CountryConfig.isIndia()) {
            loadStep++
            dataReady = true
            buildItems()
            return
        }
        // Both query parameters are filled from UserPrefs.userId.
        val vipUri = Uri.parse(ConnectionHelper.getVipUrl()).buildUpon().appendQueryParameter(
            "userId",
            UserPrefs.userId
        ).appendQueryParameter(
            "userName",
            UserPrefs.userId
        ).build()
        // The callback is created per request; its methods update this ViewModel's state.
        val userVipCallback = UserVipCallback()
        // Sent through RequestManager instead of the request helper so getHeaders can be
        // overridden for this one call.
        val apiRequest: ApiRequest<UserVipModel> = object : ApiRequest<UserVipModel>(
            vipUri.toString(),
            UserVipModel::class.java,
            userVipCallback
        ) {
            // drops the "ot" cookie from the request headers
            override fun getHeaders(): MutableMap<String, String> {
                // Starts from the base request's headers and rewrites only the Cookie entry in
                // that map.
                val headers = super.getHeaders()
                val cookie = headers["Cookie"]
                if (!cookie.isNullOrEmpty()) {
                    val stringBuilder = StringBuilder()
                    // Example: "a=1; ot=2; b=3" splits into "a=1", " ot=2" and " b=3"; the trimmed
                    // name "ot" is dropped, the others are re-joined with their original spacing,
                    // giving "a=1; b=3;" before the trailing separator is removed.
                    val entries = cookie.split(";")
                    for (entry in entries) {
                        val nameAndValue = entry.trim().split(
                            "="
                        )
                        // split always yields at least one element; only a cookie named exactly
                        // "ot" is dropped, so a name such as "other" is kept.
                        if (nameAndValue.isNotEmpty() && "ot" == nameAndValue[0]) {
                            continue
                        }
                        stringBuilder.append(entry).append(";")
                    }
                    // Removes the separator added after the last kept entry; if every entry was
                    // dropped the header is set to an empty string.
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.deleteCharAt(stringBuilder.length - 1)
                    }
                    headers["Cookie"] = stringBuilder.toString()
                }
                return headers
            }
        }
        // Tagging with the class's simple name groups these requests under one tag in the
        // RequestManager queue.
        apiRequest.setTag(
            UserCenterViewModel::class.java.simpleName
        )
        RequestManager.getInstance().add(apiRequest)
    }

    private fun loadAnnouncements() {
        // The helper takes the URL, a success lambda, the response class, the API type and an
        // error lambda; each lambda ends by calling buildItems so the shared step count is
        // checked.
        request(
            UrlHelper.getApiUrl(
                "userAnnouncements"
            ),
            { result: UserAnnouncementModel ->
                announcementModel = result
                // The step counts for every finished call, whether or not the data changed.
                loadStep++
                val announcementsJson = toJson2(result)
                if (announcementsJson != announcementJson) {
                    JsonCacheUtils.putCachedString(
                        "pref_key_user_center_announcements",
                        announcementsJson
                    )
                    announcementJson = announcementsJson
                    dataReady = true
                }
                buildItems()
            },
            UserAnnouncementModel::class.java,
            UserPrefs.apiType,
            error = { result: UserAnnouncementModel? ->
                loadStep++
                dataReady = true
                buildItems()
            }
        )
    }

    /**
     * Requested only for a verified user; its success is that path's first-load timing signal.
     */
    private fun loadUserInfo() {
        request(
            UrlHelper.getApiUrl(
                "userInfo"
            ),
            { result: UserInfoModel ->
                recordLoadTime(SystemClock.elapsedRealtime())
                userInfoModel = result
                val baseInfoJson = toJson2(result)
                // The local baseInfoJson shadows the field, so the field is reached through the
                // outer this.
                if (baseInfoJson != this@UserCenterViewModel.baseInfoJson) {
                    JsonCacheUtils.putCachedString(
                        "pref_key_user_center_base_info",
                        baseInfoJson
                    )
                    this@UserCenterViewModel.baseInfoJson = baseInfoJson
                    dataReady = true
                }
                // Counted after the cache write, unlike the other loaders; either order gives the
                // same result because buildItems runs afterwards.
                loadStep++
                buildItems()
            },
            UserInfoModel::class.java,
            UserPrefs.apiType,
            error = { result: UserInfoModel? ->
                loadStep++
                dataReady = true
                buildItems()
            }
        )
    }

    private fun loadCounts() {
        request(
            UrlHelper.getApiUrl(
                "userCount"
            ),
            { result: UserCountModel ->
                if (!UserPrefs.isUserVerified) {
                    recordLoadTime(SystemClock.elapsedRealtime())
                }
                countModel = result
                loadStep++
                val countJson = toJson2(result)
                if (countJson != this@UserCenterViewModel.countJson) {
                    JsonCacheUtils.putCachedString(
                        "pref_key_user_center_count",
                        countJson
                    )
                    this@UserCenterViewModel.countJson = countJson
                    dataReady = true
                }
                buildItems()

                // Runs after buildItems. With switch info present, the object is cached and its
                // userQrCode value is posted on the "switch_info_user_qrcode" channel; without it,
                // the cache key is emptied and false is posted on the same channel.
                val switchInfo = result.data?.switchInfo
                if (switchInfo != null) {
                    JsonCacheUtils.putCachedObject(
                        ShopApp.getInstance(),
                        "switch_info_user_qrcode",
                        switchInfo
                    )
                    LiveEventBus.get<Any>("switch_info_user_qrcode")
                        .post(switchInfo.userQrCode)
                } else {
                    JsonCacheUtils.putCachedString(
                        "switch_info_user_qrcode",
                        ""
                    )
                    LiveEventBus.get<Any>("switch_info_user_qrcode")
                        .post(false)
                }
            },
            UserCountModel::class.java,
            UserPrefs.apiType,
            error = { result: UserCountModel? ->
                loadStep++
                dataReady = true
                buildItems()
            }
        )
    }

    /**
     * Unlike the other loaders, the error lambda also stores the result it receives into
     * deviceModel.
     */
    private fun loadDevices() {
        request(
            UrlHelper.getApiUrl(
                "userDevices"
            ),
            { result: UserDeviceModel ->
                deviceModel = result
                loadStep++
                val deviceJson = toJson2(result)
                if (deviceJson != this@UserCenterViewModel.deviceJson) {
                    JsonCacheUtils.putCachedString(
                        "pref_key_user_center_devices",
                        deviceJson
                    )
                    this@UserCenterViewModel.deviceJson = deviceJson
                    dataReady = true
                }
                buildItems()
            },
            UserDeviceModel::class.java,
            UserPrefs.apiType,
            error = { result: UserDeviceModel? ->
                deviceModel = result
                loadStep++
                dataReady = true
                buildItems()
            }
        )
    }

    private fun loadLogistics() {
        request(
            UrlHelper.getApiUrl(
                "expressAndComments"
            ),
            { result: UserLogisticsModel ->
                logisticsModel = result
                loadStep++
                val logisticsJson = toJson2(result)
                if (logisticsJson != this@UserCenterViewModel.logisticsJson) {
                    JsonCacheUtils.putCachedString(
                        "pref_key_user_center_logistics",
                        logisticsJson
                    )
                    this@UserCenterViewModel.logisticsJson = logisticsJson
                    dataReady = true
                }
                buildItems()
            },
            UserLogisticsModel::class.java,
            UserPrefs.apiType,
            error = { result: UserLogisticsModel? ->
                loadStep++
                dataReady = true
                buildItems()
            }
        )
    }

    /**
     * Builds rows in a fixed order: header, divider, orders row, divider, then for verified users
     * a devices row and a divider, and finally one row per entry of the "Entrance" group.
     */
    private fun buildItems() {
        if (UserPrefs.isUserVerified) {
            // Waits for all six steps, and also requires that at least one step set dataReady, so
            // a round where every response matched the cache posts nothing new.
            if (loadStep == 6 && dataReady) {
                // The top banner comes from the announcement response and is posted apart from the
                // list rows.
                bannerLiveData.postValue(announcementModel?.data?.top_banner)
                itemsList.clear()
                // Type 16 marks the header row; the numeric types are how the rows tell their
                // layouts apart (11 entrance, 12 orders, 13 divider, 14 devices).
                val user_detail_header = UserItemData(
                    "header",
                    16
                )
                //用户信息
                var info = UserInfoModel.UserInfoData()
                if (userInfoModel?.data != null) {
                    info = userInfoModel!!.data
                    // Copies the profile into UserPrefs so other screens read the latest values;
                    // clearCache resets these same prefs.
                    val userInfo = UserPrefs
                    userInfo.setEmail(info.email)
                    userInfo.setNames(info.nickname)
                    userInfo.setIcons(info.headimgurl)
                    userInfo.setBirthMonth(info.birthdayMonth)
                    userInfo.setBirthDay(info.birthdayDay)
                    userInfo.setShowBirth(info.showBirthday)
                    userInfo.setBirthChanged(info.isAllowUpdateBirthInfo)
                    userInfo.setBirthTipChanged(info.isLimitBirthdayUpdateFrequency)
                    userInfo.setEditAvatar(info.isDisallowEditAvatar)
                }
                // Merges count and announcement data into the header; missing counts default to 0.
                info.loyaltyInfo = countModel?.data?.loyaltyInfo
                info.announcement = announcementModel?.data?.announcements
                info.unread = countModel?.data?.unread ?: 0
                info.not_used_coupon_count = countModel?.data?.not_used_coupon_count ?: 0
                info.showLoyalty = UserPrefs.loyalty
                user_detail_header.userInfo = info

                // VIP data is attached only in India, the only country where loadVipInfo sends a
                // request.
                if (CountryConfig.isIndia()) {
                    vipModel?.data?.run {
                        user_detail_header.userVipInfo = this
                    }
                }
                itemsList.add(user_detail_header)

                //分割
                addItem(-1, 13)
                //日历及状态栏
                val user_calendar = UserItemData(
                    ShopApp.getInstance().applicationContext.resources
                        .getString(ShopResourceIds.ordersTitle),
                    12
                )

                // Expressing orders and orders awaiting a review are combined into one list for
                // the orders row.
                var expressingList =
                    logisticsModel?.data?.expressing_order_list
                var commentList =
                    logisticsModel?.data?.waiting_comment_order_list

                val mData: ArrayList<ExpressServiceInfo> = ArrayList()
                val commentArrayList: ArrayList<ExpressServiceInfo> = ArrayList()

                // Expressing entries are tagged in place, so the objects inside logisticsModel are
                // changed too.
                expressingList?.forEach {
                    it.type = "expressing"
                    mData.add(it)
                }
                // Review entries are copied into new objects tagged "comment" with only the listed
                // fields. Example: 2 expressing and 1 review entry give 3 items, expressing first.
                commentList?.forEach {
                    ExpressServiceInfo().apply {
                        type = "comment"
                        title = it.title
                        content = it.content
                        img = it.img
                        jump_link = it.jump_link
                        order_status = it.order_status
                        order_id = it.order_id
                    }.also { info ->
                        mData.add(info)
                    }
                }

                // The combined list may be empty but is never null.
                user_calendar.logistics = mData
                // Each badge count defaults to 0 when the count response or its field is missing.
                user_calendar.not_pay_order_count = countModel?.data?.not_pay_order_count ?: 0
                user_calendar.ship_count = countModel?.data?.ship_count ?: 0
                user_calendar.returns_count = countModel?.data?.returns_count ?: 0
                user_calendar.reviews_count = countModel?.data?.not_comment_item_count ?: 0
                user_calendar.is_support_double_score = countModel?.data?.loyaltyInfo?.is_support_double_score ?: false
                // The same double-score flag set on the orders row is also posted on its own
                // LiveData.
                doubleScoreLiveData.postValue(
                    countModel?.data?.loyaltyInfo?.is_support_double_score ?: false
                )
                val userCenterInfo: ArrayList<UserCenterInfo>? =
                    countModel?.data?.userCenterInfo
                // Only the first group named "MyOrder" supplies the order status icons; later
                // groups with that name are ignored.
                if (userCenterInfo != null && userCenterInfo.size > 0) {
                    for (i in userCenterInfo.indices) {
                        if (userCenterInfo[i].groupInfo?.name == "MyOrder") {
                            user_calendar.orderStatusList = userCenterInfo[i].itemInfo
                            break
                        }
                    }
                }
                itemsList.add(user_calendar)


                //分割
                addItem(-1, 13)
                //绑定设备
                val user_device = UserItemData(
                    ShopApp.getInstance().applicationContext.resources
                        .getString(ShopResourceIds.devicesTitle),
                    14
                )
                // The devices row is always added; its data stays unset when the devices request
                // failed.
                if (deviceModel?.data != null) {
                    user_device.userDeviceData = deviceModel?.data
                }
                itemsList.add(user_device)

                //分割
                addItem(-1, 13)

                //列表信息
                if (userCenterInfo != null && userCenterInfo.size > 0) {
                    // Only the first "Entrance" group becomes rows, one type-11 row per item, with
                    // a 1-based functionIndex: 3 items get 1, 2 and 3.
                    for (i in userCenterInfo.indices) {
                        if (userCenterInfo[i].groupInfo?.name == "Entrance") {
                            var functionIndex = 0
                            val item_size = userCenterInfo[i].itemInfo.size
                            if (item_size > 0) {
                                for (j in 0 until item_size) {
                                    ++functionIndex
                                    val entrance_list = UserItemData(
                                        userCenterInfo[i].itemInfo[j].icon,
                                        userCenterInfo[i].itemInfo[j].title,
                                        11
                                    )
                                    entrance_list.url = userCenterInfo[i].itemInfo[j].url
                                    entrance_list.login = userCenterInfo[i].itemInfo[j].login
                                    entrance_list.entranceInfo = userCenterInfo[i].itemInfo[j]
                                    entrance_list.functionIndex = functionIndex
                                    entrance_list.class_name = userCenterInfo[i].itemInfo[j].class_name
                                    itemsList.add(entrance_list)
                                }
                            }
                            break
                        }
                    }
                }

                // The same list object as every earlier post.
                itemsLiveData.postValue(itemsList)
            }
        } else {
            // The unverified branch ignores dataReady and builds whenever both the count and
            // announcement steps have finished.
            if (loadStep == 2) {
                bannerLiveData.postValue(announcementModel?.data?.top_banner)
                itemsList.clear()

                // The header carries only announcements and the loyalty flag, as no user info is
                // loaded for this case.
                val user_detail_header = UserItemData(
                    "header",
                    16
                )
                val info = UserInfoModel.UserInfoData()
                info.announcement = announcementModel?.data?.announcements
                info.showLoyalty = UserPrefs.loyalty
                user_detail_header.userInfo = info
                itemsList.add(user_detail_header)

                //分割
                addItem(-1, 13)
                //日历及状态栏
                val user_calendar = UserItemData(
                    ShopApp.getInstance().applicationContext.resources
                        .getString(ShopResourceIds.ordersTitle),
                    12
                )
                // Order badge counts and logistics are left at their defaults; only the
                // double-score flag and the order status list are filled.
                user_calendar.is_support_double_score = countModel?.data?.loyaltyInfo?.is_support_double_score ?: false
                doubleScoreLiveData.postValue(
                    countModel?.data?.loyaltyInfo?.is_support_double_score ?: false
                )
                // The same group lookup as the verified branch: the first "MyOrder" group supplies
                // the orders row and the first "Entrance" group the list rows.
                val userCenterInfo =
                    countModel?.data?.userCenterInfo
                if (userCenterInfo != null && userCenterInfo.size > 0) {
                    for (i in userCenterInfo.indices) {
                        if (userCenterInfo[i].groupInfo?.name == "MyOrder") {
                            user_calendar.orderStatusList = userCenterInfo[i].itemInfo
                            break
                        }
                    }
                }
                itemsList.add(user_calendar)

                //分割
                addItem(-1, 13)

                //列表信息
                if (userCenterInfo != null && userCenterInfo.size > 0) {
                    for (i in userCenterInfo.indices) {
                        if (userCenterInfo[i].groupInfo?.name == "Entrance") {
                            var functionIndex = 0
                            val item_size = userCenterInfo[i].itemInfo.size
                            if (item_size > 0) {
                                for (j in 0 until item_size) {
                                    ++functionIndex
                                    val entrance_list = UserItemData(
                                        userCenterInfo[i].itemInfo[j].icon,
                                        userCenterInfo[i].itemInfo[j].title,
                                        11
                                    )
                                    entrance_list.url = userCenterInfo[i].itemInfo[j].url
                                    entrance_list.login = userCenterInfo[i].itemInfo[j].login
                                    entrance_list.entranceInfo = userCenterInfo[i].itemInfo[j]
                                    entrance_list.functionIndex = functionIndex
                                    entrance_list.class_name = userCenterInfo[i].itemInfo[j].class_name
                                    itemsList.add(entrance_list)
                                }
                            }
                            break
                        }
                    }
                }
                // No devices row is built for an unverified user.
                itemsLiveData.postValue(itemsList)
            }
        }
        // Runs on every call, including those that return before enough steps finish, so the
        // spinner clears after the first callback.
        loadingLiveData.postValue(false)
    }

    /**
     * Only the first call posts; later calls, from the cache or the network, are ignored.
     */
    private fun recordLoadTime(value: Long) {
        if (firstLoad) {
            firstLoad = false
            loadTimeLiveData.postValue(value)
        }
    }

    /**
     * Meant to run before refresh: it loads the cached JSON strings used for change checks and the
     * cached models, then shows a list built from them at once.
     */
    fun restoreCache() {
        if (UserPrefs.isUserVerified) {
            baseInfoJson = JsonCacheUtils.getCachedString(
                "pref_key_user_center_base_info"
            )
            logisticsJson = JsonCacheUtils.getCachedString(
                "pref_key_user_center_logistics"
            )
            deviceJson = JsonCacheUtils.getCachedString(
                "pref_key_user_center_devices"
            )
            announcementJson = JsonCacheUtils.getCachedString(
                "pref_key_user_center_announcements"
            )
            countJson = JsonCacheUtils.getCachedString(
                "pref_key_user_center_count"
            )
            // The VIP string and model are read only in India, matching where they are fetched.
            if (CountryConfig.isIndia()) {
                vipJson = JsonCacheUtils.getCachedString(
                    "pref_key_user_center_vip_info"
                )
            }
            // The same cache keys are read twice, once as raw strings for comparison and once as
            // parsed objects for building rows.
            userInfoModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_base_info",
                UserInfoModel::class.java
            ) as UserInfoModel?
            logisticsModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_logistics",
                UserLogisticsModel::class.java
            ) as UserLogisticsModel?
            deviceModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_devices",
                UserDeviceModel::class.java
            ) as UserDeviceModel?
            announcementModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_announcements",
                UserAnnouncementModel::class.java
            ) as UserAnnouncementModel?
            countModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_count",
                UserCountModel::class.java
            ) as UserCountModel?
            if (CountryConfig.isIndia()) {
                vipModel = JsonCacheUtils.getCachedObject(
                    ShopApp.getInstance(),
                    "pref_key_user_center_vip_info",
                    UserVipModel::class.java
                ) as UserVipModel?
            }
            // A cached user profile is the condition for showing cached data; loadStep and
            // dataReady are forced so buildItems' verified gate passes.
            if (userInfoModel != null) {
                recordLoadTime(SystemClock.elapsedRealtime())
                loadStep = 6
                dataReady = true
                buildItems()
            }
        } else {
            // Only the two endpoints the unverified page uses are restored.
            announcementJson = JsonCacheUtils.getCachedString("pref_key_user_center_announcements")
            countJson = JsonCacheUtils.getCachedString("pref_key_user_center_count")
            announcementModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_announcements",
                UserAnnouncementModel::class.java
            ) as UserAnnouncementModel?
            countModel = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "pref_key_user_center_count",
                UserCountModel::class.java
            ) as UserCountModel?
            if (countModel != null) {
                // A cached count response is enough to build the unverified page, with loadStep
                // forced to its total of 2.
                recordLoadTime(SystemClock.elapsedRealtime())
                loadStep = 2
                dataReady = true
                buildItems()
            }
        }
    }

    /**
     * Wall-clock time of the last refresh that actually started; 0 lets the first call through.
     */
    private var lastRefreshTime = 0L
    /**
     * Set by forceRefresh to bypass the 60-second limit once.
     */
    private var refreshRequested = false

    /**
     * With no network it returns at once. Otherwise it runs only when forced or when more than 60
     * seconds have passed: calls at 0 s and 30 s start one round, a call at 61 s starts another.
     */
    fun refresh() {
        if (NetworkUtil.isNoNetwork()) return
        if (refreshRequested || System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            if (refreshRequested) {
                // Only a forced refresh shows the loading indicator; the timed refresh updates
                // quietly.
                loadingLiveData.postValue(true)
            }
            refreshRequested = false
            lastRefreshTime = System.currentTimeMillis()
            // Counting starts again at 0 and every model is nulled, so the new list is built from
            // this round's responses alone.
            loadStep = 0
            userInfoModel = null
            announcementModel = null
            countModel = null
            deviceModel = null
            logisticsModel = null
            vipModel = null
            dataReady = false
            if (UserPrefs.isUserVerified) {
                // Each loader only enqueues its request; results come back through the callbacks,
                // which may finish in any order.
                launchInScope {
                    launch { loadUserInfo() }
                    launch { loadVipInfo() }
                    launch { loadLogistics() }
                    launch { loadDevices() }
                    launch { loadCounts() }
                    launch { loadAnnouncements() }
                }
            } else {
                launchInScope {
                    launch { loadCounts() }
                    launch { loadAnnouncements() }
                }
            }
        }
    }

    /**
     * If there is no network, refresh returns before clearing the flag, so the next refresh call
     * still bypasses the time limit.
     */
    fun forceRefresh() {
        refreshRequested = true
        refresh()
    }

    /**
     * Empties the in-memory base info, device and logistics strings, the user profile prefs and
     * every cache key this class writes, including the QR code switch.
     */
    fun clearCache() {
        baseInfoJson = ""
        deviceJson = ""
        logisticsJson = ""
        UserPrefs.run {
            setNames("")
            setEmail("")
            setIcons("")
        }

        // Birthday and avatar prefs go back to defaults; the birthday tip flag is reset to true
        // while the others become false or 0.
        UserPrefs.run {
            setBirthMonth(0)
            setBirthDay(0)
            setShowBirth(false)
            setBirthChanged(false)
            setBirthTipChanged(true)
            setEditAvatar(false)
        }
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_count",
            ""
        )
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_announcements",
            ""
        )
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_devices",
            ""
        )
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_logistics",
            ""
        )
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_base_info",
            ""
        )
        JsonCacheUtils.putCachedString(
            "pref_key_user_center_vip_info",
            ""
        )
        JsonCacheUtils.putCachedString(
            "switch_info_user_qrcode",
            ""
        )
        // Also resets push and address prefs tied to the signed-in account.
        PrefUtils.remove(
            ShopApp.getInstance(),
            "pref_key_push_is_bind_email"
        )
        PrefUtils.setStringPref(
            ShopApp.getInstance(), "pref_address",
            ""
        )
        PrefUtils.setBooleanPref(
            ShopApp.getInstance(),
            "pref_key_push_is_first_click_notification", true
        )
    }

    /**
     * A new Gson is created per call; a null argument serializes to the string "null", which is
     * what a null model is compared and cached as.
     */
    fun toJson2(any: Any?): String = Gson().toJson(any)
}
