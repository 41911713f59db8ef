/*
 * Decides which home-screen popup to show: a marketing ad or an app update dialog, based on config
 * delivered through MainTabViewModel. observeVersionInfo registers a LiveData observer and starts
 * both fetches. The first emission stores versionInfo and adInfo and calls showMarketingIfReady,
 * which puts a newer forced update first, then the ad, then an optional update.
 * handleMarketingElement applies day, audience and level rules, falls back to the update dialog
 * whenever the ad is skipped, and preloads the ad image before showing it. Preference keys keep
 * the last show time and the last preloaded URL across launches.
 */
package home.popup

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import account.AccountManager
import app.locale.RegionManager
import logging.Logger
import app.newcomer.PromotionDialog
import com.mi.util.PrefUtils
import app.prefs.PreferenceStore
import app.ui.ElementUrls
import app.ui.helpers.UpdateListener
import com.google.gson.Gson
import com.mi.global.home.viewmodel.MainTabViewModel
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoNew
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.util.ActionCallback
import com.mi.global.shopcomponents.util.AppUpdateHelper
import com.mi.global.shopcomponents.util.CalendarUtils
import com.mi.global.shopcomponents.util.GlideImageLoader
import com.mi.global.shopcomponents.util.NetworkUtil
import com.mi.global.shopcomponents.util.isValidString
import com.mi.model.UpdaterInfo
import com.mi.util.Device
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.ElementInfo
import org.json.JSONObject

