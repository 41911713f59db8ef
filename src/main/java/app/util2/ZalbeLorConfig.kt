/*
 * Holds one campaign's configuration in process-wide state, split into typed sections and read by
 * pages through nested query objects. applyConfig stores a parsed ConfigBean, copies its sections
 * into private fields and picks the current period from the clock. Each query getter re-reads
 * those fields on every call, so results follow the latest applyConfig; the one exception is the
 * bottom tab list, which is cached. loadFromPrefs and saveToPrefs store the bean and a few request
 * values under keys scoped by region and activityId, so activityId must be set before either is
 * called. reset clears all of this, including the tab cache.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import app.locale.RegionManager
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean
import com.mi.global.shopcomponents.zalbelor.model.CommonPageBean
import com.mi.global.shopcomponents.zalbelor.model.GameConfigBean
import com.mi.global.shopcomponents.zalbelor.model.HomeScreenBean
import com.mi.global.shopcomponents.zalbelor.model.ImageSourceBean
import com.mi.global.shopcomponents.zalbelor.model.LikeConfigBean
import com.mi.global.shopcomponents.zalbelor.model.PrizeInfo
import com.mi.global.shopcomponents.zalbelor.model.SecondScreenBean
import com.mi.global.shopcomponents.zalbelor.model.TermsBean
import com.mi.global.shopcomponents.zalbelor.model.UploadPhotoPageBean
import com.mi.global.shopcomponents.zalbelor.model.api.ConfigApiBean
import com.mi.util.PrefUtils

/**
 * ZalbeLor 配置服务
 *
 * 进程级单例，解析活动配置并缓存到本地，所有页面通过它读取配置项。
 */
object ZalbeLorConfig {

    /** This object (callers reach the settings through it). */
    @JvmStatic
    val instance: ZalbeLorConfig
        get() = this

    // ═══════════════ 请求参数 ═══════════════
    var activityId: String? = null
    /**
     * saveToPrefs writes this only when it is above zero, and loadFromPrefs restores it only when
     * the stored value is above zero, so zero is treated as no cached user.
     */
    var selfUid: Long? = null
    /**
     * saveToPrefs always writes this, even when it is 0. loadFromPrefs copies it back only when
     * the stored value is positive, so a stored 0 leaves the in-memory count unchanged.
     */
    var uploadCount: Int = 0             // 已上传数量
    var defaultCid: String? = null
    var defaultSid: String? = null
    var shareApi: String? = null

    // ═══════════════ 原始配置 ═══════════════
    private var configBean: ConfigApiBean.ConfigBean? = null

    /**
     * Read from the raw bean on each call, so it is null until applyConfig has run with a non-null
     * config.
     */
    val prizeInfo: PrizeInfo?
        get() = configBean?.prize_info

    // ═══════════════ 全局配置 ═══════════════
    private var commonConfig: CommonConfigBean? = null

    private var likeConfig: LikeConfigBean? = null

    // ═══════════════ 展示模块 ═══════════════
    private var homeScreen: HomeScreenBean? = null

    private var secondScreen: SecondScreenBean? = null

    private var gameConfig: GameConfigBean? = null

    // ═══════════════ 扩展模块 ═══════════════
    private var otherPersonPage: CommonPageBean? = null

    private var otherPhotoPage: CommonPageBean? = null

    private var selfPhotosPage: CommonPageBean? = null

    private var selfPhoto: CommonPageBean? = null

    // ═══════════════ 上传模块 ═══════════════
    private var imgSource: ImageSourceBean? = null

    private var uploadPhotoPage: UploadPhotoPageBean? = null

    /** 协议 */
    private var terms: TermsBean? = null

    /** 当前 period（详见 updateCurrentPeriod 注释） */
    private var currentPeriod: CommonConfigBean.PeriodBean? = null

    /** 第一个 upload=1 的 period */
    private var uploadPeriod: CommonConfigBean.PeriodBean? = null

