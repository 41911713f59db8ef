/*
 * Runs a two-page vertical pager: a home screen page with a configurable background, titles,
 * countdown and buttons, and a second page holding a tab bar over a non-swipeable fragment pager.
 * onCreate resets the shared ZalbeLorConfig singleton and requests the page config. When the
 * config arrives and GameEntryQuery.isGameEntryShown is true, content is shown at once; otherwise
 * the game list is fetched first to fill defaultCid and defaultSid, and content is shown either
 * way. initContent builds ZalbeLorAdapter, which reads every setting from ZalbeLorConfig and
 * exposes its countdownTimer and tabLayout back to the activity. A scroll listener records
 * currentPosition, which onStart and the video controller read to decide whether playback and the
 * countdown should run.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.mi.dvideo.DVideoPlayerManager
import com.mi.dvideo.BaseVideoController
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.model.api.ConfigApiBean
import com.mi.global.shopcomponents.zalbelor.model.api.GameListApiBean
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorRecyclerView
import com.mi.global.shopcomponents.util.StateDrawableTask
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus
import com.mi.global.shopcomponents.widget.NoScrollViewPager
import com.xiaomi.elementcell.font.CamphorTextView

import zalbelor.ApiCallback
import zalbelor.FormPostRequest
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi

import app.zalbelor.GameListFragment
import app.zalbelor.HomeFragment
import app.zalbelor.ZalbeLorFragment
import app.zalbelor.PrizeFragment
import app.zalbelor.WebFragment

import app.util2.CountdownTimer
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorConfig.ConfigQuery
import app.util2.ZalbeLorConfig.HomeScreenQuery
import app.util2.ZalbeLorConfig.HomeScreenQuery.BackgroundQuery
import app.util2.ZalbeLorConfig.HomeScreenQuery.CountDownQuery
import app.util2.ZalbeLorConfig.HomeScreenQuery.NotifyQuery
import app.util2.ZalbeLorConfig.SecondScreenQuery
import app.util2.ZalbeLorConfig.TabConfig
import app.util2.ZalbeLorConfig.TitleQuery
import app.util2.ZalbeLorViewUtils
import zalbelor.ShareHelper

import app.locale.RegionManager
import app.crashreport.CrashReportManager

import com.mi.util.RequestManager

import java.util.ArrayList
import java.util.concurrent.Future
import java.util.LinkedHashMap

/**
 * The layout must contain views with the ids loadingView, rvPager and flContent; they are looked
 * up in onCreate after super.onCreate returns.
 */
class ZalbeLorActivity : BaseZalbeLorActivity() {

    /**
     * Assigned in onCreate; being lateinit, reading it earlier throws
     * UninitializedPropertyAccessException, and onDestroy, requestFetchData and scrollToPosition
     * all rely on it.
     */
    lateinit var rvPager: ZalbeLorRecyclerView
    lateinit var flContent: FrameLayout
    lateinit var loadingView: EmptyLoadingViewPlus

    /**
     * Created and registered on rvPager in initContent; null until the first config load succeeds.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Adapter position of the page the snap helper last settled on: 0 is the home screen, 1 the
     * second screen. Updated only when a scroll reaches idle.
     */
    private var currentPosition = 0
    /**
     * Stays null until initContent runs, so every use goes through ?. and a lifecycle callback
     * before content loads skips the timer and tab work.
     */
    private var adapter: ZalbeLorAdapter? = null

    override fun getLayoutId(): Int = LayoutIds.activityZalbeLor

