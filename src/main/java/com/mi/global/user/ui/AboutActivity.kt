/*
 * Shows the About screen, which ARouter registers at "/user/about", with the app version in the
 * header and rows for an update check, the privacy policy, the terms of use and withdrawing from
 * the agreement. Withdrawal is confirmed in a dialog, tracked with two trackers and then sent to
 * the view model as a privacy status request. When that result arrives, UserPrefs is updated and
 * the screen finishes with RESULT_OK after a short delay. Five quick taps on the header actions
 * open a web view debug dialog, and AccessibilityListener turns that gesture off and on.
 */
package com.mi.global.user.ui

import account.AppUpdateViewModel
import analytics2.GaEventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.ui.AccessibilityHelper
import app.ui.AccessibilityStateMonitor
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.widget.dialog.CustomCancelDialog
import com.mi.global.shopcomponents.widget.dialog.WebViewDebugDialog
import com.mi.util.Device
import com.xiaomi.elementcell.bean.TrackEventBean
import shop.binding2.HeaderLayoutBinding
import app.ui.helpers.UpdateListenerHolder
import app.ui.helpers.UserPrefs
import app.res2.LayoutRes
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.mi.util.RequestManager
import resources.StringRes
import app.analytics.OneTrackManager
import app.analytics.TrackEvent

@Route(path = "/user/about")
class AboutActivity : CommonBaseActivity<HeaderLayoutBinding>() {

    companion object {
        /**
         * Opens this screen for a result, so the caller gets RESULT_OK once withdrawal completes.
         */
        fun navigateForResult(activity: Activity, requestCode: Int) {
            ARouter.getInstance().build("/user/about")
                .navigation(activity, requestCode)
        }

        fun navigate(context: Context) {
            ARouter.getInstance().build("/user/about").navigation(context)
        }
    }

    /**
     * The delegate is resolved on first access, after construction, so pageName is already set
     * when it is passed as the parameter even though it is declared below.
     */
    private val viewModel by viewModel<AppUpdateViewModel> { parametersOf(pageName) }
    /**
     * Bound to the main looper, so the delayed finish after withdrawal runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pageName = AboutActivity::class.java.simpleName

    /**
     * Holds the times of the last five taps for mutiClick, oldest at index 0, and starts as zeros.
     */
    private val clickTimestamps: LongArray by lazy { LongArray(5) }

    override fun getLayoutId() = LayoutRes.aboutActivity
    override fun initView() {
        bindingView.setLifecycleOwner(this)
        setTitle(getString(StringRes.about_mi_t))
        bindingView.headerTitle.text = getString(ShopResourceIds.versionFormat, Device.appVersion)
    }

    override fun loadData(showLoading: Boolean) {
        val view = bindingView
        onLoadDataTime(SystemClock.elapsedRealtime())
        // 短时间快速点击
        if (!AccessibilityHelper.isScreenReaderActive(this)) {
            view.headerActions.setOnClickListener {
                mutiClick()
            }
        }
        AccessibilityStateMonitor.addListener(
            this,
            AccessibilityListener(view, this)
        )

        view.headerRoot.setOnClickListener {
            viewModel.checkUpdate(this)
        }

        view.headerContainer.setOnClickListener { openWebPage(ConnectionHelper.getPrivacyPolicyUrl()) }

        view.headerBody.setOnClickListener { openWebPage(ConnectionHelper.getTermsOfUseUrl()) }
        view.headerSubContainer.visibility = View.VISIBLE
        view.headerSubContainer.setOnClickListener {
            // Each withdraw-menu click is reported twice, once through OneTrackManager and once
            // through GaEventTracker, both with source key 4796.
            trackAboutPageEvent("1",1,"4796",getString(ShopResourceIds.withdrawFromAgreement),"withdraw_from_agreement","menu")
            val bean = TrackEventBean()
            bean.setGaEventName("click")
            bean.setPageReferrer("")
            bean.setVersion("")
            bean.setElementName("withdraw_from_agreement")
            bean.setElementTitle(getString(ShopResourceIds.withdrawFromAgreement))
            bean.setB("51")
            bean.setC("2")
            bean.setC1("")
            bean.setD(1)
            bean.setE("4796")
            bean.setHasRefTip(true)
            bean.setLink("")
            GaEventTracker.trackWithPage(bean, "user_setting", "AboutActivity")
            // Withdrawal goes ahead only from the positive button. Cancel, or dismissing the
            // dialog, sends no request.
            CustomCancelDialog.Builder(this)
                .setMessage(getString(ShopResourceIds.withdrawDialogMessage))
                    .setCancelable(true).setPositiveButton(getString(ShopResourceIds.withdraw)){_,_ ->
                        requestWithdraw()
                    }
                .setNegativeButton(getString(ShopResourceIds.cancel), null).create().show()
        }

        // Results of checkUpdate go to whatever listener UpdateListenerHolder holds at that
        // moment.
        viewModel.updateInfo.observeLiveData { updateInfo -> UpdateListenerHolder.getListener().onUpdateInfo(this, updateInfo) }
    }