class ExplosionAdPresenter(
    private val owner: LifecycleOwner,
    private val viewModel: MainTabViewModel
) : UpdateListener {

    /**
     * Preference key for the last ad image URL that finished preloading, so an image already
     * loaded is shown without loading it again.
     */
    private val adImageUrlKey = "sp_adImageUrl"
    private var adInfo: ComponentInfo.Layouts? = null
    private var versionInfo: UpdateInfoNew? = null
    /**
     * Only the first config emission is handled; later emissions are ignored.
     */
    private var awaitingData = true
    private val logTag = "DialogStrategyHelp"

    private var forceUpdate: Boolean = false
    /**
     * Set while an image preload runs, so a second call to handleMarketingElement cannot start
     * another load.
     */
    private var adLoading = false

    /**
     * Passes pageCheck true, so the current page ID does not restrict the dialog.
     */
    override fun onUpdateInfo(context: Context, uin: UpdateInfoNew?) {
        showUpdateDialog(context, uin, true)
    }

    private fun showUpdateDialog(context: Context, uin: UpdateInfoNew?, pageCheck: Boolean) {
        uin ?: return
        // Without Wi-Fi, only forced updates go on.
        if (!NetworkUtil.isWifi() && !uin.forceUpdate) {
            return
        }
        if (uin.versionCode > Device.appVersionCode) {
            val now = System.currentTimeMillis()
            val lastUpdate = PrefUtils.getLong(
                ShopApp.getInstance(), "pref_last_check_update", 0
            )
            // lastUpdate defaults to 0, so this check passes unless a future time was stored.
            if (uin.forceUpdate || now > lastUpdate) {
                // && binds tighter than ||, so the index page needs isIndexed, the account page
                // needs it false, and pageCheck true bypasses both.
                if (HomeServiceImplWrap.getPageID() == "index" && uin.isIndexed
                    ||
                    HomeServiceImplWrap.getPageID() == "account" && !uin.isIndexed
                    ||
                    pageCheck
                ) {
                    val updaterInfo = UpdaterInfo().apply {
                        downloadUrl = uin.url
                        md5 = uin.md5
                        versionName = uin.version
                        versionCode = uin.versionCode
                        forceUpdate = uin.forceUpdate
                        title = uin.title
                        marketUrl = uin.storeUrl
                        items = arrayListOf(UpdaterInfo.UpdaterInfoItem().apply {
                            description = uin.desc
                        })
                    }
                    AppUpdateHelper.showUpdateDialog(context, updaterInfo)
                }
            }
        }
    }

    private fun handleMarketingElement(
        context: Context,
        component: ElementInfo,
    ) {
        // Drops the call entirely while a preload runs, and no fallback dialog is shown.
        if (adLoading) return
        val jsonObject = JSONObject(component.extstr)
        // Read from the "startTimestamp" key; optLong gives 0 when the key is missing.
        val endTime = jsonObject.optLong("startTimestamp")

        val participants = jsonObject.optString("participants")
        val level = jsonObject.optString("level")

        // 如果不是隔天
        val lastExplosionTime = PreferenceStore.getInstance()
            .getLong("pref_key_last_marketing_explosion_time", 0)
        val now = System.currentTimeMillis()
        Logger.log(
            logTag,
            "是否是隔天: ${
                CalendarUtils.isDifferentDay(
                    lastExplosionTime,
                    now,
                    RegionManager.getTimeZone()
                )
            }"
        )
        // With no stored time, the default 0 lies on a different day, so a first-ever show passes
        // this check.
        if (CalendarUtils.isDifferentDay(
                lastExplosionTime,
                now,
                RegionManager.getTimeZone()
            )
        ) {
            if (!isAudienceMatch(participants)) {
                // Every path that skips the ad falls back to the update dialog, which still needs
                // a newer version to appear.
                showUpdateDialog(context, versionInfo, false)
                return
            }
        } else {
            showUpdateDialog(context, versionInfo, false)
            return
        }

        // 如果营销是P2级别的弹窗，只要隔天，都弹一次
        // 如果营销是P0级别，判断是否达到策略要求
        val pref = PreferenceStore.getInstance()
        val lastShowTimeP0 = pref.getLong("pref_key_last_p0_marketing_explosion_time", 0)
        // A P0 ad is skipped when the stored P0 time equals this element's endTime.
        if (level == "p0" && lastShowTimeP0 == endTime) {
            showUpdateDialog(context, versionInfo, false)
            return
        }

        // Example: an endTime of 1000 with a last show at 1500 skips the P2 ad, while a last show
        // at 800 lets it through.
        if (level == "p2" && lastExplosionTime > endTime) {
            showUpdateDialog(context, versionInfo, false)
            return
        }

        // 弹窗图片加载下来后，再弹窗
        val adImageUrl = component.images[0]?.src?.widescreen
        val saveUrl = PreferenceStore.getInstance().getString(adImageUrlKey, "")
        // An invalid URL, or one equal to the saved URL, shows the dialog straight away without
        // preloading.
        if (adImageUrl.isValidString() && saveUrl != adImageUrl) {
            adLoading = true
            GlideImageLoader().loadImage(
                context, ElementUrls.toUrl(adImageUrl), object : ActionCallback {
                    override fun onSuccess() {
                        // The URL is saved only after success, so a failed load is retried on a
                        // later call.
                        PreferenceStore.getInstance().putString(adImageUrlKey, adImageUrl)

                        showExplosionDialog(component)
                        Logger.log(logTag, "爆屏广告预加载成功")
                        adLoading = false
                    }

                    override fun onFailure() {
                        Logger.log(logTag, "爆屏广告预加载失败")
                        // On failure, neither the ad nor the update dialog is shown.
                        adLoading = false
                    }
                })
        } else {
            showExplosionDialog(component)
        }
    }

    private fun isAudienceMatch(audience: String): Boolean {
        if (TextUtils.isEmpty(audience)) return false
        return when (audience) {
            "allusers" -> true
            "loginusers" -> AccountManager.getInstance().isLoggedIn
            else -> {
                // Any value other than the two known ones matches only logged-out users.
                !AccountManager.getInstance().isLoggedIn
            }
        }
    }

    private fun showExplosionDialog(component: ElementInfo) {
        // The ad shows only on the index page; elsewhere no time is recorded, so it can try again
        // later.
        if (HomeServiceImplWrap.getPageID() == "index") {
            // owner must also be a Context, or this cast throws ClassCastException.
            val promotionDialog = PromotionDialog(owner as Context, component)
            promotionDialog.show()
            // This timestamp feeds the different-day check and the P2 comparison on the next call.
            PreferenceStore.getInstance().putLong(
                "pref_key_last_marketing_explosion_time", System.currentTimeMillis()
            )
        }
    }

    fun observeVersionInfo() {
        val data = viewModel.getConfigLiveData()
        // Observing with owner ties delivery to its lifecycle, and registering before the fetches
        // ensures their result is received.
        data.observe(owner) {
            if (awaitingData) {
                Logger.log(logTag, "数据请求成功")
                awaitingData = false
                versionInfo = it.versionInfo
                adInfo = it.adInfo
                showMarketingIfReady(owner as Context, true)
            }
        }
        viewModel.fetchUpdateInfo(owner as Context)
        viewModel.fetchMarketingExplosion()
    }

    /**
     * Holds the value set by the latest showMarketingIfReady call, and is false before any call.
     */
    fun isForceUpdate() = forceUpdate

    fun showMarketingIfReady(context: Context, checkReady: Boolean) {
        // Passing false makes the call a no-op and leaves forceUpdate unchanged.
        if (!checkReady) {
            return
        }
        forceUpdate = versionInfo?.forceUpdate ?: false
        val versionCode = versionInfo?.versionCode ?: 0
        Logger.log(logTag, "versionInfo : ${Gson().toJson(versionInfo)} , \n adInfo : ${Gson().toJson(adInfo)}")

        // 强制更新
        val forceFlag = versionInfo != null && forceUpdate
        // 非强制更新的更新弹窗
        val forceFalgNo = versionInfo != null && !forceUpdate && versionCode > Device.appVersionCode
        // 是否显示营销弹窗
        val showAd = adInfo != null && adInfo!!.children.isNotEmpty()

        // Example: a forced versionCode 120 with 110 installed shows the update dialog and skips
        // the ad. A forced 100 with 110 installed fails this check and falls through to the ad, if
        // there is one.
        if (forceFlag && versionCode > Device.appVersionCode) {
            showUpdateDialog(context, versionInfo, false)
        } else if (showAd) {
            // 显示营销弹窗
            val component = adInfo!!.children[0]
            // Only the first child is considered.
            handleMarketingElement(context, component)
        } else if (forceFalgNo) {
            // 显示更新弹窗
            showUpdateDialog(context, versionInfo, false)
        }
    }
}