    /**
     * 标准化配置查询
     */
    object ConfigQuery {

        /** This object (callers reach the queries through it). */
        @JvmStatic
        val instance: ConfigQuery
            get() = this

        // ─── Period 控制 ───

        /** 上传是否开放 */
        val isUploadEnabled: Boolean
            get() {
                // currentPeriod is only chosen in applyConfig, but its end is checked against the
                // clock on every read, so upload closes once the chosen period ends. When
                // currentPeriod is null, upload == 0 is false but end falls back to 0 and now >=
                // 0, so the result is false. The like and delete flags below follow the same rule.
                if (currentPeriod?.upload == 0 || System.currentTimeMillis() / 1000 >= (currentPeriod?.end
                        ?: 0)
                ) return false
                return true
            }

        /** 点赞是否开放 */
        val isLikeEnabled: Boolean
            get() = !(currentPeriod?.like == 0 || System.currentTimeMillis() / 1000 >= (currentPeriod?.end
                ?: 0))

        /** 删除是否开放 */
        val isDeleteEnabled: Boolean
            get() = !(currentPeriod?.del == 0 || System.currentTimeMillis() / 1000 >= (currentPeriod?.end
                ?: 0))

        /** 第一个 upload=1 的 period */
        val uploadPeriod: CommonConfigBean.PeriodBean?
            get() = ZalbeLorConfig.uploadPeriod

        // ─── 上传限制 ───

        /** 一个组件是否只能上传一个作品 */
        val isOneCompUploadLimited: Boolean
            get() = commonConfig?.upload_limit?.for_one_comp == 1

        /** 上传数量限制 */
        val uploadLimitNum: Int
            get() = commonConfig?.upload_limit?.num ?: 0

        // ─── 点赞限制 ───

        /** 是否允许给自己的作品点赞 */
        val isSelfLikeAllowed: Boolean
            get() = likeConfig?.allow_self_liked == 1

        /** photo_like.num 为 0 或大于 1 时允许对作品点赞 */
        val isPhotoLikeAllowed: Boolean
            get() {
                // A missing like config gives num 0 and allows liking. For example, num 1 gives
                // false and num 3 gives true.
                val num = likeConfig?.photo_like?.num ?: 0
                return num > 1 || num == 0
            }

        // ─── 手机号限制 ───

        val phoneLimit: CommonConfigBean.PhoneLimitBean?
            get() = commonConfig?.phone_limit

        // ─── 地区 ───
        /**
         * 当前地区列表
         */
        val localRegions: List<CommonConfigBean.LocalRegionBean>
            get() {
                // Built from RegionManager on each read rather than from the config, so the list
                // always holds exactly one entry; a null region or name becomes "".
                val list = mutableListOf<CommonConfigBean.LocalRegionBean>()
                val item = CommonConfigBean.LocalRegionBean()
                item.code = RegionManager.region ?: ""
                item.name = RegionManager.regionName ?: ""
                list.add(item)
                return list
            }

        val imgSource: ImageSourceBean?
            get() = ZalbeLorConfig.imgSource

        /**
         * Falls back to white when the configured bg is absent.
         */
        val backgroundColor: Int
            get() = ZalbeLorViewUtils.parseColorOrDefault(commonConfig?.bg, "#ffffff")
        val gradientColors: IntArray
            get() {
                // When the config has no gradient, the two default colours are used. A single
                // entry is used for both ends, so ["#000000"] gives a flat black gradient. An
                // empty list falls to the last branch, which parses the same two defaults
                // directly.
                val gradient = commonConfig?.btn?.gradient ?: listOf("#2CE4F9", "#298CDA")
                return if (gradient.size >= 2) {
                    intArrayOf(
                        ZalbeLorViewUtils.parseColorOrDefault(gradient[0], "#2CE4F9"),
                        ZalbeLorViewUtils.parseColorOrDefault(gradient[1], "#298CDA")
                    )
                } else if (gradient.size == 1) {
                    intArrayOf(
                        ZalbeLorViewUtils.parseColorOrDefault(gradient[0], "#2CE4F9"),
                        ZalbeLorViewUtils.parseColorOrDefault(gradient[0], "#2CE4F9")
                    )
                } else {
                    intArrayOf(Color.parseColor("#2CE4F9"), Color.parseColor("#298CDA"))
                }
            }
    }