    /**
     * 注销的接口
     */
    private fun requestWithdraw() {
        // The observer is attached before fetchPrivacyStatus is called below, so the result of
        // that request reaches it.
        viewModel.privacyResult.observeLiveData {
            UserPrefs.setPrivateDialog(true)
            UserPrefs.setPrivateAgainDialog(true)
            showLoading()
            // Keeps the loading indicator up for 1500 ms before returning RESULT_OK and closing.
            handler.postDelayed({
                hideLoading()
                setResult(Activity.RESULT_OK)
                finish()
            }, 1500) // 延迟1500ms
        }
        trackAboutPageEvent("2",1,"4797",getString(ShopResourceIds.withdraw),"withdraw","withdraw_pop")
        val bean = TrackEventBean()
        bean.setGaEventName("click")
        bean.setPageReferrer("")
        bean.setVersion("")
        bean.setElementName("withdraw")
        bean.setElementTitle(getString(ShopResourceIds.withdraw))
        bean.setB("51")
        bean.setC("2")
        bean.setC1("")
        bean.setD(1)
        bean.setE("4797")
        bean.setHasRefTip(true)
        bean.setLink("")
        GaEventTracker.trackWithPage(bean, "user_setting", "AboutActivity")
        viewModel.fetchPrivacyStatus()
    }

    private fun openWebPage(url: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }


    fun mutiClick() {
        // Shifts the window left, which drops the oldest time, then stores the current time in the
        // last slot.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.size - 1)
        clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()
        // Fires when the fifth-to-last tap is within 1000 ms of now. For example, taps at 0, 200,
        // 400, 600 and 800 ms give 800 - 0 = 800, so the dialog opens. The array is not cleared,
        // so a sixth quick tap opens it again.
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {
            WebViewDebugDialog.Builder(this).create().show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests tagged "SyncRequestHelper" when the screen is destroyed.
        RequestManager.getInstance().cancel("SyncRequestHelper")
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(pageName, "user_setting_about", "/user/setting/about")
    }

    override fun onResume() {
        super.onResume()
        trackPageViewEvent(pageRefId = "51",pageSourceKey = "4795")
        // This class only ever makes the badge visible here and never hides it again.
        if (UserPrefs.isVersionChanged() && UserPrefs.isGooglePlayWithUrl) {
            bindingView.headerBadge.visibility = View.VISIBLE
        }
    }

    fun trackAboutPageEvent(sourceTag:String,index:Int,sourceKey:String,elementTitle:String,elementName:String,moduleTitle:String) {
        // Event type, ref source and page class are fixed here. Callers supply only the fields for
        // each element.
        var trackEvent = TrackEvent.Builder()
            .setEventType("click")
            .setRefSource("51")
            .setSourceTag(sourceTag)
            .setIndex(index)
            .setSourceKey(sourceKey)
            .setElementName(elementName)
            .setModuleTitle(moduleTitle)
            .setElementTitle(elementTitle)
            .setPageClass("AboutAcitvity")
            .build()

        OneTrackManager.getInstance().track(trackEvent)
    }
}
