/*
 * Full-screen splash page that loads two images with Glide and reveals launch content once the
 * first image is ready. showView reads the active launch info, logs a view, shows skip and starts
 * the view model's countdown. Each later exit goes through goon: a finishEvent, a skip tap, or a
 * content tap that opens the launch URL. A failed first image clears the stored splash preference
 * and closes the page.
 */
package com.mi.global.home.ui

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
import com.mi.global.home.DrawableIds
import com.mi.global.home.LayoutIds
import com.mi.global.home.ViewIds
import com.mi.global.home.databinding.ActivitySplashBaseBinding
import com.mi.global.home.viewmodel.SplashViewModel
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.LaunchWebActivity
import analytics2.Ga4Event
import analytics2.AnalyticsManager
import com.mi.global.shopcomponents.model.SyncInfo
import com.mi.global.shopcomponents.util.SplashUtils
import com.mi.global.shopcomponents.util.ViewClickThrottle
import app.prefs.PreferenceStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Route(path = "/home/splash")
class SplashActivity : CommonBaseActivity<ActivitySplashBaseBinding>() {

    private var TAG = SplashActivity::class.java.simpleName

    /**
     * Koin creates the view model lazily on first access and passes TAG as its parameter.
     */
    private val viewModel by viewModel<SplashViewModel>(parameters = { parametersOf(TAG) })
    /**
     * Only showView sets this. Until then it is null, so a content tap closes the page without
     * opening any URL.
     */
    private var launchInfo: SyncInfo.LaunchInfo? = null
    /**
     * Makes showView run at most once, even if Glide reports the resource ready again.
     */
    private var imageShown = false

    override fun getContentViewBef() {
        hideSystemUi()
    }

    /**
     * Reports the enter click twice: as a GA4 event, and through trackStat with the same codes
     * plus the launch URL.
     */
    private fun trackEnterClick() {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass("SplashActivity")
                .setPageType("open_page")
                .setElementName("enter")
                .setTipB("66")
                .setTipC("1")
                .setTipD(1)
                .setTipE("7585").build()
        )
        trackStat(
            "click",
            null,
            null,
            null,
            "66",
            "1",
            1,
            "7585",
            null,
            launchInfo?.url,
            "SplashActivity"
        )
    }

    /**
     * Same as trackEnterClick, but with element "exit" and code 7586.
     */
    private fun trackExitClick() {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass("SplashActivity")
                .setPageType("open_page")
                .setElementName("exit")
                .setTipB("66")
                .setTipC("1")
                .setTipD(1)
                .setTipE("7586").build()
        )
        trackStat(
            "click",
            null,
            null,
            null,
            "66",
            "1",
            1,
            "7586",
            null,
            launchInfo?.url,
            "SplashActivity"
        )
    }

    override fun initView() {
        bindingView.setShopViewModel(this)
        bindingView.setHomeViewModel(viewModel)
        titleBarContainer?.visibility = View.GONE
        updateCustomContentMarginTop(true)
        // Closes the page with null info, so no URL opens and neither an enter nor an exit click
        // is logged.
        viewModel.finishEvent.observeLiveData {
            goon(null)
        }
        viewModel.message.observeLiveData {
            bindingView.actionButton.setText(it)
        }
    }

    override fun loadData(refresh: Boolean) {
        val firstImage = SplashUtils.getFirstImageUrl()
        val secondImage = SplashUtils.getSecondImageUrl()
        // With memory and disk caching off, each load fetches the source again.
        val options = RequestOptions().apply {
            skipMemoryCache(true)
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        if (!TextUtils.isEmpty(firstImage)) {
            Glide.with(this).load(firstImage).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The stored splash info is emptied before the page closes.
                    PreferenceStore.getInstance().putString(
                        "pref_key_splash_info",
                        ""
                    )
                    finish()
                    // Returning false lets Glide still run its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (imageShown) {
                        return false
                    }
                    showView()
                    imageShown = true
                    return false
                }
            })
                .apply(options)
                .into(bindingView.firstImage)
            // This resets seconds as soon as the load starts, before showView begins any
            // countdown. postValue applies it later on the main thread.
            viewModel.seconds.postValue(0)
        }
        // The second image loads independently, and its failure neither closes the page nor
        // triggers showView.
        if (!TextUtils.isEmpty(secondImage)) {
            Glide.with(this).load(secondImage).apply(
                RequestOptions().placeholder(DrawableIds.bg_item_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(bindingView.secondImage)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activitySplashLayout
    }

    private fun hideSystemUi() {
        val flags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        // The flags are applied only on API 29 and above, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= 29)
            window.decorView.systemUiVisibility = flags
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()

        val referUrl = ""
        AnalyticsManager.instance.trackPageView(
            "SplashActivity",
            "open_page",
            "/splash",
            "66",
            "1",
            referUrl,
            1,
            "7584"
        )
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Rapid repeated taps are throttled, and views with other ids are ignored.
        ViewClickThrottle.throttleClick(v) {
            if (v.id == ViewIds.splashContent) {
                goon(launchInfo)
            } else if (v.id == ViewIds.skipButton) {
                trackExitClick()
                goon(null)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemUi()
    }

    /**
     * Closes the page with a fade. With non-null info it first logs the enter click and, if the
     * URL is non-empty, opens the web page.
     */
    fun goon(info: SyncInfo.LaunchInfo?) {
        if (info != null) {
            trackEnterClick()
            if (!TextUtils.isEmpty(info.url)) {
                LaunchWebActivity.startActivityStandard(this, info.url)
            }
        }
        finish()
        // This is called after finish so the fade replaces the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun showView() {
        // Nothing happens if the splash is inactive or has no launch info, so no countdown starts.
        if (SplashUtils.isSplashActive()) {
            launchInfo = SplashUtils.getLaunchInfo()
            launchInfo?.let {
                trackStat("view", null, null, null, "66", "0", 0, "7584", null, it.url, "SplashActivity")
                viewModel.skipVisible.postValue(0)
                // The countdown length comes from the launch info's duration.
                viewModel.startCountDown(it.duration)
            }
        }
    }
}