    /**
     * 首页配置查询
     */
    object HomeScreenQuery {
        /** 首页分享链接 */
        val shareUrl: String
            get() = homeScreen?.share_pop?.share_url ?: ""
        /**
         * True only for the exact value "white". Any other non-empty value still counts toward
         * isSlideVisible.
         */
        val isSlideWhite: Boolean
            get() = homeScreen?.slide == "white"
        /**
         * Needs both a non-empty slide value and bottom_guide == 1 on the current period, so the
         * result can change when applyConfig picks a different period.
         */
        val isSlideVisible: Boolean
            get() = !TextUtils.isEmpty(homeScreen?.slide) &&
                    HomeScreenQuery.isBottomGuideEnabled

        /** 底部引导是否显示 */
        val isBottomGuideEnabled: Boolean
            get() = currentPeriod?.bottom_guide == 1

        /**
         * Returns null unless the copy is non-empty and show is 1; otherwise it defaults to size
         * 13 and white text, with an empty link when none is set.
         */
        val textLink: TextConfig?
            get() {
                val copywriting = homeScreen?.text_link?.copywriting ?: ""
                val extLink = homeScreen?.text_link?.ext_link ?: ""
                val fontSize = ZalbeLorViewUtils.valueOrDefault(homeScreen?.text_link?.font_size, 13)
                val fontColor = homeScreen?.text_link?.font_color
                return if (!TextUtils.isEmpty(copywriting) && homeScreen?.text_link?.show == 1) TextConfig(
                    copywriting,
                    extLink,
                    fontSize.toFloat(),
                    ZalbeLorViewUtils.parseColorOrDefault(fontColor, "#FFFFFF")
                ) else null
            }
        /**
         * Null when the sub-title name is empty. The default passed for the size is 17, and the
         * colour defaults to white.
         */
        val subTitle: TextConfig?
            get() {
                val copywriting = homeScreen?.act_title?.sub?.name ?: ""
                val fontSize = ZalbeLorViewUtils.valueOrDefault(homeScreen?.act_title?.sub?.font_size, 17)
                val fontColor = homeScreen?.act_title?.sub?.font_color
                return if (!TextUtils.isEmpty(copywriting)) TextConfig(
                    copywriting,
                    "",
                    fontSize.toFloat(),
                    ZalbeLorViewUtils.parseColorOrDefault(fontColor, "#FFFFFF")
                ) else null
            }

        val subTitleTop: Int
            get() = ZalbeLorViewUtils.valueOrDefault(homeScreen?.act_title?.sub?.top, 0)

        /**
         * Same shape as subTitle, but with 25 as the default size passed to valueOrDefault.
         */
        val mainTitle: TextConfig?
            get() {
                val copywriting = homeScreen?.act_title?.main?.name ?: ""
                val fontSize = ZalbeLorViewUtils.valueOrDefault(homeScreen?.act_title?.main?.font_size, 25)
                val fontColor = homeScreen?.act_title?.main?.font_color
                return if (!TextUtils.isEmpty(copywriting)) TextConfig(
                    copywriting,
                    "",
                    fontSize.toFloat(),
                    ZalbeLorViewUtils.parseColorOrDefault(fontColor, "#FFFFFF")
                ) else null
            }

        val mainTitleTop: Int
            get() = ZalbeLorViewUtils.valueOrDefault(homeScreen?.act_title?.main?.top, 0)
        val logoImg: String?
            get() = homeScreen?.logo?.img
        val logoLink: String?
            get() = homeScreen?.logo?.ext_link

