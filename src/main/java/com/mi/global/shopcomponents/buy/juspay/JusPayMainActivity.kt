/*
 * Runs a Juspay payment screen. loadData takes the "id" query parameter from the "url" intent
 * extra and asks the view model for payment parameters. The observer in initView parses initData
 * and processData, starts the HyperServiceHolder once and attaches the event callback. SDK events
 * then drive the flow: "initiate_result" starts processing with the stored processData,
 * "hide_loader" hides the empty view, and "process_result" opens returnUrl unless errorCode is
 * "JP_002", then finishes. onDestroy tears down the holder and also clears its static field by
 * reflection.
 */
package com.mi.global.shopcomponents.buy.juspay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.view.WindowCompat

import app.locale.RegionManager
import app.crashreport.CrashReportManager
import app.util3.StringIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.util.NavigationBarUtils

import `in`.juspay.hyperinteg.HyperServiceHolder
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter


import account.AccountManager
import com.mi.util.ToastUtils
import router.RouterManager
import com.mi.dvideo.ScreenUtils as StatusBarUtils

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import shop.binding.EmptyViewBinding

class JusPayMainActivity : CommonBaseActivity<EmptyViewBinding>() {

    /**
     * Starts false; initView switches it to true through setAutoRefresh, and the private setter
     * keeps changes inside this class.
     */
    final override var autoRefresh = false
        private set

    /**
     * Filled from the view model result: initData starts the SDK, processData is sent when
     * "initiate_result" arrives, and returnUrl is opened on "process_result".
     */
    private var initData: JSONObject? = null
    private var processData: JSONObject? = null
    private var returnUrl: String? = null
    private var pageUrl: String? = null
    /**
     * Created in initView and set to null in onDestroy; every use is a safe call, so an event
     * arriving after teardown does nothing to the holder.
     */
    private var hyperHolder: HyperServiceHolder? = null


    private val className = JusPayMainActivity::class.java.simpleName

    /**
     * className is handed to Koin as the view model's construction parameter.
     */
    private val viewModel: JusPayViewModel by viewModel {
        parametersOf(className)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activityJusPayMain
    }

    override fun initView() {
        // A logged-out user gets a toast and a clear-top route to the main tab with
        // "go_usercentral" set to 1.
        if (!AccountManager.getInstance().isLogin()) {
            ToastUtils.show(this, StringIds.loginTip, Toast.LENGTH_LONG)
            RouterManager.getInstance().build("/home/mainTab")
                .withInt("go_usercentral", 1).withFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).navigation(this)
        }
        setAutoRefresh(true)

        hyperHolder = HyperServiceHolder(this@JusPayMainActivity)

        viewModel.payGoResultLiveData.observeLiveData {
            it?.data?.params?.let { it ->

                try {
                    // Malformed JSON text makes the constructor throw; the catch below turns that
                    // into a DATA_ERROR on the empty view.
                    initData = JSONObject(it.initData)
                    processData = JSONObject(it.processData)
                    returnUrl = it.returnUrl
                    initData?.let { initData ->
                        if (hyperHolder?.isInitialised() == false) {
                            hyperHolder?.initiate(initData)
                            hyperHolder?.setCallback(createEventCallback())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    bindingView.emptyView.onError(false, BaseResult.ResultStatus.DATA_ERROR)
                    // Crash reporting runs through the view model's IO helper and is skipped when
                    // the region is Indonesia.
                    viewModel.runOnIOThread {
                        if (!RegionManager.isIndonesia()) {
                            CrashReportManager.instance.recordDetailed(
                                Thread.currentThread(),
                                e,
                                "JusPay Initiated Error"
                            )
                        }
                    }
                }
            }
        }
        // Every emission from thirdUtil shows a network error; the emitted value is not inspected.
        viewModel.apiClient.thirdUtil.observeLiveData {
            bindingView.emptyView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }

        bindingView.emptyView.setOnErrorReloadButtonClick {
            loadData(false)
        }
    }

    override fun initWindow() {
        mToolBar.setVisibility(View.GONE)
        applyWindowInsets()
        // ARGB colour string, so the status bar gets a partly transparent light grey.
        window.statusBarColor = Color.parseColor("#ccEFEFF0")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
    }

    private fun applyWindowInsets() {
        // On API 35 and above, the content view is padded by the status bar and navigation bar
        // heights while keeping its start and end padding; older versions use the base class
        // margin helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val content: View = window.decorView.findViewById(android.R.id.content)
            val originalStart = content.paddingStart
            val originalEnd = content.paddingEnd

                content.setPadding(
                    originalStart,
                    StatusBarUtils.getStatusBarHeight(this),
                    originalEnd,
                    NavigationBarUtils.getNavBarHeight(this)
                )

        } else {
            updateCustomContentMarginTop(true)
        }
    }

    /**
     * If the extra is missing or has no "id", nothing is fetched and the loader keeps running. For
     * example, "...?id=42" calls fetchPayGoResult("42"). pageUrl is stored even when it is null.
     */
    override fun loadData(isRefresh: Boolean) {
        bindingView.emptyView.startLoading(true)
        val url = intent.getStringExtra("url")
        if (url != null) {
            val catId = Uri.parse(url).getQueryParameter("id")
            catId?.let { viewModel.fetchPayGoResult(it) }
        }
        pageUrl = url
    }

    private fun createEventCallback(): HyperPaymentsCallbackAdapter {
        return object : HyperPaymentsCallbackAdapter() {
            override fun onEvent(jsonObject: JSONObject, juspayResponseHandler: JuspayResponseHandler?) {
                try {
                    // getString throws when "event" is absent, which leads to the catch; event
                    // names not listed here are ignored.
                    val event = jsonObject.getString("event")
                    when (event) {
                        "hide_loader" ->  {
                            bindingView.emptyView.visibility = View.GONE
                            bindingView.emptyView.stopLoading(true)
                            }
                        "initiate_result" -> {
                            processData?.run {
                                hyperHolder?.process(this)
                            }
                        }
                        "process_result" -> {
                            // A missing errorCode gives "" from optString, so returnUrl is still
                            // opened. Only "JP_002" skips it, and every process_result finishes
                            // the activity.
                            if (!TextUtils.equals(jsonObject.optString("errorCode"), "JP_002")) {
                                UrlUtils.openUrl(
                                    this@JusPayMainActivity,
                                    returnUrl
                                )
                            }
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    bindingView.emptyView.onError(false, BaseResult.ResultStatus.DATA_ERROR)
                    viewModel.runOnIOThread {
                        if (!RegionManager.isIndonesia()) {
                            CrashReportManager.instance.recordDetailed(
                                Thread.currentThread(),
                                e,
                                "JusPay events process error, $jsonObject"
                            )
                        }
                    }
                }
            }
        }
    }

    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    override fun onBackPressed() {
        // Once the SDK is initialised it gets the back press first; the activity handles it only
        // when the SDK does not return true.
        if (hyperHolder?.isInitialised() == true) {
            if (hyperHolder?.onBackPressed() != true) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("PrivateApi")
    override fun onDestroy() {
        // terminate runs before the callback is removed and the reference is dropped.
        hyperHolder?.terminate()
        hyperHolder?.setCallback(null)
        hyperHolder = null


        // Clear the static services reference held by the SDK
        try {
            // Sets the static "hyperServices" field to null; passing null as the receiver works
            // because the field is static. Any reflection failure is only printed, so
            // super.onDestroy still runs.
            val cls = HyperServiceHolder::class.java
            val fieldServices = cls.getDeclaredField("hyperServices")
            fieldServices.isAccessible = true
            fieldServices[null] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }
}
