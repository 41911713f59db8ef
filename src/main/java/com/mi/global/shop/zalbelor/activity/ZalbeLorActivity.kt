/*
 * Runs a two-page vertical campaign screen that first loads remote configuration into
 * ZalbeLorConfig, then builds its pages from that shared state. loadConfig fetches the page config
 * and, when the game entry is not shown, chains into loadGameList to choose a default cid and sid;
 * both paths end in showContent, and any failure shows the error view instead. setupRecyclerView
 * snaps a vertical RecyclerView between a home page (video or image background, countdown, share
 * and action button) and a second page that holds a fragment ViewPager driven by a custom bottom
 * TabLayout. A scroll listener, onStart and onStop pause and resume the video and countdown and
 * retitle the screen by the snapped page and selected tab. onNewIntent reads extras to jump to the
 * second page, open the upload dialog or pick a bottom tab.
 */
package com.mi.global.shop.zalbelor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mi.dvideo.DVideoPlayer
import com.mi.dvideo.DVideoPlayerBaseController
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.shop.R
import com.mi.global.shop.ViewIds
import com.mi.global.shop.adapter.MainTabPagerAdapter
import com.mi.global.shop.error.ErrorCodes
import com.mi.global.shop.locale.LocaleUtil
import com.mi.global.shop.zalbelor.common.CountDownHelper
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils
import com.mi.global.shop.zalbelor.common.ShareHelper
import com.mi.global.shop.zalbelor.gamelist.GameListFragment
import com.mi.global.shop.zalbelor.gamelist.HomeFragment
import com.mi.global.shop.zalbelor.gamelist.ZalbeLorWebFragment
import com.mi.global.shop.zalbelor.gamelist.PhotoListFragment
import com.mi.global.shop.zalbelor.model.api.ConfigApiBean
import com.mi.global.shop.zalbelor.model.api.GameListApiBean
import com.mi.global.shop.zalbelor.net.ApiCallback
import com.mi.global.shop.zalbelor.net.FormRequest
import com.mi.global.shop.zalbelor.net.JsonRequest
import com.mi.global.shop.zalbelor.net.UrlConfig
import com.mi.global.shop.util.UrlHelper
import com.mi.global.shop.widget.CustomTextView
import com.mi.global.shop.widget.NoScrollViewPager
import com.mi.multimonitor.CrashReport
import com.mi.util.RequestManager
import com.mi.util.TaskExecutor
import kotlinx.android.synthetic.main.photogame_activity.*
import wxc.android.logwriter.L

/**
 * Every UI decision here reads ZalbeLorConfig, so the remote requests must finish before the pages
 * are built.
 */
class ZalbeLorActivity : BaseZalbeLorActivity() {
    /**
     * Stays null until showContent runs, so lifecycle callbacks and onNewIntent reach the
     * countdown and tab layout through safe calls.
     */
    private var adapter: ZalbeLorAdapter? = null
    /**
     * Kept so the listener built in setupRecyclerView has an owner; it is not removed anywhere in
     * this class.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Index of the page the snap helper last settled on, with 0 for the home page; onStart and the
     * home video controller read it to decide whether playback may run.
     */
    private var currentPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.zalbelor_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config is cleared before super.onCreate, so the base class and this screen start from
        // reset state rather than values left by an earlier visit.
        ZalbeLorConfig.reset()

        super.onCreate(savedInstanceState)

        updateTitle(ZalbeLorConfig.TitleUi.homeTitle)