        /**
         * Reads the notify and action-button settings; everything except the two homeScreen fields
         * comes from currentPeriod.
         */
        object NotifyQuery {
            /** 提醒我按钮 */
            val notifyBtnContent: String
                get() = homeScreen?.notify_btn_content ?: ""

            /** 按钮区域是否展示 */
            val isNotifyShown: Boolean
                get() = currentPeriod?.notify?.show == 1

            /** 按钮区域id */
            val notifyPeriodId: String
                get() =
                    if (currentPeriod?.notify != null) (currentPeriod?.period_id ?: "") else ""
            /**
             * Never null: with no action_btn on the current period it returns empty text and link,
             * size 17 and white. Callers therefore need isActionButtonShown to decide whether to
             * display it.
             */
            val actionButton: TextConfig
                get() {
                    val btn = currentPeriod?.action_btn
                    val copywriting = btn?.content ?: ""
                    val appUrl = btn?.app_url ?: ""
                    val fontSize = ZalbeLorViewUtils.valueOrDefault(btn?.font_size, 17)
                    val fontColor = btn?.font_color
                    return TextConfig(
                        copywriting,
                        appUrl,
                        fontSize.toFloat(),
                        ZalbeLorViewUtils.parseColorOrDefault(fontColor, "#FFFFFF")
                    )
                }
            /**
             * Taken from the home screen config, not from the period, unlike the button content
             * above.
             */
            val isActionButtonShown: Boolean get() = homeScreen?.show_act_btn == 1
        }

        /**
         * background.type selects which of the link getters is non-null; an unrecognised type or a
         * missing background leaves all three null.
         */
        object BackgroundQuery {
            val defaultBackgroundColor: Int
                get() = Color.parseColor("#00136C")
            val videoLink: String?
                get() = if (homeScreen?.background?.type == "video") homeScreen?.background?.link else null
            /**
             * The cover is returned only when the background is a video with a non-empty link.
             */
            val videoCover: String?
                get() = if (!TextUtils.isEmpty(videoLink)) homeScreen?.background?.cover else null
            val pictureLink: String?
                get() = if (homeScreen?.background?.type == "picture") homeScreen?.background?.link else null
            val gifLink: String?
                get() = if (homeScreen?.background?.type == "gif") homeScreen?.background?.link else null
        }

        object CountDownQuery {
            val countDownBgColor: Int
                get() = ZalbeLorViewUtils.parseColorOrDefault(homeScreen?.count_down?.bg_color, "#7F298DDB")
            val countDownText: TextConfig
                get() {
                    val copywriting = homeScreen?.count_down?.copywriting ?: ""
                    return TextConfig(copywriting, "", 0f, Color.WHITE)
                }
            /**
             * Times are in seconds and the window is [start, end). For example, start 100 and end
             * 200 give true at 150 and false at exactly 200; show must also be 1.
             */
            val isCountDownActive: Boolean
                get() {
                    val current = System.currentTimeMillis() / 1000
                    val start = homeScreen?.count_down?.start ?: 0
                    val end = homeScreen?.count_down?.end ?: 0
                    val show = homeScreen?.count_down?.show

                    return if (show == 1 && current >= start && current < end) true else false
                }
            /**
             * Converts the configured end from seconds to milliseconds, so end 1000 gives 1000000;
             * with no count-down config it is 0.
             */
            val countDownEndMillis: Long
                get() = (homeScreen?.count_down?.end ?: 0) * 1000
        }
    }

    object SecondScreenQuery {
        /**
         * Stays -1 until tabs is first read; after that it holds the position where the "game" tab
         * was inserted.
         */
        var gameIndex: Int = -1
            private set

        /** 底部 tab 缓存，首次读取时按配置生成 */
        private val tabList = ArrayList<TabConfig>()