    companion object {
        /**
         * Attached to every request this file enqueues, so onDestroy can cancel them all in one
         * call.
         */
        const val TAG = "ZalbeLorActivity"
        /**
         * Passed to ShareHelper.showShareDialog as the page identifier when the home share button
         * is tapped.
         */
        const val PAGE_ID = "home_screen"
        const val ARGS_URL = "url"
        /**
         * The three extras below are read in onNewIntent, in the order scroll, upload dialog, tab
         * selection.
         */
        const val ARGS_SHOW_UPLOAD_PHOTO_DIALOG = "show_upload_photo_dialog"
        const val ARGS_SELECT_BOTTOM_TAB = "select_bottom_tab"
        const val ARGS_SCROLL_TO_SECOND_SCREEN = "scroll_to_second_screen"

        @JvmStatic
        fun goTo(context: Context, url: String?) {
            start(context, url)
        }

        fun start(context: Context, url: String?) {
            val intent = Intent(context, ZalbeLorActivity::class.java)
            intent.putExtra(ARGS_URL, url)
            // Starting an activity from a non-Activity context such as an application or service
            // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Clears any activities above an existing instance of this screen in the task; whether
            // that instance gets onNewIntent or is recreated depends on its launch mode.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

    }

    /**
     * Jumps to the second page and selects the prize tab without animation. The view pager lives
     * in the second page's item layout, so that item must already be bound for findViewById to
     * find it.
     */
    override fun goToPrizeFragement() {
        scrollToPosition(1)
        val viewPager = findViewById<NoScrollViewPager>(ShopComponentIds.viewPager)
        val prizeIndex = findPrizeTabIndex(ZalbeLorConfig.SecondScreenQuery.tabs)
        viewPager.setCurrentItem(prizeIndex, false)
    }

    /**
     * Returns the index of the first tab whose type is "myprize", or 0 when none matches. Example:
     * tab types [home, game, myprize] give 2; [home, game] give 0.
     */
    private fun findPrizeTabIndex(tabs: ArrayList<ZalbeLorConfig.TabConfig>): Int {
        for (tab in tabs) {
            if (tab.type == "myprize") {
                return tabs.indexOf(tab)
            }
        }
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //Reset config
        ZalbeLorConfig.instance.reset()
        super.onCreate(savedInstanceState)
        // The title comes from the freshly reset config here; initContent sets it again once the
        // server config is applied.
        updateTitle(ZalbeLorConfig.TitleQuery.homeTitle)
        loadingView = findViewById(ShopComponentIds.loadingView)
        rvPager = findViewById(ShopComponentIds.rvPager)
        flContent = findViewById(ShopComponentIds.flContent)
        loadingView.setBgColor(Color.TRANSPARENT)
        // The reload button on the error state reruns the whole load, starting again from the page
        // config request.
        loadingView.setOnErrorReloadButtonClick { retryFetchData(this@ZalbeLorActivity) }
        requestFetchData()
    }

    private fun retryFetchData(activity: ZalbeLorActivity) {
        activity.requestFetchData()
    }

    /**
     * Player and pager release errors are caught so teardown continues; they are recorded unless
     * RegionManager.isIndonesia() is true.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            DVideoPlayerManager.instance.release()
            rvPager.release()
        } catch (e: Exception) {
            if (!RegionManager.isIndonesia()) {
                CrashReportManager.instance.recordThrowable(e)
            }
        }

        // Cancels every request queued under TAG, covering the config, game list and follow
        // requests.
        if (RequestManager.getInstance() != null) {
            RequestManager.getInstance().cancel(TAG)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Missing intent or extra defaults to false, so a null intent does nothing here.
        val shouldShowSecondScreen = intent?.getBooleanExtra(ARGS_SCROLL_TO_SECOND_SCREEN, false) ?: false
        if (shouldShowSecondScreen) {
            scrollToPosition(1)
        }
        val showUpload = intent?.getBooleanExtra(ARGS_SHOW_UPLOAD_PHOTO_DIALOG, false) ?: false
        if (showUpload) {
            // Returning here also skips the tab selection below when the account check fails.
            if (!ZalbeLorViewUtils.checkAccount(this)) return
            val zalbeLorConfig = ZalbeLorConfig.instance
            val configQuery = ZalbeLorConfig.ConfigQuery.instance
            // Blocks the dialog once the count reaches the limit. Example: uploadCount 3 with
            // uploadLimitNum 3 shows the limit toast and returns.
            if (zalbeLorConfig.uploadCount >= configQuery.uploadLimitNum) {
                val msg = getString(ShopResourceIds.uploadLimitTip, configQuery.uploadLimitNum.toString())
                ZalbeLorViewUtils.showToast(this, msg)
                return
            }
            showUploadPhotoDialog("", ArrayList())
        }
        // Defaults to -1, meaning no tab was requested. Accepted range is 0 until tabs.size, e.g.
        // 0..2 for three tabs; out-of-range values are ignored.
        val tabPosition = intent?.getIntExtra(ARGS_SELECT_BOTTOM_TAB, -1) ?: -1
        if (tabPosition > -1 && tabPosition < ZalbeLorConfig.SecondScreenQuery.tabs.size) {
            scrollToPosition(1)
            // tabLayout stays null until the second page has been bound, so in that case the tab
            // selection is skipped.
            this.adapter?.tabLayout?.getTabAt(tabPosition)?.select()
        }
    }


    /**
     * Shows the loading state, then posts to the page config URL with version and atag query
     * parameters, atag being the activity id from ZalbeLorConfig.
     */
    private fun requestFetchData() {
        rvPager.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading(false)
        val uriBuilder = Uri.parse(ZalbeLorApi.getPageConfUrl()).buildUpon()
        uriBuilder.appendQueryParameter("version", "")
            .appendQueryParameter("atag", ZalbeLorConfig.instance.activityId)
        val jsonPostRequest = JsonPostRequest(uriBuilder.build().toString(), ConfigApiBean::class.java, object : ApiCallback() {
            override fun onDataReceived(data: Any?) {
                val apiBean = data as ConfigApiBean?
                val config = ZalbeLorConfig.instance
                // The config is applied before anything reads it: showContent and fetchGameList
                // both depend on the values set here.
                config.applyConfig(apiBean?.config)
                config.shareApi = apiBean?.shareApi
                // The game-entry flag from the just-applied config picks the path: shown means no
                // game list is needed, hidden means defaultCid and defaultSid are fetched first.
                if (SecondScreenQuery.GameEntryQuery.isGameEntryShown) {
                    showContent()
                } else {
                    fetchGameList()
                }
            }

            // Any failure type lands in the same network error state, whose reload button calls
            // requestFetchData again.
            override fun showError(type: Int, reason: String?) {
                showLoadError()
            }
        })
        jsonPostRequest.tag = TAG
        RequestManager.getInstance().add(jsonPostRequest)
    }

    /**
     * Final step of both load paths: hides the loader, reveals the pager and builds its contents.
     */
    private fun showContent() {
        loadingView.stopLoading(true)
        loadingView.visibility = View.GONE
        rvPager.visibility = View.VISIBLE
        initContent()
    }

    private fun showLoadError() {
        loadingView.stopLoading(true)
        // Puts the loading view into its error state; the reload handler set in onCreate starts
        // over.
        loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
    }

    private fun initContent() {
        updateTitle(ZalbeLorConfig.TitleQuery.homeTitle)
        flContent.setBackgroundColor(ZalbeLorConfig.ConfigQuery.instance.backgroundColor)
        // Asking for extra layout space equal to the screen width makes the layout manager lay out
        // content beyond the visible area. Example: on a 1080 px wide screen 1080 px extra is laid
        // out, so the next page is usually ready before it scrolls in.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return resources.displayMetrics.widthPixels
            }
        }
        layoutManager.orientation = RecyclerView.VERTICAL
        adapter = ZalbeLorAdapter(this)
        rvPager.visibility = View.VISIBLE
        rvPager.layoutManager = layoutManager
        rvPager.adapter = adapter
        // Starts true because the pager opens on the home page; the scroll listener switches it
        // with the page.
        rvPager.mInterceptHomeScreenEnable = true
        // PagerSnapHelper settles every fling on a single item, so the two items behave as full
        // pages.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rvPager)

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only settled scrolls are handled; intermediate states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view: View? = pagerSnapHelper.findSnapView(layoutManager)
                    view?.let {
                        try {
                            // The snapped view's adapter position becomes currentPosition, which
                            // onStart and the video controller also read.
                            currentPosition = layoutManager.getPosition(it)
                            // Home page: video and countdown resume, the home title returns and
                            // the pager can scroll.
                            if (currentPosition == 0) {
                                DVideoPlayerManager.instance.resume()
                                adapter?.countdownTimer?.start()
                                rvPager.mInterceptHomeScreenEnable = true
                                updateTitle(ZalbeLorConfig.TitleQuery.homeTitle)
                                rvPager.setScrollable(true)
                            } else {
                                // Second page: the video pauses and the countdown stops so they do
                                // not run off screen, and the title follows the selected tab.
                                DVideoPlayerManager.instance.pause()
                                adapter?.countdownTimer?.stop()
                                rvPager.mInterceptHomeScreenEnable = false
                                val currentTab = adapter?.tabLayout?.selectedTabPosition ?: 0
                                updateTitle(ZalbeLorConfig.SecondScreenQuery.tabs[currentTab].title)
                                // Scrolling stays enabled only while the first tab is selected.
                                // Example: with tab 2 selected setScrollable(false) is called.
                                rvPager.setScrollable(currentTab == 0)
                            }
                        } catch (e: Exception) {
                            if (!RegionManager.isIndonesia()) {
                                CrashReportManager.instance.sendToCrashlytics(e)
                            }
                        }
                    }
                }
            }
        }
        // scrollListener was assigned just above, so it is non-null at this point.
        rvPager.addOnScrollListener(scrollListener!!)
    }

    /**
     * Only reached when the game entry is hidden; posts to the component list URL with the atag
     * activity id.
     */
    private fun fetchGameList() {
        val uri = Uri.parse(ZalbeLorApi.getCompListUrl())
        val builder = uri.buildUpon()
        builder.appendQueryParameter("atag", ZalbeLorConfig.instance.activityId)
        val request = JsonPostRequest(builder.build().toString(), GameListApiBean::class.java, object : ApiCallback() {

            override fun onDataReceived(data: Any?) {
                val listApiBean = data as GameListApiBean?
                handleGameList(listApiBean)
            }

            override fun showError(type: Int, reason: String?) {
                showLoadError()
            }

            // Takes the first competition as the default: its cid becomes defaultCid, and the sid
            // of its first status with allow_join == 1 becomes defaultSid. Example: statuses with
            // allow_join 0/sid A, 1/sid B, 1/sid C give sid B.
            fun handleGameList(apiBean: GameListApiBean?) {
                if (apiBean != null) {
                    val list = apiBean.comp_list
                    if (list != null && list.isNotEmpty()) {
                        val gameBean = list[0]
                        val config = ZalbeLorConfig.instance
                        // Assigned even when the first entry is null, which sets defaultCid to
                        // null.
                        config.defaultCid = gameBean?.cid
                        if (gameBean != null) {
                            val statuses = gameBean.comp_status
                            if (statuses != null && statuses.isNotEmpty()) {
                                for (bean in gameBean.comp_status) {
                                    if (bean != null) {
                                        if (bean.allow_join == 1) {
                                            config.defaultSid = bean.sid
                                            break
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                // Content is shown whether or not the response had usable data; a null or empty
                // list leaves the defaults as reset in onCreate.
                showContent()
            }

        })
        request.tag = TAG
        RequestManager.getInstance().add(request)
    }

    /**
     * Posted to rvPager's queue so the jump runs after pending layout, for example right after the
     * adapter is attached or while onNewIntent is handled.
     */
    fun scrollToPosition(position: Int) {
        val activity = this@ZalbeLorActivity
        rvPager.post(Runnable { activity.scrollRecyclerTo(activity, position) })
    }


    private fun scrollRecyclerTo(activity: ZalbeLorActivity, position: Int) {
        activity.rvPager.scrollToPosition(position)
    }

    /**
     * Hands the given view to the pager's mChildRootView field; null is accepted and stored as is.
     */
    fun setChildRootView(rootView: ViewGroup?) {
        rvPager.mChildRootView = rootView

    }

    /**
     * Playback and the countdown restart only when the home page is current; before content loads
     * adapter is null and only the player manager is resumed.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (currentPosition == 0) {
                DVideoPlayerManager.instance.resume()
                adapter?.countdownTimer?.start()
            }
        } catch (e: Exception) {
            if (!RegionManager.isIndonesia()) {
                CrashReportManager.instance.recordThrowable(e)
            }
        }
    }

    /**
     * Pauses the video and stops the countdown whichever page is showing; onStart decides what
     * resumes.
     */
    override fun onStop() {
        super.onStop()
        try {
            DVideoPlayerManager.instance.pause()
            adapter?.countdownTimer?.stop()
        } catch (e: Exception) {
            if (!RegionManager.isIndonesia()) {
                CrashReportManager.instance.recordThrowable(e)
            }
        }
    }

    /**
     * Thin wrapper over setTitle; a null title is passed through unchanged.
     */
    fun updateTitle(title: String?) {
        setTitle(title)
    }

    /**
     * Supplies one or two full-screen pages, all configured from ZalbeLorConfig. It exposes
     * countdownTimer and tabLayout so the activity can pause the timer and read or select tabs.
     */
    class ZalbeLorAdapter(private val activity: ZalbeLorActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Created each time the home page binds with an active countdown; null when the countdown
         * is inactive.
         */
        var countdownTimer: CountdownTimer? = null
        /**
         * Set at the end of bindTabs; stays null if the second page is never bound.
         */
        var tabLayout: TabLayout? = null

        /**
         * View type 0 inflates the home layout; any other type inflates the second screen layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = if (viewType == 0) {
                LayoutInflater.from(activity).inflate(LayoutIds.itemHomeScreen, parent, false)
            } else {
                LayoutInflater.from(activity).inflate(LayoutIds.itemSecondScreen, parent, false)
            }
            return ItemViewHolder(view)
        }

        /**
         * Using the position as the view type maps position 0 to the home layout and 1 to the
         * second screen layout.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getItemCount(): Int {
            // The second page exists only when the bottom guide is enabled; with one item bindTabs
            // never runs and tabLayout stays null.
            return if (ZalbeLorConfig.HomeScreenQuery.isBottomGuideEnabled) 2 else 1
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as ItemViewHolder, position)
        }

        private fun bindItem(holder: ItemViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> bindBannerView(holder.itemView)
                1 -> bindTabs(holder.itemView)
            }
        }

        /**
         * Background source is chosen in this order: video, then gif, then picture, then a plain
         * color. Example: empty videoLink with a gifLink set loads the gif into ivBackground.
         */
        private fun bindBannerView(itemView: View) {
            val configQuery = BackgroundQuery
            if (!TextUtils.isEmpty(configQuery.videoLink)) {
                try {
                    // With a video the static background image is hidden and the optional cover
                    // image shows until playback reports state 3.
                    itemView.findViewById<ImageView>(ShopComponentIds.ivBackground).visibility = View.GONE
                    val videoCover = configQuery.videoCover
                    if (!TextUtils.isEmpty(videoCover)) {
                        val preloadView = itemView.findViewById<ImageView>(ShopComponentIds.ivVideoCover)
                        preloadView.visibility = View.VISIBLE
                        ZalbeLorViewUtils.loadImage(preloadView, videoCover, 0)
                    }
                    val videoPlayer = itemView.findViewById<DVideoPlayer>(ShopComponentIds.videoPlayer)
                    videoPlayer.visibility = View.VISIBLE
                    // A null link becomes an empty string before UrlUtils.ensureHttpScheme is
                    // applied.
                    val url = UrlUtils.ensureHttpScheme(configQuery.videoLink ?: "")
                    videoPlayer.setSourceData(url, null)
                    videoPlayer.setScaleType(333)
                    videoPlayer.setController(object : BaseVideoController(activity) {
                        override fun onPlayStateChanged(playState: Int) {
                            when (playState) {
                                // On state 3 the player is paused if the second page is current,
                                // so a video that starts off screen does not keep playing, and the
                                // cover image is hidden.
                                3 -> {
                                    if (activity.currentPosition != 0) {
                                        videoPlayer.pause2()
                                    }
                                    val prevImage = itemView.findViewById<ImageView>(ShopComponentIds.ivVideoCover)
                                    if (prevImage.visibility != View.GONE) {
                                        prevImage.visibility = View.GONE
                                    }
                                }
                                7 -> {
                                    // restart2 is called whenever the player reports state 7.
                                    videoPlayer.restart2()
                                }
                            }
                        }
                    })
                    // Playback starts only after the controller is attached, so the controller
                    // sees every state change.
                    videoPlayer.start2()
                } catch (t: Throwable) {
                    if (!RegionManager.isIndonesia()) {
                        CrashReportManager.instance.recordThrowable(t)
                    }
                }

            } else if (!TextUtils.isEmpty(configQuery.gifLink)) {
                val preloadView = itemView.findViewById<ImageView>(ShopComponentIds.ivBackground)
                ZalbeLorViewUtils.loadImage(preloadView, configQuery.gifLink)
            } else if (!TextUtils.isEmpty(configQuery.pictureLink)) {
                val preloadView = itemView.findViewById<ImageView>(ShopComponentIds.ivBackground)
                ZalbeLorViewUtils.loadImage(preloadView, configQuery.pictureLink)
            } else {
                itemView.findViewById<ImageView>(ShopComponentIds.ivBackground).setBackgroundColor(configQuery.defaultBackgroundColor)
            }
            val bannerConfig = HomeScreenQuery
            if (!TextUtils.isEmpty(bannerConfig.logoImg)) {
                val logoView = itemView.findViewById<ImageView>(ShopComponentIds.ivLogo)
                logoView.visibility = View.VISIBLE
                ZalbeLorViewUtils.loadImage(logoView, bannerConfig.logoImg)
                // The logo click goes to onShareClick, which opens HomeScreenQuery.logoLink.
                logoView.setOnClickListener { onShareClick(this, it) }
            }
            val textLink = bannerConfig.textLink
            if (textLink != null) {
                itemView.findViewById<CamphorTextView>(ShopComponentIds.tvTextLink).visibility = View.VISIBLE
                ZalbeLorViewUtils.bindTextItem(itemView.findViewById(ShopComponentIds.tvTextLink), textLink)
            }
            val mainTitleItem = bannerConfig.mainTitle
            if (mainTitleItem != null) {
                val mainTitle = itemView.findViewById<CamphorTextView>(ShopComponentIds.tvMainTitle)
                mainTitle.visibility = View.VISIBLE
                ZalbeLorViewUtils.bindTextItem(itemView.findViewById(ShopComponentIds.tvMainTitle), mainTitleItem)
                // The top margin is only set when the view sits in a ConstraintLayout; the dp
                // value is converted by dpToPx and truncated by toInt, so 109.9 becomes 109.
                if (mainTitle.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = mainTitle.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = ZalbeLorViewUtils.dpToPx(activity, bannerConfig.mainTitleTop.toFloat()).toInt()
                }
            }
            val subTitleItem = bannerConfig.subTitle
            if (subTitleItem != null) {
                val subTitle = itemView.findViewById<CamphorTextView>(ShopComponentIds.tvSubTitle)
                subTitle.visibility = View.VISIBLE
                ZalbeLorViewUtils.bindTextItem(itemView.findViewById(ShopComponentIds.tvSubTitle), subTitleItem)
                if (subTitle.layoutParams is ConstraintLayout.LayoutParams) {
                    val layoutParams = subTitle.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = ZalbeLorViewUtils.dpToPx(activity, bannerConfig.subTitleTop.toFloat()).toInt()
                }
            }
            // When active, the three time cards get the configured background color and a new
            // timer counting toward countDownEndMillis starts at once.
            val countdownConfig = CountDownQuery
            if (countdownConfig.isCountDownActive) {
                itemView.findViewById<ConstraintLayout>(ShopComponentIds.clCountDown).visibility = View.VISIBLE
                val tvCountText = itemView.findViewById<TextView>(ShopComponentIds.tvCountDownText)
                ZalbeLorViewUtils.bindTextItem(tvCountText, countdownConfig.countDownText)
                val countDownBgColor = countdownConfig.countDownBgColor
                val cardHours = itemView.findViewById<CardView>(ShopComponentIds.cvHours)
                cardHours.setCardBackgroundColor(countDownBgColor)
                val cardMinutes = itemView.findViewById<CardView>(ShopComponentIds.cvMinutes)
                cardMinutes.setCardBackgroundColor(countDownBgColor)
                val cardSeconds = itemView.findViewById<CardView>(ShopComponentIds.cvSeconds)
                cardSeconds.setCardBackgroundColor(countDownBgColor)
                val tvHours = itemView.findViewById<TextView>(ShopComponentIds.tvHours)
                val tvMinutes = itemView.findViewById<TextView>(ShopComponentIds.tvMinutes)
                val tvSeconds = itemView.findViewById<TextView>(ShopComponentIds.tvSeconds)
                countdownTimer = CountdownTimer(tvHours, tvMinutes, tvSeconds, countdownConfig.countDownEndMillis)
                countdownTimer!!.start()
            }
            // The share button appears only when at least one social entry is configured; its
            // click handler onHomeClick opens the share dialog.
            if (ZalbeLorConfig.ShareQuery.socialList.isNotEmpty()) {
                val prizeView = itemView.findViewById<ImageView>(ShopComponentIds.ivShare)
                prizeView.visibility = View.VISIBLE
                val drawable = ZalbeLorViewUtils.createGradientDrawable(activity.resources, 17.5f, ZalbeLorConfig.ConfigQuery.instance.gradientColors)
                prizeView.background = drawable
                prizeView.setOnClickListener { onHomeClick(this, it) }
            } else {
                itemView.findViewById<ImageView>(ShopComponentIds.ivShare).visibility = View.GONE
            }
            val notifyConfig = NotifyQuery
            // The action button first shows actionButton; when the notify option is on, its text
            // is replaced by notifyBtnContent and only then does a click report the follow.
            if (notifyConfig.isActionButtonShown) {
                itemView.findViewById<CamphorTextView>(ShopComponentIds.tvAction).visibility = View.VISIBLE
                ZalbeLorViewUtils.bindTextItem(itemView.findViewById(ShopComponentIds.tvAction), notifyConfig.actionButton)
                val drawable = ZalbeLorViewUtils.createGradientDrawable(activity.resources, 15.0f, ZalbeLorConfig.ConfigQuery.instance.gradientColors)
                itemView.findViewById<CamphorTextView>(ShopComponentIds.tvAction).background = drawable
                val isNotifyShown = notifyConfig.isNotifyShown
                if (isNotifyShown) {
                    itemView.findViewById<CamphorTextView>(ShopComponentIds.tvAction).text = notifyConfig.notifyBtnContent
                    val btnAction = itemView.findViewById<CamphorTextView>(ShopComponentIds.tvAction)
                    btnAction.setOnClickListener { onActionClick(this, it) }
                }
            }
            // The drawable must be an AnimationDrawable for the cast to succeed, and it only
            // animates after start(). Tapping it scrolls to the second page.
            if (bannerConfig.isSlideVisible) {
                val slideView = itemView.findViewById<ImageView>(ShopComponentIds.ivSlide)
                val drawable = ContextCompat.getDrawable(activity, if (bannerConfig.isSlideWhite) DrawableIds.slideAnimWhite else DrawableIds.slideAnim)
                val slideAnimationDrawable = drawable as AnimationDrawable
                slideView.visibility = View.VISIBLE
                slideView.background = slideAnimationDrawable
                slideAnimationDrawable.start()
                slideView.setOnClickListener { onPrizeClick(this, it) }
            }
        }


        /**
         * Requires a logged-in account; otherwise returns without reporting.
         */
        private fun onActionClick(adapter: ZalbeLorAdapter, view: View) {
            if (!ZalbeLorViewUtils.checkAccount(adapter.activity)) {
                return
            }
            val notifyConfig = NotifyQuery
            adapter.reportBlockClick(notifyConfig.notifyPeriodId)
        }

        private fun onPrizeClick(adapter: ZalbeLorAdapter, view: View?) {
            adapter.activity.scrollToPosition(1)
        }

        private fun onShareClick(adapter: ZalbeLorAdapter, view: View) {
            ZalbeLorViewUtils.openUrl(adapter.activity, HomeScreenQuery.logoLink)
        }

        private fun onHomeClick(adapter: ZalbeLorAdapter, view: View?) {
            // Opens the share dialog with PAGE_ID, an empty second argument and
            // HomeScreenQuery.shareUrl.
            ShareHelper.showShareDialog(adapter.activity, PAGE_ID, "", HomeScreenQuery.shareUrl)

        }

        /**
         * Builds the fragment pager and a custom tab bar from SecondScreenQuery.tabs; tab indices
         * match page indices because both follow the same list order.
         */
        private fun bindTabs(itemView: View) {

            val viewPager = itemView.findViewById<NoScrollViewPager>(ShopComponentIds.viewPager)
            // Keeps up to four pages on each side of the current one alive, so with five tabs or
            // fewer no created fragment is dropped.
            viewPager.offscreenPageLimit = 4
            val tabs = SecondScreenQuery.tabs
            val adapter = TabPagerAdapter(activity.supportFragmentManager, tabs)
            viewPager.adapter = adapter
            val tabLayout = itemView.findViewById<TabLayout>(ShopComponentIds.tabLayout)
            tabLayout.setupWithViewPager(viewPager)
            // setupWithViewPager installs its own tab listener; clearing it and adding this one
            // makes page switches happen without animation.
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.setCurrentItem(tab.position, false)
                }
            })
            // The tabs created by setupWithViewPager are removed so the custom tabs added below
            // are the only ones.
            tabLayout.removeAllTabs()
            // Game-type tabs get an icon-only view; every other type gets a title with selected
            // and normal icons.
            for (tabConfig in tabs) {
                if (tabConfig.type == "game") {
                    val tabView = createGameTabView(itemView.findViewById(ShopComponentIds.tabLayout))
                    val tab = tabLayout.newTab().setCustomView(tabView)
                    // The click handler on the custom view decides whether the tab is selected; it
                    // selects only by calling tab.select().
                    tabView.setOnClickListener { onGameTabClick(this@ZalbeLorAdapter, tab, it) }
                    tabLayout.addTab(tab)
                } else {
                    val tabView = createTabView(itemView.findViewById(ShopComponentIds.tabLayout), tabConfig.text, tabConfig.selectedIcon, tabConfig.normalIcon)
                    val tab = tabLayout.newTab().setCustomView(tabView)
                    tabView.setOnClickListener { onTabClick(tabConfig, this@ZalbeLorAdapter, tab, it) }
                    tabLayout.addTab(tab)
                }
            }
            ZalbeLorViewUtils.disableTabClipping(itemView.findViewById(ShopComponentIds.tabLayout), ZalbeLorConfig.SecondScreenQuery.gameIndex)
            // Stored so the activity can read the selected tab for its title and select tabs from
            // onNewIntent.
            this.tabLayout = itemView.findViewById(ShopComponentIds.tabLayout)
        }

        /**
         * When the game entry is shown this simply selects the tab. Otherwise the tab is never
         * selected and acts as an upload button limited to the upload period.
         */
        private fun onGameTabClick(adapter: ZalbeLorAdapter, tab: TabLayout.Tab, view: View) {
            if (!SecondScreenQuery.GameEntryQuery.isGameEntryShown) {
                // Seconds since the epoch, so the period bounds are compared in seconds. A missing
                // period gives start and end of 0, so any current time counts as ended.
                val now = System.currentTimeMillis() / 1000
                val start = ConfigQuery.uploadPeriod?.start ?: 0L
                val end = ConfigQuery.uploadPeriod?.end ?: 0L
                // Example: start 1000, end 2000 and now 1500 reach the upload branch; now 900
                // shows the not-started toast.
                if (now < start) {
                    ZalbeLorViewUtils.showToast(adapter.activity, adapter.activity.getString(ShopResourceIds.gameNotStartedTip))
                } else if (now > end) {
                    ZalbeLorViewUtils.showToast(adapter.activity, adapter.activity.getString(ShopResourceIds.gameEndedTip))
                } else {
                    val isUploadEnabled = ConfigQuery.instance.isUploadEnabled
                    if (isUploadEnabled) {
                        if (!ZalbeLorViewUtils.checkAccount(adapter.activity)) return
                        // Same upload limit rule as in onNewIntent: reaching uploadLimitNum shows
                        // the limit toast instead of the dialog.
                        if (ZalbeLorConfig.instance.uploadCount >= ConfigQuery.instance.uploadLimitNum) {
                            ZalbeLorViewUtils.showToast(adapter.activity, adapter.activity.getString(ShopResourceIds.uploadLimitTip, ConfigQuery.instance.uploadLimitNum.toString()))
                            return
                        }
                        adapter.activity.showUploadPhotoDialog("", ArrayList())
                    }
                }
            } else {
                tab.select()
            }
        }


        private fun onTabClick(tabConfig: ZalbeLorConfig.TabConfig, adapter: ZalbeLorAdapter, tab: TabLayout.Tab, view: View?) {
            // Only the myphoto tab requires an account; a failed check leaves the current tab
            // selected.
            if (TextUtils.equals("myphoto", tabConfig.type)) {
                if (!ZalbeLorViewUtils.checkAccount(adapter.activity)) return
            }
            tab.select()
        }


        private fun createGameTabView(parent: ViewGroup): View {
            val inflater = LayoutInflater.from(activity)
            val tabView = inflater.inflate(LayoutIds.itemGameTab, parent, false)
            val iconView = tabView!!.findViewById<ImageView>(ShopComponentIds.ivTabIcon)
            iconView.setImageResource(DrawableIds.gameTabIcon)
            // The icon background is a gradient from the configured colors with radius 27.5.
            val background = ZalbeLorViewUtils.createGradientDrawable(activity.resources, 27.5f, ConfigQuery.instance.gradientColors)
            iconView.background = background
            return tabView
        }

        private fun createTabView(parent: ViewGroup, text: String?, selectedIcon: String?, normalIcon: String?): View {
            val inflater = LayoutInflater.from(activity)
            val tabView = inflater.inflate(LayoutIds.itemTab, parent, false)
            val tvTitle = tabView!!.findViewById<TextView>(ShopComponentIds.tvTabTitle)
            val iconView = tabView.findViewById<ImageView>(ShopComponentIds.ivTabIcon)
            tvTitle.text = text
            // The first future loads selectedIcon and the second normalIcon; both go to
            // StateDrawableTask in that order on AsyncTask.THREAD_POOL_EXECUTOR.
            val preloadNormal = ZalbeLorViewUtils.preloadImage(activity, selectedIcon)
            val preloadPress = ZalbeLorViewUtils.preloadImage(activity, normalIcon)
            StateDrawableTask(iconView, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, preloadNormal as Future<Any>?, preloadPress as Future<Any>?)
            return tabView
        }

        /**
         * Posts a form with event_code, block_code and build_type "4"; null ids are sent as empty
         * values. On success a follow tip toast is shown.
         */
        private fun reportBlockClick(periodId: String?) {
            val params = LinkedHashMap<String, String>()
            params["event_code"] = ZalbeLorConfig.instance.activityId ?: ""
            params["block_code"] = periodId ?: ""
            params["build_type"] = "4"
            val request = FormPostRequest(ZalbeLorApi.getFollowUrl(), Void::class.java, params, object : ApiCallback() {
                override fun onDataReceived(data: Any?) {
                    val msg = activity.getString(ShopResourceIds.followSuccessTip)
                    ZalbeLorViewUtils.showToast(activity, msg)
                }
            })
            request.tag = TAG
            RequestManager.getInstance().add(request)
        }

        class ItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for the position exists yet. Each
     * call also writes the tab's title, which the scroll listener reads, so a tab's title is set
     * once its fragment has been created.
     */
    private class TabPagerAdapter(fm: FragmentManager, private val tabs: ArrayList<TabConfig>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            val tabConfig = tabs[position]
            // Cases that return nothing, such as a game tab with the entry hidden or a web tab
            // with an invalid link, fall through to an empty Fragment.
            when (tabConfig.type) {
                "home" -> {
                    tabConfig.title = TitleQuery.homeScreenTitle
                    return HomeFragment.newInstance(position)
                }
                "game" -> {
                    tabConfig.title = TitleQuery.gameTitle
                    if (SecondScreenQuery.GameEntryQuery.isGameEntryShown) {
                        return GameListFragment.newInstance(position)
                    }
                }
                "web" -> {
                    if (UrlUtils.isValidUrl(tabConfig.link)) {
                        return WebFragment.newInstance(tabConfig.link, position)
                    }
                }
                "myprize" -> {
                    tabConfig.title = tabConfig.text
                    val fragment = PrizeFragment.newInstance(position)
                    // When PrizeFragment.newInstance returns null, a WebFragment for the tab's
                    // link is used instead.
                    return fragment ?: WebFragment.newInstance(tabConfig.link, position)
                }
                "myphoto" -> {
                    tabConfig.title = TitleQuery.selfPhotosTitle
                    return ZalbeLorFragment.newInstance(null, position)
                }
            }
            return Fragment()
        }

        override fun getCount(): Int {
            return tabs.size
        }

    }
}