        loading_view.setBgColor(Color.TRANSPARENT)
        // The error view's reload button restarts the whole chain: config first, then the game
        // list when needed.
        loading_view.setOnErrorReloadButtonClick { loadConfig() }
        loadConfig()
    }

    private fun loadConfig() {
        // Hides the pager while loading, so a retry after an error also hides any content shown
        // before.
        rv_pager.visibility = View.GONE
        loading_view.visibility = View.VISIBLE
        loading_view.startLoading(false)

        // The account key is sent as atag; the config response depends on it, as does the game
        // list request below.
        val url = Uri.parse(UrlConfig.pageConfUrl).buildUpon()
            .appendQueryParameter("version", "")
            .appendQueryParameter("atag", ZalbeLorConfig.accountKey)
            .build()

        val request = JsonRequest(
            url.toString(), ConfigApiBean::class.java,
            object : ApiCallback<ConfigApiBean?>() {
                override fun onSuccess(bean: ConfigApiBean?) {
                    // A null bean stores a null config and still goes on to show content, so the
                    // UI falls back to whatever ZalbeLorConfig derives from a missing config.
                    ZalbeLorConfig.config = bean?.config
                    ZalbeLorConfig.setupShareApi(bean?.shareApi)

                    // When the game entry is hidden, the game list is fetched first to fill
                    // defaultCid and defaultSid before content is shown; otherwise content appears
                    // as soon as the config is stored.
                    if (ZalbeLorConfig.BottomTabs.GameEntryUi.isGameShown) {
                        showContent()
                    } else {
                        loadGameList()
                    }
                }

                override fun showError(code: Int, message: String?) {
                    showLoadError()
                }
            })

        RequestManager.getInstance().addRequest(request)
    }

    /**
     * Only reached from loadConfig's success path, after the config is stored.
     */
    private fun loadGameList() {
        val url = Uri.parse(UrlConfig.compListUrl).buildUpon()
            .appendQueryParameter("atag", ZalbeLorConfig.accountKey)
            .build()

        val request = JsonRequest(
            url.toString(),
            GameListApiBean::class.java, object : ApiCallback<GameListApiBean?>() {
                override fun onSuccess(bean: GameListApiBean?) {
                    if (bean != null) {
                        val compList = bean.comp_list
                        if (!compList.isNullOrEmpty()) {
                            // The first competition in the list is taken as the default, with no
                            // check on its status.
                            val defaultBean = bean.comp_list?.get(0)

                            // Stored even when the first entry is null, which leaves defaultCid
                            // null.
                            ZalbeLorConfig.defaultCid = defaultBean?.cid

                            // If no period allows joining (allow_join never equals 1), defaultSid
                            // keeps its earlier value.
                            if (!defaultBean?.comp_status.isNullOrEmpty()) {
                                // the first period that still allows joining becomes the default one
                                for (sidBean in defaultBean?.comp_status ?: emptyList()) {
                                    if (sidBean != null && 1 == sidBean.allow_join) {
                                        ZalbeLorConfig.defaultSid = sidBean.sid
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Runs for a null bean and for an empty list too, so a game list with nothing
                    // in it still opens the screen.
                    showContent()
                }

                override fun showError(code: Int, message: String?) {
                    showLoadError()
                }
            }
        )
        RequestManager.getInstance().addRequest(request)
    }

    /**
     * Shared end point of both load paths; it builds the pager only after the loading view is
     * hidden.
     */
    private fun showContent() {
        loading_view.stopLoading(true)
        loading_view.visibility = View.GONE
        rv_pager.visibility = View.VISIBLE
        setupRecyclerView()
    }

    private fun showLoadError() {
        loading_view.stopLoading(true)
        // Every failure code maps to the network error view, and its reload button calls
        // loadConfig again.
        loading_view.showErrorView(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null)
    }

    private fun setupRecyclerView() {
        updateTitle(ZalbeLorConfig.TitleUi.homeTitle)
        fl_content.setBackgroundColor(ZalbeLorConfig.GeneralConfigUi.bgColor)
        // The layout manager lays out an extra span of pixels equal to the screen width beyond the
        // visible area, so the neighbouring page may be built and bound before it scrolls in.
        val linearLayoutManager = object : LinearLayoutManager(this) {
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
                return this@ZalbeLorActivity.resources.displayMetrics.widthPixels
            }
        }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // A fresh adapter is made each time this runs, and its tabLayout and countdownTimer stay
        // empty until the two pages bind.
        adapter = ZalbeLorAdapter(this)
        rv_pager.visibility = View.VISIBLE
        rv_pager.layoutManager = linearLayoutManager
        rv_pager.adapter = adapter
        // The pager starts on the home page, so home-screen interception is turned on at once to
        // match the scroll listener's page-0 branch.
        rv_pager.setMInterceptHomeScreenEnable(true)
        val snapHelper = PagerSnapHelper()
        // The snap helper makes each fling settle on a single full page; the listener below asks
        // it which page that is.
        snapHelper.attachToRecyclerView(rv_pager)
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Work runs only once scrolling stops, so the state changes once per settled page
                // and not on every frame of a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(linearLayoutManager)
                    if (null != snapView) {
                        try {
                            currentPosition = linearLayoutManager.getPosition(snapView)
                            // Home page: video and countdown resume, the home title returns, and
                            // vertical scrolling is enabled again.
                            if (currentPosition == 0) {
                                DVideoPlayerManager.getLazyInstance().resume()
                                adapter?.countdownTimer?.start()
                                rv_pager.setMInterceptHomeScreenEnable(true)
                                updateTitle(ZalbeLorConfig.TitleUi.homeTitle)
                                rv_pager.setScrollable(true)
                            } else {
                                DVideoPlayerManager.getLazyInstance().pause()
                                adapter?.countdownTimer?.stop()
                                rv_pager.setMInterceptHomeScreenEnable(false)
                                // Title comes from the currently selected bottom tab; getItem in
                                // the pager adapter sets each tab's title as it creates that tab's
                                // fragment. With tab 2 selected, the title is getTabs()[2].title.
                                val currentItem = adapter?.tabLayout?.selectedTabPosition ?: 0
                                updateTitle(ZalbeLorConfig.BottomTabs.getTabs()[currentItem].title)
                                // On the second page, vertical scrolling back to the home page is
                                // allowed only while the first bottom tab is selected. For
                                // example, with tab 1 selected the pager is locked on the second
                                // page.
                                rv_pager.setScrollable(currentItem == 0)
                            }
                        } catch (throwable: java.lang.Exception) {
                            if (!LocaleUtil.shouldSkipCrashReport()) {
                                CrashReport.postCrash(throwable)
                            }
                        }
                    }
                }
            }
        }

        scrollListener?.let { rv_pager.addOnScrollListener(it) }
    }

    /**
     * Passes a child's root view through to the pager's setMChildRootView.
     */
    fun setChildRootView(childRootView: ViewGroup) {
        rv_pager.setMChildRootView(childRootView)
    }

    fun scrollToPosition(position: Int) {
        // Posted so the call runs on the view's message queue after work already queued there,
        // such as a pending layout.
        rv_pager.post(Runnable { rv_pager.d(position) })
    }

    override fun onStart() {
        super.onStart()
        try {
            // Playback and the countdown come back only when the home page was the last settled
            // page; on the second page they stay paused, as the scroll listener left them.
            if (currentPosition == 0) {
                DVideoPlayerManager.getLazyInstance().resume()
                adapter?.countdownTimer?.start()
            }
        } catch (throwable: java.lang.Exception) {
            if (!LocaleUtil.shouldSkipCrashReport()) {
                CrashReport.postCrash(throwable)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Pauses whatever page is showing; onStart decides afterwards whether to resume.
            DVideoPlayerManager.getLazyInstance().pause()
            adapter?.countdownTimer?.stop()
        } catch (throwable: java.lang.Exception) {
            if (!LocaleUtil.shouldSkipCrashReport()) {
                CrashReport.postCrash(throwable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The shared player is released when the screen goes away, so it must not be touched
            // after this.
            DVideoPlayerManager.getLazyInstance().releasePlayer()
            rv_pager.d()
        } catch (throwable: java.lang.Exception) {
            if (!LocaleUtil.shouldSkipCrashReport()) {
                CrashReport.postCrash(throwable)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The three extras are handled in order, and a scroll request and a tab request may both
        // be present in one intent.
        val shouldScrollToSecondScreen = intent?.getBooleanExtra(ARGS_SCROLL_TO_SECOND_SCREEN, false) ?: false
        if (shouldScrollToSecondScreen) {
            scrollToPosition(1)
        }

        val shouldShowPhotoUploadDialog = intent?.getBooleanExtra(ARGS_SHOW_UPLOAD_PHOTO_DIALOG, false) ?: false
        if (shouldShowPhotoUploadDialog) {
            // Without a login the method returns at once, which also skips the tab selection
            // handled further down.
            if (!ZalbeLorUtils.ensureLoggedIn(this)) {
                return
            }
            // The upload limit blocks the dialog. For example, with a limit of 3 and an
            // uploadCount of 3, a toast shows and the method returns before the tab step.
            if (ZalbeLorConfig.uploadCount >= ZalbeLorConfig.GeneralConfigUi.uploadLimitNum) {
                val toast = getString(
                    R.string.zalbelor_upload_limit,
                    ZalbeLorConfig.GeneralConfigUi.uploadLimitNum.toString()
                )
                ZalbeLorUtils.showToast(this, toast)
                return
            }

            // The dialog opens with an empty string and an empty list, the same arguments the
            // center tab's click uses.
            showUploadPhotoDialog("", ArrayList())
        }

        val tabIndex = intent?.getIntExtra(ARGS_SELECT_BOTTOM_TAB, -1) ?: -1
        // The default of -1 and any index past the configured tabs fail this range check, so
        // nothing changes.
        if (tabIndex in 0 until ZalbeLorConfig.BottomTabs.getTabs().size) {
            scrollToPosition(1)

            // Does nothing until the second page has bound and stored its tabLayout in the
            // adapter.
            adapter?.tabLayout?.getTabAt(tabIndex)?.select()
        }
    }

    fun updateTitle(title: String?) {
        setTitle(title)
    }

    private class ZalbeLorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class ZalbeLorPagerAdapter(
        fm: FragmentManager,
        private val mTabs: ArrayList<ZalbeLorConfig.TabConfig>
    ) : FragmentPagerAdapter(fm) {
        /**
         * Besides creating the fragment, each known type writes its title into the shared
         * TabConfig; the scroll listener later reads that title when the second page settles.
         */
        override fun getItem(position: Int): Fragment {
            val tabConfig = mTabs[position]
            return when (tabConfig.type) {
                "home" -> {
                    tabConfig.title = ZalbeLorConfig.TitleUi.homeScreenTitle
                    HomeFragment.newInstance(position)
                }
                "myphoto" -> {
                    tabConfig.title = ZalbeLorConfig.TitleUi.selfPhotosTitle
                    PhotoListFragment.newInstance(null, position)
                }
                "game" -> {
                    tabConfig.title = ZalbeLorConfig.TitleUi.gameTitle
                    // When the game entry is hidden, the game tab gets an empty Fragment; its tab
                    // click then never selects it and runs the upload flow instead.
                    if (ZalbeLorConfig.BottomTabs.GameEntryUi.isGameShown)
                        GameListFragment.newInstance(position)
                    else
                        Fragment()
                }
                else -> ZalbeLorWebFragment.newInstance(tabConfig.link, position)
            }
        }

        override fun getCount(): Int {
            return mTabs.size
        }
    }

    /**
     * Builds the home page and the second page; it also holds the tab layout and countdown that
     * the activity starts and stops from outside.
     */
    private class ZalbeLorAdapter(private val mActivity: ZalbeLorActivity) :
        RecyclerView.Adapter<ZalbeLorViewHolder>() {
        /**
         * Set at the end of bindSecondScreen; the activity reads the selected tab position from it
         * and selects tabs through it.
         */
        var tabLayout: TabLayout? = null
        /**
         * Created only when the countdown is active, so stop and start calls from the activity do
         * nothing otherwise.
         */
        var countdownTimer: CountDownHelper? = null

        override fun getItemCount(): Int {
            // Without the bottom guide only the home page exists, so the snap pager cannot move to
            // the second page.
            return if (ZalbeLorConfig.HomeScreenUi.isBottomGuide) {
                2
            } else {
                1
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The view type equals the position, which gives each page its own layout and keeps
            // the two pages from reusing each other's holders.
            return position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalbeLorViewHolder {
            val inflater = LayoutInflater.from(mActivity)
            // Type 0 inflates the home layout; every other type inflates the second-page layout.
            val view = if (viewType != 0) {
                inflater.inflate(R.layout.zalbelor_second_screen, parent, false)
            } else {
                inflater.inflate(R.layout.zalbelor_home_screen, parent, false)
            }
            return ZalbeLorViewHolder(view)
        }

        override fun onBindViewHolder(holder: ZalbeLorViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> bindHomeScreen(holder.itemView)
                1 -> bindSecondScreen(holder.itemView)
            }
        }

        private fun bindHomeScreen(itemView: View) {
            // The background is chosen by priority: video link, then GIF link, then picture link,
            // then the default colour, and only the first non-empty option is used.
            when {
                !TextUtils.isEmpty(ZalbeLorConfig.HomeScreenUi.BackgroundUi.videoLink) -> {
                    try {
                        val ivHomeScreenBg =
                            itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_bg)
                        // The static background is hidden so that only the cover and the video
                        // player show.
                        ivHomeScreenBg.visibility = View.GONE

                        val coverImg: String? =
                            ZalbeLorConfig.HomeScreenUi.BackgroundUi.getCover()
                        // The cover image, if configured, shows over the video until the
                        // controller hides it.
                        if (!TextUtils.isEmpty(coverImg)) {
                            val iv_home_screen_video_cover =
                                itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_video_cover)
                            iv_home_screen_video_cover.visibility = View.VISIBLE
                            ZalbeLorUtils.loadImage(iv_home_screen_video_cover, coverImg, 0)
                        }

                        val videoPlayer =
                            itemView.findViewById<DVideoPlayer>(ViewIds.Id.vp_home_screen_video)
                        videoPlayer.visibility = View.VISIBLE
                        val videoLink = ZalbeLorConfig.HomeScreenUi.BackgroundUi.videoLink
                        // An empty string stands in for a null link, and ensureHttpPrefix adjusts
                        // the link before it is used as the source.
                        val videoUrl = UrlHelper.ensureHttpPrefix(videoLink ?: "")
                        L.d("video url: $videoUrl")
                        videoPlayer.setSourceData(videoUrl, null)
                        videoPlayer.setScaleType(333)

                        videoPlayer.setController(object :
                            DVideoPlayerBaseController(mActivity) {
                            override fun onPlayStateChanged(playState: Int) {
                                // When state 7 is reported the player restarts; when state 3 is
                                // reported the cover is hidden, and the video is paused again if
                                // the second page is the one showing.
                                if (playState == 7) {
                                    videoPlayer.restart2()
                                } else if (playState == 3) {
                                    // keep the video paused while the second screen is shown
                                    if (mActivity.currentPosition != 0) {
                                        videoPlayer.pause2()
                                    }
                                    val iv_home_screen_video_cover =
                                        itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_video_cover)
                                    if (iv_home_screen_video_cover.visibility != View.GONE) {
                                        iv_home_screen_video_cover.visibility = View.GONE
                                    }
                                }
                            }

                        })
                        // Playback starts while binding; the scroll listener and onStart later
                        // decide whether it keeps running.
                        videoPlayer.start2()
                    } catch (throwable: Throwable) {
                        if (!LocaleUtil.shouldSkipCrashReport()) {
                            CrashReport.postCrash(throwable)
                        }
                    }
                }
                // GIF and picture links load into the same background view that the video branch
                // hides.
                !TextUtils.isEmpty(ZalbeLorConfig.HomeScreenUi.BackgroundUi.getGifLink()) -> {
                    val ivHomeScreenBg = itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_bg)
                    ZalbeLorUtils.loadImage(
                        ivHomeScreenBg,
                        ZalbeLorConfig.HomeScreenUi.BackgroundUi.getGifLink()
                    )
                }
                !TextUtils.isEmpty(ZalbeLorConfig.HomeScreenUi.BackgroundUi.pictureLink) -> {
                    val ivHomeScreenBg = itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_bg)
                    ZalbeLorUtils.loadImage(
                        ivHomeScreenBg,
                        ZalbeLorConfig.HomeScreenUi.BackgroundUi.pictureLink
                    )
                }
                else -> {
                    val ivHomeScreenBg = itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_bg)
                    ivHomeScreenBg.setBackgroundColor(ZalbeLorConfig.HomeScreenUi.BackgroundUi.defaultColor)
                }
            }
            // The logo shows only when an image is configured; tapping it opens logoLink as a deep
            // link.
            if (!TextUtils.isEmpty(ZalbeLorConfig.HomeScreenUi.logoImg)) {
                val iv_home_screen_logo = itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_logo)
                iv_home_screen_logo.visibility = View.VISIBLE
                ZalbeLorUtils.loadImage(iv_home_screen_logo, ZalbeLorConfig.HomeScreenUi.logoImg)
                iv_home_screen_logo.setOnClickListener {
                    ZalbeLorUtils.openDeepLink(
                        mActivity,
                        ZalbeLorConfig.HomeScreenUi.logoLink
                    )
                }
            }
            // Each optional text block stays in its layout's default visibility unless its spec is
            // present; applyTextSpec then styles the view.
            val textLinkConfig = ZalbeLorConfig.HomeScreenUi.textLinkConfig
            if (null != textLinkConfig) {
                itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_right_top).visibility =
                    View.VISIBLE
                ZalbeLorUtils.applyTextSpec(
                    itemView.findViewById(ViewIds.Id.tv_home_screen_right_top),
                    textLinkConfig
                )
            }
            val actTitleMain = ZalbeLorConfig.HomeScreenUi.actTitleMain
            if (null != actTitleMain) {
                val tv_home_screen_title =
                    itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_title)
                tv_home_screen_title.visibility = View.VISIBLE
                ZalbeLorUtils.applyTextSpec(
                    itemView.findViewById(ViewIds.Id.tv_home_screen_title),
                    actTitleMain
                )
                // The top offset from config, given in dp, is converted to pixels; it is applied
                // only when the view sits in a ConstraintLayout.
                if (tv_home_screen_title.layoutParams is ConstraintLayout.LayoutParams) {
                    (tv_home_screen_title.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        ZalbeLorUtils.dpToPx(
                            mActivity,
                            ZalbeLorConfig.HomeScreenUi.actTitleMainTop
                        ).toInt()
                }
            }
            val actTitleSub = ZalbeLorConfig.HomeScreenUi.actTitleSub
            if (null != actTitleSub) {
                val tv_home_screen_title =
                    itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_subtitle)
                tv_home_screen_title.visibility = View.VISIBLE
                ZalbeLorUtils.applyTextSpec(
                    itemView.findViewById(ViewIds.Id.tv_home_screen_subtitle),
                    actTitleSub
                )
                if (tv_home_screen_title.layoutParams is ConstraintLayout.LayoutParams) {
                    (tv_home_screen_title.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        ZalbeLorUtils.dpToPx(
                            mActivity,
                            ZalbeLorConfig.HomeScreenUi.actTitleSubTop
                        ).toInt()
                }
            }
            // The three countdown cards share one background colour, and the helper is handed the
            // day, hour and minute text views plus the end time in milliseconds.
            if (ZalbeLorConfig.HomeScreenUi.CountDownUi.isCountDownActive) {
                val cl_home_screen_countdown =
                    itemView.findViewById<View>(ViewIds.Id.cl_home_screen_countdown) as ConstraintLayout
                cl_home_screen_countdown.visibility = View.VISIBLE
                ZalbeLorUtils.applyTextSpec(
                    itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_countdown_title),
                    ZalbeLorConfig.HomeScreenUi.CountDownUi.countDownConfig
                )
                val bgColor = ZalbeLorConfig.HomeScreenUi.CountDownUi.countDownBgColor
                val cv_home_screen_countdown_day =
                    itemView.findViewById<View>(ViewIds.Id.cv_home_screen_countdown_day) as CardView
                cv_home_screen_countdown_day.setCardBackgroundColor(bgColor)
                val cv_home_screen_countdown_hour =
                    itemView.findViewById<View>(ViewIds.Id.cv_home_screen_countdown_hour) as CardView
                cv_home_screen_countdown_hour.setCardBackgroundColor(bgColor)
                val cv_home_screen_countdown_minute =
                    itemView.findViewById<View>(ViewIds.Id.cv_home_screen_countdown_minute) as CardView
                cv_home_screen_countdown_minute.setCardBackgroundColor(bgColor)
                val timerDay = itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_countdown_day)
                val timerHour = itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_countdown_hor)
                val timerMinute = itemView.findViewById<CustomTextView>(ViewIds.Id.tv_home_screen_countdown_minute)
                // Each bind replaces the stored helper, and the activity's start and stop calls
                // always reach the newest one.
                countdownTimer = CountDownHelper(
                        timerDay,
                        timerHour,
                        timerMinute,
                        ZalbeLorConfig.HomeScreenUi.CountDownUi.countDownEndMillis)
                // Started during binding, so the countdown runs as soon as the home page is laid
                // out.
                countdownTimer?.start()
            }
            // The share button shows only when at least one social channel is configured;
            // otherwise it is hidden.
            if (!ZalbeLorConfig.ShareUi.socialList.isEmpty()) {
                val iv_home_screen_share =
                    itemView.findViewById<View>(ViewIds.Id.iv_home_screen_share) as ImageView
                iv_home_screen_share.visibility = View.VISIBLE
                iv_home_screen_share.background =
                    ZalbeLorUtils.createGradientBackground(
                        mActivity.resources,
                        17.5f,
                        ZalbeLorConfig.GeneralConfigUi.gradientColors
                    )
                val iv_home_screen_share2 =
                    itemView.findViewById<View>(ViewIds.Id.iv_home_screen_share) as ImageView
                // The shared URL comes from the home-screen config; PAGE_ID here resolves to this
                // adapter's own companion constant.
                iv_home_screen_share2.setOnClickListener {
                    ShareHelper.sharePage(
                        mActivity, PAGE_ID, "",
                        ZalbeLorConfig.HomeScreenUi.shareUrl
                    )
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.Id.iv_home_screen_share).visibility = View.GONE
            }
            // The action button appears with the gradient background; it gets its notify text and
            // a click handler only when notify is enabled.
            if (ZalbeLorConfig.HomeScreenUi.ActionUi.isActionButtonShown) {
                val tv_home_screen_bottom_button =
                    itemView.findViewById<View>(ViewIds.Id.tv_home_screen_bottom_button) as CustomTextView
                tv_home_screen_bottom_button.visibility = View.VISIBLE
                ZalbeLorUtils.applyTextSpec(
                    itemView.findViewById(ViewIds.Id.tv_home_screen_bottom_button),
                    ZalbeLorConfig.HomeScreenUi.ActionUi.getActionButton()
                )
                tv_home_screen_bottom_button.background = ZalbeLorUtils.createGradientBackground(
                    mActivity.resources,
                    15.0f,
                    ZalbeLorConfig.GeneralConfigUi.gradientColors
                )
                // The notify action requires a login; the request subscribes the account to the
                // configured period.
                if (ZalbeLorConfig.HomeScreenUi.ActionUi.isNotifyShown) {
                    tv_home_screen_bottom_button.text =
                        ZalbeLorConfig.HomeScreenUi.ActionUi.notifyButtonContent
                    itemView.findViewById<View>(ViewIds.Id.tv_home_screen_bottom_button)
                        .setOnClickListener {
                            if (!ZalbeLorUtils.ensureLoggedIn(mActivity)) {
                                return@setOnClickListener
                            }

                            notifyMe(ZalbeLorConfig.HomeScreenUi.ActionUi.notifyPeriodId)
                        }
                }
            }
            // The arrow is an AnimationDrawable in a white or black variant and is started once it
            // is set as the background.
            if (ZalbeLorConfig.HomeScreenUi.getHasSlide()) {
                val iv_home_screen_scroll_down =
                    itemView.findViewById<View>(ViewIds.Id.iv_home_screen_scroll_down) as ImageView
                iv_home_screen_scroll_down.visibility = View.VISIBLE
                val animationDrawable = ContextCompat.getDrawable(
                    mActivity,
                    if (ZalbeLorConfig.HomeScreenUi.getIsSlideWhite()) R.drawable.zalbelor_home_screen_arrow_white else R.drawable.zalbelor_home_screen_arrow_black
                ) as AnimationDrawable
                val iv_home_screen_scroll_down2 =
                    itemView.findViewById<View>(ViewIds.Id.iv_home_screen_scroll_down) as ImageView
                iv_home_screen_scroll_down2.background = animationDrawable
                animationDrawable.start()
            }
        }

        private fun bindSecondScreen(view: View) {
            // Up to four pages on each side of the current one are kept alive, so switching tabs
            // keeps their fragments.
            view.findViewById<NoScrollViewPager>(ViewIds.Id.vp_pager).offscreenPageLimit = 4
            val tabs = ZalbeLorConfig.BottomTabs.getTabs()
            view.findViewById<NoScrollViewPager>(ViewIds.Id.vp_pager)
                .adapter = ZalbeLorPagerAdapter(mActivity.supportFragmentManager, tabs)
            // setupWithViewPager adds tabs and a listener of its own, which are removed right
            // after so the custom tabs below can replace them.
            view.findViewById<TabLayout>(ViewIds.Id.tab).setupWithViewPager(
                view.findViewById(
                    ViewIds.Id.vp_pager
                )
            )
            // With the default tabs and listener gone, the only selection listener left is the one
            // added next.
            view.findViewById<TabLayout>(ViewIds.Id.tab).removeAllTabs()
            view.findViewById<TabLayout>(ViewIds.Id.tab).clearOnTabSelectedListeners()
            // Selecting a tab moves the pager to the same position, so tabs must be added in the
            // same order as the pager's pages.
            view.findViewById<TabLayout>(ViewIds.Id.tab).addOnTabSelectedListener(
                object : TabLayout.ViewPagerOnTabSelectedListener(
                    view.findViewById<NoScrollViewPager>(ViewIds.Id.vp_pager)
                ) {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // switch pages without the smooth scroll animation
                        view.findViewById<NoScrollViewPager>(ViewIds.Id.vp_pager)
                            .setCurrentItem(tab.position, false)
                    }
                }
            )

            // Tabs are added in the order of getTabs(), the same list the pager adapter uses, so
            // tab index and page index match.
            for (tab in tabs) {
                when (tab.type) {
                    "game" -> {
                        val bottomTabLayout = view.findViewById<TabLayout>(ViewIds.Id.tab)
                        val customView = createCenterTabView(bottomTabLayout)
                        val bottomTab = view.findViewById<TabLayout>(ViewIds.Id.tab)
                            .newTab().setCustomView(customView)
                        customView.setOnClickListener {
                            // When games are shown, the center tab acts like a normal tab;
                            // otherwise the tab is never selected and its click runs the upload
                            // flow.
                            if (ZalbeLorConfig.BottomTabs.GameEntryUi.isGameShown) {
                                bottomTab.select()
                                ZalbeLorUtils.trackPageEvent(
                                    "game_list",
                                    "game_list_tab_click"
                                )
                            } else {
                                // Period bounds are compared in seconds. For example, with start
                                // 1000 and end 2000, a time of 500 shows not started, 2500 shows
                                // already ended, and 1500 goes on to the upload checks.
                                val currentTimeSeconds = System.currentTimeMillis() / 1000
                                val startTime =
                                    ZalbeLorConfig.GeneralConfigUi.periodBean?.start ?: 0L
                                val endTime =
                                    ZalbeLorConfig.GeneralConfigUi.periodBean?.end ?: 0L
                                if (currentTimeSeconds < startTime) {
                                    ZalbeLorUtils.showToast(
                                        mActivity,
                                        mActivity.getString(R.string.zalbelor_activity_not_start)
                                    )
                                } else if (currentTimeSeconds > endTime) {
                                    ZalbeLorUtils.showToast(
                                        mActivity,
                                        mActivity.getString(R.string.zalbelor_activity_already_end)
                                    )
                                } else {
                                    // With uploads disabled, the click does nothing and shows no
                                    // message.
                                    if (!ZalbeLorConfig.GeneralConfigUi.isUploadEnabled) {
                                        return@setOnClickListener
                                    }

                                    if (!ZalbeLorUtils.ensureLoggedIn(mActivity)) {
                                        return@setOnClickListener
                                    }
                                    // Same limit check as in onNewIntent: a count equal to the
                                    // limit already blocks the dialog.
                                    if (ZalbeLorConfig.uploadCount >= ZalbeLorConfig.GeneralConfigUi.uploadLimitNum) {
                                        val toast = mActivity.getString(
                                            R.string.zalbelor_upload_limit,
                                            ZalbeLorConfig.GeneralConfigUi.uploadLimitNum.toString()
                                        )
                                        ZalbeLorUtils.showToast(mActivity, toast)
                                        return@setOnClickListener
                                    }

                                    // Tracking runs only after the dialog opens, so blocked
                                    // attempts are not recorded.
                                    mActivity.showUploadPhotoDialog("", java.util.ArrayList())
                                    ZalbeLorUtils.trackPageEvent("second_screen", "plus_click")
                                }
                            }
                        }
                        view.findViewById<TabLayout>(ViewIds.Id.tab).addTab(bottomTab)
                    }
                    "home" -> {
                        val bottomTabLayout = view.findViewById<TabLayout>(ViewIds.Id.tab)
                        val customView = createTabView(
                            bottomTabLayout,
                            tab.text,
                            tab.selectedIcon,
                            tab.normalIcon
                        )
                        val bottomTab =
                            view.findViewById<TabLayout>(ViewIds.Id.tab).newTab()
                                .setCustomView(customView)
                        // The custom view handles its own click, so selection and tracking happen
                        // together here.
                        customView.setOnClickListener {
                            bottomTab.select()
                            ZalbeLorUtils.trackPageEvent(
                                "second_screen",
                                "home_tab_click"
                            )
                        }
                        view.findViewById<TabLayout>(ViewIds.Id.tab).addTab(bottomTab)
                    }
                    "myphoto" -> {
                        val bottomTabLayout = view.findViewById<TabLayout>(ViewIds.Id.tab)
                        val customView = createTabView(
                            bottomTabLayout,
                            tab.text,
                            tab.selectedIcon,
                            tab.normalIcon
                        )
                        val bottomTab =
                            view.findViewById<TabLayout>(ViewIds.Id.tab).newTab()
                                .setCustomView(customView)
                        // The my-photos tab cannot be selected without a login, and ensureLoggedIn
                        // decides what the user sees instead.
                        customView.setOnClickListener {
                            if (!ZalbeLorUtils.ensureLoggedIn(mActivity)) {
                                return@setOnClickListener
                            }

                            bottomTab.select()
                            ZalbeLorUtils.trackPageEvent(
                                "second_screen",
                                "my_photos_tab_click"
                            )
                        }
                        view.findViewById<TabLayout>(ViewIds.Id.tab).addTab(bottomTab)
                    }
                    else -> {
                        val bottomTabLayout = view.findViewById<TabLayout>(ViewIds.Id.tab)
                        val customView = createTabView(
                            bottomTabLayout,
                            tab.text,
                            tab.selectedIcon,
                            tab.normalIcon
                        )
                        val bottomTab =
                            view.findViewById<TabLayout>(ViewIds.Id.tab).newTab()
                                .setCustomView(customView)
                        // Every other type is selected on click, and only the "web" type is also
                        // tracked along with its link.
                        customView.setOnClickListener {
                            bottomTab.select()
                            if ("web" == tab.type) {
                                ZalbeLorUtils.trackPageEvent(
                                    "second_screen",
                                    "web_tab_click",
                                    tab.link
                                )
                            }
                        }
                        view.findViewById<TabLayout>(ViewIds.Id.tab).addTab(bottomTab)
                    }
                }
            }
            // The default tab index is passed to disableTabClipping along with the layout.
            val defaultTabIndex = ZalbeLorConfig.BottomTabs.getDefaultTabIndex()
            ZalbeLorUtils.disableTabClipping(view.findViewById(ViewIds.Id.tab), defaultTabIndex)
            // Stored last, once all custom tabs exist, so the activity's tab reads and selections
            // see the final tab set.
            tabLayout = view.findViewById(ViewIds.Id.tab)
        }

        @SuppressLint("InflateParams")
        private fun createTabView(
            bottomTabLayout: TabLayout,
            title: String,
            selectedIcon: String,
            normalIcon: String
        ): View {
            // Inflated with the tab layout as parent for layout params but not attached; the
            // TabLayout adds it through setCustomView.
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.custom_tab, bottomTabLayout, false /* attachToRoot */)

            val text = view.findViewById<TextView>(R.id.title)
            val icon = view.findViewById<ImageView>(R.id.icon)

            text.text = title
            // Both icons are requested up front and handed to TabIconTask, which runs on the
            // shared TaskExecutor.
            val selectedFuture = ZalbeLorUtils.preloadImage(mActivity, selectedIcon)
            val normalFuture = ZalbeLorUtils.preloadImage(mActivity, normalIcon)
            MainTabPagerAdapter.TabIconTask(icon, mActivity)
                .executeOnExecutor(
                    TaskExecutor.EXECUTOR,
                    selectedFuture,
                    normalFuture
                )
            return view
        }

        @SuppressLint("InflateParams")
        private fun createCenterTabView(bottomTabLayout: TabLayout): View {
            val view = LayoutInflater.from(mActivity).inflate(
                R.layout.zalbelor_center_tab,
                bottomTabLayout,
                false /* attachToRoot */
            )

            val icon =
                view.findViewById<View>(R.id.icon) as ImageView
            // The center tab shows a fixed plus icon on a gradient background with a 27.5 radius,
            // with no text or remote icons.
            icon.setImageResource(R.drawable.zalbelor_ic_plus)
            icon.background = ZalbeLorUtils.createGradientBackground(
                mActivity.resources,
                27.5f,
                ZalbeLorConfig.GeneralConfigUi.gradientColors
            )

            return view
        }

        private fun notifyMe(periodId: String?) {
            val params = LinkedHashMap<String, String>()
            // Null account keys and period ids are sent as empty strings instead of being left
            // out.
            params["event_code"] = ZalbeLorConfig.accountKey ?: ""
            params["block_code"] = periodId ?: ""
            // Sent unchanged with every notify request.
            params["build_type"] = "4"
            val request = FormRequest(
                UrlConfig.followUrl, Void::class.java,
                params, object : ApiCallback<Void?>() {
                    // Only success is handled here; a failure is left to ApiCallback's default
                    // handling, with no toast or tracking.
                    override fun onSuccess(bean: Void?) {
                        ZalbeLorUtils.showToast(
                            mActivity,
                            mActivity.getString(R.string.zalbelor_notify_success)
                        )
                        ZalbeLorUtils.trackPageEvent(
                            PAGE_ID,
                            EVENT_NOTIFY_ME_CLICK
                        )
                    }
                })
            RequestManager.getInstance().addRequest(request)
        }

        /**
         * Holds the page id and event name that this adapter uses for sharing and notify tracking.
         */
        private companion object {
            const val PAGE_ID = "home_screen"

            private const val EVENT_NOTIFY_ME_CLICK = "notify_me_click"
        }
    }

    companion object {
        @JvmStatic
        fun goTo(context: Context, url: String?) {
            // The url argument is put in the intent as ARGS_URL; it may be null.
            val intent = Intent(context, ZalbeLorActivity::class.java)
            intent.putExtra(ARGS_URL, url)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK on Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // CLEAR_TOP removes any activities above an existing instance of this screen in the
            // task before it is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        const val ARGS_URL = "url"
        const val PAGE_ID = "home_screen"

        const val ARGS_SCROLL_TO_SECOND_SCREEN = "scroll_to_second_screen"
        const val ARGS_SHOW_UPLOAD_PHOTO_DIALOG = "show_upload_photo_dialog"
        const val ARGS_SELECT_BOTTOM_TAB = "select_bottom_tab"
    }

}