        /**
         * The list is built only on the first read and then returned as the same instance every
         * time after, because it is never empty once the game tab is added. If it is read before
         * applyConfig, it is cached with the game tab alone until reset clears it.
         */
        val tabs: ArrayList<TabConfig>
            get() {
                val list = tabList
                if (list.isNotEmpty()) return list
                if (secondScreen?.bottom_guide != null && secondScreen?.bottom_guide?.isNotEmpty() == true) {
                    secondScreen?.bottom_guide?.forEach {
                        list.add(
                            TabConfig(
                                it.type ?: "",
                                it.icon?.normal ?: "",
                                it.icon?.special ?: "",
                                it.copywriting ?: "",
                                it.link ?: "",
                                ""
                            )
                        )
                    }
                }
                // Puts the game tab in the middle. With 4 tabs it goes at index 2, giving 5; with
                // 1 tab the index is 1, so it is placed after that tab; with none it becomes the
                // only entry.
                val center = if (list.size == 1) 1 else list.size / 2
                gameIndex = center
                list.add(center, TabConfig("game", "", "", "", ""))
                return list
            }

        object SecondScreenContentQuery {
            /**
             * Non-null only when the ad exists, show is 1 and the image URL is non-empty.
             */
            val adBanner: BannerConfig?
                get() = if (secondScreen?.ad != null && secondScreen?.ad?.show == 1 && !TextUtils.isEmpty(
                        secondScreen?.ad?.img
                    )
                ) BannerConfig(
                    secondScreen?.ad?.img ?: "",
                    secondScreen?.ad?.ext_link ?: ""
                ) else null
            /**
             * Returns null when the banner is missing, has no content or show is not 1. Entries
             * with an empty image are skipped, so an empty list is still possible.
             */
            val bannerList: List<BannerConfig>?
                get() {
                    var bannerList: ArrayList<BannerConfig>? = null

                    val banner = secondScreen?.banner
                    if (banner?.content == null || banner.content?.isEmpty() == true || banner.show != 1) return null
                    bannerList = ArrayList()
                    banner.content.forEach {
                        if (!TextUtils.isEmpty(it.img)) bannerList.add(
                            BannerConfig(
                                it.img,
                                it.ext_link
                            )
                        )
                    }
                    return bannerList
                }
            val menuTitle: String?
                get() = if (secondScreen?.collections?.title?.show == 1) secondScreen?.collections?.title?.copywriting else null
            /**
             * Only menus and sub-entries whose show is 1 are kept. A visible menu with no visible
             * subs gets an empty children list, and sub-entries get null children.
             */
            val menuList: List<HomeTabConfig>
                get() {
                    val menuList = mutableListOf<HomeTabConfig>()
                    val collections = secondScreen?.collections?.menu_list
                    if (collections?.isEmpty() == false) {
                        collections.forEach { itMenu ->
                            if (itMenu.show == 1) {
                                val subList = mutableListOf<HomeTabConfig>()
                                if (itMenu.sub?.isEmpty() == false) {
                                    itMenu.sub.forEach { itSub ->
                                        if (itSub.show == 1) {
                                            val sub =
                                                HomeTabConfig(itSub.property.toString(), itSub.name ?: "", null)
                                            subList.add(sub)
                                        }
                                    }
                                }
                                menuList.add(HomeTabConfig(itMenu.cid.toString(), itMenu.name ?: "", subList))
                            }
                        }
                    }

                    return menuList
                }
        }

        object PageNoteQuery {
            val note: String
                get() = selfPhotosPage?.note ?: ""
        }

        object GameEntryQuery {
            val isGameEntryShown: Boolean
                get() = gameConfig?.show == 1
            val topBarImg: String
                get() = gameConfig?.top_bar_img ?: ""
        }
    }

