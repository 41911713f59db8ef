/*
 * Shows a full-screen pre-splash ad before the main splash: as a video when the stored URL ends in
 * .mp4, and otherwise as an image loaded through Glide. On the image path, the first ready
 * resource calls showView, which posts goonRunnable after the launch info's duration or after 3000
 * ms. On the video path no timer is posted; the screen leaves through VideoController's play-state
 * callback or a tap. Every exit goes through goon, which first cancels that pending runnable, then
 * opens the ad's web page, SplashActivity or nothing, and finishes with a fade.
 */
package com.mi.global.home.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mi.dvideo.BaseVideoController
import com.mi.dvideo.DVideoPlayer
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.home.viewmodel.HomeMainViewModel
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.LaunchWebActivity
import com.mi.global.shopcomponents.model.SyncInfo.LaunchInfo
import com.mi.global.shopcomponents.util.ViewClickThrottle
import com.mi.global.shopcomponents.util.SplashUtils
import com.mi.global.home.LayoutIds
import com.mi.global.home.ViewIds
import com.mi.global.home.databinding.ActivityPreSplashBaseBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.prefs.PreferenceStore
import app.thread.MainThreadHandler
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import java.lang.ref.WeakReference

@Route(path = "/home/preSplash")
class PreSplashActivity : CommonBaseActivity<ActivityPreSplashBaseBinding>() {
    private val tag = PreSplashActivity::class.java.simpleName

    private val viewModel: HomeMainViewModel by viewModel { parametersOf(tag) }
    /**
     * Set only by showView, so it stays null on the video path and until an image has loaded; the
     * enter button passes it to goon as it stands.
     */
    var launchInfo: LaunchInfo? = null
    /**
     * Posted by showView and cancelled at the start of goon and on back, so the timed exit cannot
     * fire after another exit has already run.
     */
    private val goonRunnable =
        Runnable {
            goon(null)
        }

    /**
     * Guards showView against a later onResourceReady call for the same load, which would post the
     * timer a second time.
     */
    private var viewShown = false

    override fun getLayoutId(): Int = LayoutIds.activityPreSplashLayout

    override fun initView() {
        bindingView.lifecycleOwner = this
        bindingView.setHomeViewModel(viewModel)
        bindingView.setShopViewModel(this)

        mToolBar.visibility = View.GONE
        updateCustomContentMarginTop(true)
    }

