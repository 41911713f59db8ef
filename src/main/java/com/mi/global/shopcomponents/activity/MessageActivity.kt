/*
 * Shows the message screen as a Flutter view inside a native layout with a title bar and a cart
 * badge. onCreate starts Flutter, sends the current locale on one channel, and builds a login
 * payload with the cookie, region and HTTP DNS entries. It then handles requests from Flutter on a
 * second channel: opening web pages, crash reports, the loading dialog, toasts, tracking, and
 * replying with that payload. onResume refreshes the cart badge and logs a page view. The loading
 * dialog is created on first use and dismissed in onDestroy.
 */
package com.mi.global.shopcomponents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mi.global.shopcomponents.DrawableRes
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringRes
import analytics2.AnalyticsManager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.databinding.IncludedContentBinding
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.request.CookieRequestHelper
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.widget.BadgeView
import app.dialog3.LoadingDialog
import account.AccountManager
import com.mi.multimonitor.CrashHandler
import com.mi.util.DimenUtil
import com.mi.util.ToastUtils
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterMain

class MessageActivity : FlutterActivity() {

    private var binding: IncludedContentBinding? = null
    private var badgeView: BadgeView? = null
    private var loadingDialog: LoadingDialog? = null

    companion object {
        /** 启动Activity */
        fun start(ctx: Context) {
            val intent = Intent(ctx, MessageActivity::class.java)
            // The title travels as the "title" extra, which setupViews reads into labelTwo.
            intent.putExtra("title", ctx.resources.getString(StringRes.messageTitle))
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so Flutter is initialized before FlutterActivity sets up
        // its Flutter view.
        FlutterMain.startInitialization(applicationContext)
        super.onCreate(savedInstanceState)
        BaseActivity.onShopActivityCreate(this)
        binding = IncludedContentBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val localeArgs = HashMap<String, Any>()
        localeArgs["locale"] = LocaleUtils.currentLocale
        val channel = MethodChannel(flutterView, "com.mistore.flutter/flutter")
        // The locale is pushed right away, while the login payload below is sent only when Flutter
        // asks for it with "loginInfo".
        channel.invokeMethod("locale", localeArgs)
        setupViews()
        val account = AccountManager.getInstance()
        // The token is read only for a logged-in account, so a logged-out user gets no
        // serviceToken entry.
        var serviceToken: String? = null
        if (account.isLoggedIn) {
            serviceToken = account.serviceToken
        }
        val tempCookie = StringBuilder()
        if (!TextUtils.isEmpty(serviceToken)) {
            tempCookie.append("serviceToken=").append(serviceToken)
        }
        // The user id is appended by the helper whether or not a token was added.
        CookieRequestHelper.appendUserId(tempCookie, account.userId)
        val httpDnsIps = SyncModel.data.httpDnsIps
        val httpDns = ArrayList<Any?>()
        // Each DNS record is copied into a plain map with four keys so it can be passed over the
        // method channel as a list of maps.
        for (dnsIp in httpDnsIps) {
            val dnsEntry = HashMap<String, Any?>()
            dnsEntry["hostname"] = dnsIp.hostname
            dnsEntry["enable"] = dnsIp.enable
            dnsEntry["ips"] = dnsIp.ips
            dnsEntry["ttl"] = dnsIp.ttl
            httpDns.add(dnsEntry)
        }
        // The payload is built once here and captured by the handler below, so every "loginInfo"
        // reply returns the values from onCreate, even if login state changes later.
        val map = hashMapOf<String, Any?>(
            "cookie" to tempCookie.toString(),
            "iosVersion" to 0.0,
            "regionCode" to LocaleUtils.currentLocale,
            "isOnline" to !ShopApp.isUserTest(),
            "httpDNS" to httpDns,
            "curIndex" to 1
        )
        // The Flutter view fills the content frame below the included title bar.
        binding?.contentFrame?.addView(flutterView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val nativeChannel = MethodChannel(flutterView, "com.mistore.flutter/native")

        // The result argument is ignored, so Flutter gets no return value, and method names not
        // listed here do nothing.
        nativeChannel.setMethodCallHandler { call, _ ->
            when {
                "openWebViewPage" == call.method -> {
                    var path = call.argument<String>("message")
                    // An empty or missing "message" argument opens nothing.
                    if (!TextUtils.isEmpty(path)) {
                        // relative paths are resolved against the shop base url without the locale prefix
                        if (!path?.startsWith("http")!!) {
                            // Only a leading locale segment is stripped. With locale "in",
                            // "/in/user/x" becomes baseUrl() + "/user/x"; "/inbox/x" is kept.
                            val localePrefix = "/" + LocaleUtils.currentLocale
                            path = ApiUrls.baseUrl() + if (path.startsWith("$localePrefix/")) path.removePrefix(localePrefix) else path
                        }
                        val intent = Intent(this, WebActivity::class.java)
                        intent.putExtra("url", path)
                        startActivity(intent)
                    }
                }
                "handleTrackingCrash" == call.method -> {
                    val crashArgs = call.arguments
                    // A crash is reported only outside the default locale and only when arguments
                    // are present; their toString becomes the exception message.
                    if (!LocaleUtils.isDefaultLocale() && crashArgs != null) {
                        CrashHandler.handleCrashWithTag(Thread.currentThread(), Exception(crashArgs.toString()), null)
                    }
                }
                "showLoading" == call.method -> showLoading()
                "hideLoading" == call.method -> hideLoading()
                "toast" == call.method -> ToastUtils.show(
                    ShopApp.getInstance(),
                    call.argument<String>("toastContent"),
                    0
                )
                "loginInfo" == call.method -> channel.invokeMethod("loginInfo", map)
                "getGATracking" == call.method -> {
                    val id = call.argument<String>("id")
                    // The tracked page is "/user/message/<id>", for example "/user/message/42" for
                    // id "42", or "undefined" when no id is given.
                    AnalyticsManager.instance.trackPageView("MessageActivity", "user_message",
                    if (!TextUtils.isEmpty(id)) "/user/message/$id" else "undefined",
                    "107", "0", "", 0, "16718")
                }
            }
        }
    }

    private fun setupViews() {
        // The top padding keeps the title bar below the status bar, and is skipped when the height
        // is unknown (zero or less).
        if (BaseActivity.statusBarHeight > 0) {
            binding?.includedBinding?.root?.setPadding(0, BaseActivity.statusBarHeight, 0, 0)
        }
        // frameFour opens the cart, and iconThree is made visible and closes this screen.
        binding?.includedBinding?.frameFour?.setOnClickListener { startActivity(Intent(this, ShoppingCartActivityV2::class.java)) }
        binding?.includedBinding?.iconThree?.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        binding?.includedBinding?.labelTwo?.text = intent?.getStringExtra("title")
        // The badge is attached to frameFour, the cart button, and shows the cart count.
        badgeView = BadgeView(this, binding?.includedBinding?.frameFour).also {
            it.setTextColor(resources.getColor(android.R.color.white))
        }
        badgeView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badgeView?.setBadgeBackgroundDrawable(resources.getDrawable(DrawableRes.badgeBackground))
        badgeView?.setmBadgePosition(2)
        badgeView?.setBadgeMargin(0, DimenUtil.dpToPx(this, 5f))
    }

    private fun trackPageView() {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("view")
                .setPageId("41")
                .setElementId("0")
                .setPosition(0)
                .setTrackId("3907")
                .setPageClass("MessageActivity")
                .build()
        )
    }

    private fun updateBadgeCount(count: Int) {
        // A count of zero or less hides the badge; a positive count shows it, sets the number and
        // redraws it.
        if (count > 0) {
            badgeView?.show()
            badgeView?.setCount(count)
            badgeView?.invalidate()
        } else {
            badgeView?.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // The count is re-read on every resume, so coming back from the cart shows the current
        // number.
        updateBadgeCount(BaseActivity.shoppingCartNum)
        trackPageView()
    }

    fun showLoading() {
        // Both loading methods return early when BaseActivity.isActivityAlive reports the activity
        // is no longer alive.
        if (!BaseActivity.isActivityAlive(this)) return
        // The dialog is created once and reused for later showLoading calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        if (!BaseActivity.isActivityAlive(this)) return
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing here, before super.onDestroy, keeps the dialog from outliving the activity's
        // window.
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