    object UploadPageQuery {
        /**
         * The note defaults to "", but the item list is passed through as is and may be null.
         */
        val personalInfo: PersonalInfo
            get() {
                val note = uploadPhotoPage?.person_info?.note ?: ""
                val config = uploadPhotoPage?.person_info?.item
                return PersonalInfo(note, config)
            }
        /**
         * Mirrors personalInfo, reading the photo_info section instead of person_info.
         */
        val photoInfo: PhotoInfo
            get() {
                val note = uploadPhotoPage?.photo_info?.note ?: ""
                val config = uploadPhotoPage?.photo_info?.item
                return PhotoInfo(note, config)
            }
        val terms: TermsBean?
            get() = ZalbeLorConfig.terms
    }

    /**
     * All titles fall back to "" when their page config is absent; homeTitle and homeScreenTitle
     * read the same field.
     */
    object TitleQuery {
        val selfPhotosTitle: String
            get() = selfPhotosPage?.title ?: ""
        val otherPersonTitle: String
            get() = otherPersonPage?.title ?: ""
        val otherPhotoTitle: String
            get() = otherPhotoPage?.title ?: ""
        val uploadPageTitle: String
            get() = uploadPhotoPage?.title ?: ""
        val gameTitle: String
            get() = gameConfig?.title ?: ""
        val homeTitle: String
            get() = homeScreen?.title ?: ""
        val homeScreenTitle: String
            get() = homeScreen?.title ?: ""
    }

    /**
     * Each builder takes its copy from one page's share block and uses the caller's URL. The share
     * image and share text are left empty, except that the home share carries share_pop.img.
     */
    object ShareQuery {
        val socialList: List<String>
            get() = commonConfig?.social ?: emptyList()

        fun getOtherPersonShareConfig(shareUrl: String): ShareConfig {
            return ShareConfig(
                otherPersonPage?.share?.copywriting ?: "",
                otherPersonPage?.share?.title ?: "",
                otherPersonPage?.share?.desc ?: "",
                shareUrl,
                "",
                ""
            )
        }

        fun getOtherPhotoShareConfig(shareUrl: String): ShareConfig {
            return ShareConfig(
                otherPhotoPage?.share?.copywriting ?: "",
                otherPhotoPage?.share?.title ?: "",
                otherPhotoPage?.share?.desc ?: "",
                shareUrl,
                "",
                ""
            )
        }

        fun getSelfPhotosShareConfig(shareUrl: String): ShareConfig {
            return ShareConfig(
                selfPhotosPage?.share?.copywriting ?: "",
                selfPhotosPage?.share?.title ?: "",
                selfPhotosPage?.share?.desc ?: "",
                shareUrl,
                "",
                ""
            )
        }

        /**
         * Unlike the other builders, the in-app title is always empty here.
         */
        fun getSelfPhotoShareConfig(shareUrl: String): ShareConfig {
            return ShareConfig(
                "",
                selfPhoto?.share?.title?:"",
                selfPhoto?.share?.desc?:"",
                shareUrl,
                "",
                ""
            )
        }

        fun getHomeShareConfig(shareUrl: String): ShareConfig {
            return ShareConfig(homeScreen?.share_pop?.copywriting?:"",
                homeScreen?.share_pop?.title?:"",
                homeScreen?.share_pop?.desc?:"",
                shareUrl,
                homeScreen?.share_pop?.img?:"",
                "")
        }
    }

    /**
     * 清空所有配置
     */
    fun reset() {
        // Request values are cleared along with the config, so a new activityId must be set before
        // loadFromPrefs can find the scoped keys again.
        activityId = null
        selfUid = null
        uploadCount = 0
        defaultCid = null
        defaultSid = null
        shareApi = null
        configBean = null
        commonConfig = null
        likeConfig = null
        homeScreen = null
        secondScreen = null
        gameConfig = null
        otherPersonPage = null
        otherPhotoPage = null
        selfPhotosPage = null
        selfPhoto = null
        imgSource = null
        uploadPhotoPage = null
        terms = null
        currentPeriod = null
        uploadPeriod = null
        // 清空底部 tab 缓存
        SecondScreenQuery.tabs.clear()
    }

    // ─── prefs keys: zalbelor_{region}_{activityId}_* ───