    override fun loadData(isOnCreate: Boolean) {
        // The !! makes a null splash URL throw here; only an empty string reaches the branch that
        // goes on at once.
        val url = SplashUtils.getSplashImageUrl()!!
        // Only a URL ending in ".mp4" plays as video. Any other value, including an empty one,
        // takes the image path, and an empty URL goes on at once.
        if (url.endsWith(".mp4")) {
            val videoPlayer: DVideoPlayer = bindingView.videoPlayer
            val controller = VideoController(this)
            videoPlayer.setController(controller)
            videoPlayer.setScaleType(333)
            videoPlayer.setSourceData(url, null)
            videoPlayer.visibility = View.VISIBLE
            // Nothing schedules a timer on this path; the screen leaves when VideoController sees
            // play state 7 or the user taps.
            videoPlayer.start2()
            viewModel.pageIndex.postValue(0)

            SplashUtils.getLaunchInfo()?.let {
                bindingView.videoPlayer.contentDescription = it.title
            }
        } else {
            val requestOptions =
                RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

            if (!TextUtils.isEmpty(url)) {
                Glide.with(this)
                    .load(url)
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // The stored pre-splash entry is emptied, then the screen goes on
                                // as the timer does.
                                PreferenceStore.getInstance().putString("pref_key_pre_splash_info", "")
                                goon(null)
                                // Returning false leaves Glide to carry on with its normal failure
                                // handling for the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                if (viewShown) {
                                    return false
                                }
                                showView()
                                viewShown = true
                                // Returning false lets Glide still set the drawable on gifView;
                                // the timer is only posted for the first ready resource.
                                return false
                            }
                        },
                    )
                    .apply(requestOptions)
                    .into(bindingView.gifView)

                viewModel.spanCount.postValue(0)
            } else {
                goon(null)
            }
        }
    }

    override fun getContentViewBef() {
        hideSystemUi()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        bindingView.videoPlayer.restart2()
        AnalyticsManager.instance.trackPageView(
            "PreSplashActivity",
            "open_page",
            "/splash",
            "66",
            "1",
            "",
            1,
            "7584",
        )
    }

    fun showView() {
        // With launch info enabled and present, duration is read as seconds, so a duration of 5
        // gives 5000 ms and also records a view stat; in every other case the delay is 3000 ms.
        val delayPara: Long
        if (SplashUtils.isLaunchInfoEnabled()) {
            launchInfo = SplashUtils.getLaunchInfo()
            val info = launchInfo
            if (info != null) {
                trackStat("view", null, null, null, "66", "0", 0, "7584", null, info.url, "PreSplashActivity")
                bindingView.gifView.contentDescription = info.title
                delayPara = (info.duration * 1000).toLong()
            } else {
                delayPara = 3000
            }
        } else {
            delayPara = 3000
        }
        MainThreadHandler.postDelayed(goonRunnable, delayPara)
    }

    /**
     * Records the enter click twice, as a GA4 event and through trackStat with the launch info's
     * URL, which may be null.
     */
    private fun trackEnterClick() {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass("PreSplashActivity")
                .setPageType("open_page")
                .setElementName("enter")
                .setTipB("66")
                .setTipC("1")
                .setTipD(1)
                .setTipE("7585")
                .build(),
        )
        trackStat("click", null, null, null, "66", "1", 1, "7585", null, launchInfo?.url, "PreSplashActivity")
    }

    /**
     * Same as trackEnterClick but for the skip button, with its own element name and tip value.
     */
    private fun trackExitClick() {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass("PreSplashActivity")
                .setPageType("open_page")
                .setElementName("exit")
                .setTipB("66")
                .setTipC("1")
                .setTipD(1)
                .setTipE("7586")
                .build(),
        )
        trackStat("click", null, null, null, "66", "1", 1, "7586", null, launchInfo?.url, "PreSplashActivity")
    }

    /**
     * Called on pause, on skip and before a video tap opens the ad, so playback stops before the
     * screen goes away.
     */
    fun playPause() {
        bindingView.videoPlayer.pause2()
    }

    /**
     * A launch info with a URL records the enter click and opens that URL, while one with an empty
     * URL only finishes. With null, SplashActivity starts only when SplashUtils.shouldShowSplash()
     * is true. In every case the activity finishes with a fade.
     */
    fun goon(launchInfo: LaunchInfo?) {
        MainThreadHandler.cancel(goonRunnable)
        if (launchInfo != null) {
            if (!TextUtils.isEmpty(launchInfo.url)) {
                trackEnterClick()
                MainThreadHandler.cancel(goonRunnable)
                LaunchWebActivity.startActivityCommon(this, launchInfo.url, 1)
            }
        } else if (SplashUtils.shouldShowSplash()) {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onPause() {
        super.onPause()
        playPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player held by DVideoPlayerManager; within this class the player is
        // otherwise only paused and restarted.
        DVideoPlayerManager.instance.release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are set again on each focus change, as well as before the content view is set
        // and on resume.
        hideSystemUi()
    }

    private fun hideSystemUi() {
        // On versions before API 29 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * After the default back handling, the timer is cancelled so it cannot call goon later.
     * SplashActivity then starts under the same rule goon uses for null.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MainThreadHandler.cancel(goonRunnable)
        if (SplashUtils.shouldShowSplash()) {
            startActivity(Intent(this, SplashActivity::class.java))
        }
    }

    /**
     * Clicks are throttled per view. Enter with launchInfo still null behaves like goon(null),
     * without the exit tracking that skip sends.
     */
    override fun onClick(v: View?) {
        v ?: return

        ViewClickThrottle.throttleClick(v) {
            when (v.id) {
                ViewIds.preSplashEnter -> {
                    goon(launchInfo)
                }

                ViewIds.preSplashSkip -> {
                    playPause()
                    trackExitClick()
                    goon(null)
                }
            }
        }
    }

    /**
     * Links player events back to the activity. The reference is weak and is set only when the
     * context is a PreSplashActivity; otherwise both callbacks return at once. Each callback also
     * does nothing once the activity is finishing or destroyed, so a late event cannot start
     * another screen.
     */
    @Suppress("KDocMissingDocumentation")
    class VideoController(context: Context) : BaseVideoController(context) {
        var weakReference: WeakReference<PreSplashActivity>? = null

        /**
         * Reading this before onClickScreen assigns it throws, since it is lateinit.
         */
        lateinit var launchInfo: LaunchInfo

        init {
            if (context is PreSplashActivity) {
                weakReference = WeakReference(context)
            }
        }

        override fun onClickScreen() {
            super.onClickScreen()
            val activityRef = weakReference ?: return
            val preSplashActivity = activityRef.get()
            if (preSplashActivity == null || preSplashActivity.isFinishing ||
                preSplashActivity.isDestroyed
            ) {
                return
            }

            // The launch info is read fresh from SplashUtils rather than from the activity's
            // field; a tap does nothing when it is missing or its URL is empty.
            launchInfo = SplashUtils.getLaunchInfo() ?: return
            if (TextUtils.isEmpty(launchInfo.url)) {
                return
            }
            preSplashActivity.playPause()
            preSplashActivity.goon(launchInfo)
        }

        override fun onPlayStateChanged(playState: Int) {
            val activityRef = weakReference ?: return
            val preSplashActivity = activityRef.get()
            if (preSplashActivity == null || preSplashActivity.isFinishing ||
                preSplashActivity.isDestroyed
            ) {
                return
            }

            // Only play state 7 is acted on; it ends the screen as the timer does on the image
            // path.
            if (playState == 7) {
                preSplashActivity.goon(null)
            }
        }
    }
}