    private fun scopedKeyPrefix() = "zalbelor_${RegionManager.region}_$activityId"
    /**
     * All of these append a suffix to scopedKeyPrefix(), so they change whenever the region or
     * activityId changes; with a null activityId, Kotlin's string template writes "null" into the
     * key.
     */
    private fun uploadCountKey() = "${scopedKeyPrefix()}_uploadcount"
    private fun selfUidKey() = "${scopedKeyPrefix()}_selfuid"
    private fun defaultCidKey() = "${scopedKeyPrefix()}_defaultcid"
    private fun defaultSidKey() = "${scopedKeyPrefix()}_defaultsid"
    private fun shareApiKey() = "${scopedKeyPrefix()}_shareapi"

    // ═══════════════ 持久化 ═══════════════

    /**
     * 从本地缓存恢复
     */
    fun loadFromPrefs(context: Context) {
        // The JSON is parsed before the other values are read. If parsing throws, the catch skips
        // every cached value after it, and only the stack trace is printed.
        try {
            // Keys are built from the current region and activityId, so activityId must be set
            // before loading or saving. The config JSON sits under the bare prefix; for example,
            // region "in" and activity "42" give "zalbelor_in_42", and the count is stored under
            // "zalbelor_in_42_uploadcount".
            val scopedJson = PrefUtils.getString(context, scopedKeyPrefix(), "")
            if (!TextUtils.isEmpty(scopedJson)) {
                val gson = com.google.gson.Gson()
                val parsed = gson.fromJson(scopedJson, ConfigApiBean.ConfigBean::class.java)
                // applyConfig picks the period from the current clock, not from the time the JSON
                // was saved, so a restored config can land on a different period.
                applyConfig(parsed)
            }
            val cachedUploadCount = PrefUtils.getInt(context, uploadCountKey(),  0)
            if (cachedUploadCount > 0) uploadCount = cachedUploadCount
            val cachedSelfUid = PrefUtils.getLong(context, selfUidKey(), 0L)
            if (cachedSelfUid > 0) selfUid = cachedSelfUid
            val cachedDefaultCid = PrefUtils.getString(context, defaultCidKey(),  "")
            if (!TextUtils.isEmpty(cachedDefaultCid)) defaultCid = cachedDefaultCid
            val cachedDefaultSid = PrefUtils.getString(context, defaultSidKey(),  "")
            if (!TextUtils.isEmpty(cachedDefaultSid)) defaultSid = cachedDefaultSid
            val cachedShareApi = PrefUtils.getString(context, shareApiKey(), "")
            if (!TextUtils.isEmpty(cachedShareApi)) shareApi = cachedShareApi
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 保存到本地缓存 */
    fun saveToPrefs(context: Context) {
        // Writes the raw bean as JSON under the bare prefix that loadFromPrefs reads. Empty or
        // non-positive request values are not written, so older stored values stay in place.
        try {
            if (configBean != null) {
                val json = com.google.gson.Gson().toJson(configBean)
                PrefUtils.putString(context, scopedKeyPrefix(), json)
            }
            PrefUtils.putInt(context, uploadCountKey(), uploadCount)
            if (selfUid ?: 0L > 0) PrefUtils.putLong(context, selfUidKey(), selfUid)
            if (!TextUtils.isEmpty(defaultCid)) PrefUtils.putString(context, defaultCidKey(), defaultCid)
            if (!TextUtils.isEmpty(defaultSid)) PrefUtils.putString(context, defaultSidKey(), defaultSid)
            if (!TextUtils.isEmpty(shareApi)) PrefUtils.putString(context, shareApiKey(), shareApi)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ═══════════════ 内部方法 ═══════════════

    /**
     * 将 ConfigBean 分发到各子字段
     */
    fun applyConfig(config: ConfigApiBean.ConfigBean?) {
        // A null config clears every section and, through updateCurrentPeriod, sets both periods
        // to null.
        configBean = config
        commonConfig = config?.general
        likeConfig = config?.general?.like_limit

        homeScreen = config?.home_1st_screen
        secondScreen = config?.home_2nd_screen
        gameConfig = config?.comp_model

        otherPersonPage = config?.other_person_page
        otherPhotoPage = config?.other_photo_page
        selfPhotosPage = config?.self_photos_page
        selfPhoto = config?.self_photo

        imgSource = config?.img_source
        uploadPhotoPage = config?.upload_photo_page
        terms = config?.terms

        // Must run after commonConfig is assigned, since the period list is read from it.
        updateCurrentPeriod()
    }


    /** 从 start/end 时间戳计算当前 period
     *
     *  当前时间落在某个 period 的 [start, end) 之间 → 选中它；否则取第一个尚未开始的 period；
     *  两者都没有时取最后一个 period。
     *  uploadPeriod 为第一个 upload=1 的 period，与时间无关。
     */
    private fun updateCurrentPeriod() {
        // Selects by seconds. For example, with A=[100,200) and B=[300,400), now 150 gives A, now
        // 250 gives B as the first not yet started, and now 450 gives B as the last entry. A null
        // or empty list leaves both periods null.
        val now = System.currentTimeMillis() / 1000
        val periods = commonConfig?.period
        var inRange: CommonConfigBean.PeriodBean? = null              // now 落在 [start, end)
        var nextStart: CommonConfigBean.PeriodBean? = null   // 第一个 start 在 now 之后的项
        var firstUploadEnabled: CommonConfigBean.PeriodBean? = null   // 第一个 upload=1 的项
        if (!periods.isNullOrEmpty()) {
            for (p in periods) {
                // If several periods contain now, the later one in list order wins, since inRange
                // is overwritten on each match.
                if (now >= p.start && now < p.end) {
                    inRange = p
                } else if (now < p.start && nextStart == null) {
                    nextStart = p
                }
                if (firstUploadEnabled == null && p.upload == 1) firstUploadEnabled = p
            }
            if (inRange == null && nextStart == null) {
                // If every period has already ended, the last entry is used. uploadPeriod still
                // takes the first upload=1 entry of this list.
                currentPeriod = periods[periods.size - 1]
                uploadPeriod = firstUploadEnabled
                return
            }
        }
        // Reached when a period is in range or one is still upcoming, or when the list is null or
        // empty, in which case both are null.
        currentPeriod = inRange ?: nextStart
        uploadPeriod = firstUploadEnabled
    }

    // ═══════════════ 标准化数据结构 ═══════════════

    /**
     * 广告/轮播图配置
     */
    data class BannerConfig(
        val imgUrl: String,
        val url: String
    )

    /**
     * titleInApp is the only nullable field, although every builder in ShareQuery passes a
     * non-null string.
     */
    data class ShareConfig(
        val titleInApp: String?,
        val title: String,
        val des: String,
        val shareUrl: String,
        val shareImgUrl: String,
        val shareText: String
    )

    /**
     * Sizes come from integer config values converted to Float, and colours are parsed Color ints.
     * countDownText uses 0f and white.
     */
    data class TextConfig(
        val text: String,
        val link: String,
        val textSize: Float,
        val textColor: Int
    )

    data class PersonalInfo(
        val note: String,
        val config: List<UploadPhotoPageBean.UploadInfoItemsBean>?
    )

    data class PhotoInfo(
        val note: String,
        val config: List<UploadPhotoPageBean.UploadInfoItemsBean>?
    )

    /**
     * Used for both levels of the collections menu; sub-entries carry null children.
     */
    data class HomeTabConfig(val id: String, val title: String, val children: List<HomeTabConfig>?)

    /**
     * title defaults to "", and the game tab inserted by tabs uses only its type "game", with
     * every other field empty.
     */
    data class TabConfig(val type: String, val normalIcon: String, val selectedIcon: String, val text: String, val link: String, var title: String? = "")
}
