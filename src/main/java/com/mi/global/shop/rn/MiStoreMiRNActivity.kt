/*
 * Hosts a React Native page and keeps its JS in step with the shop account. It registers as an
 * AccountManager login listener in onCreate and unregisters in onDestroy. Login, logout and cart
 * count updates become onLoginStateChanged and onCartNumUpdated events, sent through YRNManager to
 * mAppName. Account permission requests go through AccountLoginHelper, which gets its results back
 * via onActivityResult. The base context is wrapped for region and strings before anything else
 * runs.
 */
package com.mi.global.shop.rn

import account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import bridge.result.ResultCache
import com.facebook.react.bridge.Arguments
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.util.NavigationBarUtils
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.webview.WebCookieUtil
import com.xiaomi.yrn.channel.YRNManager
import com.xiaomi.yrn.view.R
import com.xiaomi.yrn.view.ui.YRNActivity
import app.locale.RegionManager
import logging.Logger
import account.login.AccountLoginHelper
import com.mi.global.lib.restring.Restring

class MiStoreMiRNActivity : YRNActivity(), AccountManager.LoginListener {
    /**
     * Bound to this activity; gotoAccount starts its request and onActivityResult hands back the
     * outcome, so both paths must keep going through this helper.
     */
    private val presenter = AccountLoginHelper(this)

    /**
     * Cleared in onDestroy, so nothing held in it outlives the activity.
     */
    val soul = ResultCache()

    val module: String
        get() = mModule

    companion object {
        const val TAG = "MiStoreMiRNActivity"

        private fun refreshOnLogin(activity: MiStoreMiRNActivity) {
            WebCookieUtil.syncCookies(activity)
        }
    }

    fun gotoAccount() {
        presenter.requestAccountPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While React is running, the back press goes to JS first; otherwise the default activity
        // behaviour applies.
        if (reactInstanceManager == null) {
            super.onBackPressed()
        } else {
            reactInstanceManager.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountManager.getInstance().addLoginListener(this)
        BaseActivity.onShopActivityCreate(this)
        StatusBarUtil.setTransparentStatusBar(window)
        // From API level 35, where apps are laid out edge to edge, the container gets bottom
        // padding equal to the navigation bar height so content is not drawn behind it; the
        // existing left, top and right padding are kept.
        if (Build.VERSION.SDK_INT >= 35) {
            val rootView: View = findViewById(R.id.container) as View
            rootView.setPadding(
                rootView.getPaddingLeft(), rootView.getPaddingTop(),
                rootView.getPaddingRight(), NavigationBarUtils.getNavBarHeight(this)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AccountManager.getInstance().removeLoginListener(this)
        soul.clear()
    }

    override fun onLogin(userId: String?, userToken: String?, deviceId: String?) {
        val activity = this
        // The cookie sync is posted to the UI thread while the JS event is sent at once, so JS may
        // see the login before the cookies are synced.
        runOnUiThread { refreshOnLogin(activity) }
        sendLoginState(true)
    }

    override fun onLogout() {
        sendLoginState(false)
    }

    override fun onUserInfoUpdate(
        userId: String?,
        userName: String?,
        avatarUrl: String?,
        cartCount: Int,
        extra: String?
    ) {
        // Only the cart count reaches JS; the user id, name, avatar and extra are not used.
        val params = Arguments.createMap().apply {
            putInt("cartNum", cartCount)
        }
        YRNManager.getInstance().sendJsEventMap(mAppName, "onCartNumUpdated", params)
        Logger.info(TAG, "update cart:$cartCount")
    }

    override fun onInvalidAuthonToken() {

    }

    private fun sendLoginState(isLogin: Boolean) {
        Logger.info(TAG, "sendJsEventLogin isLogin:$isLogin")
        val params = Arguments.createMap().apply {
            putBoolean("isLogin", isLogin)
        }
        YRNManager.getInstance().sendJsEventMap(mAppName, "onLoginStateChanged", params)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Region wrapping happens first and Restring wraps the result; a null newBase passes null
        // through unchanged.
        val base = newBase?.let {
            val withRegion = RegionManager.wrapContext(it)
            Restring.wrapContext(withRegion, this)
        }
        super.attachBaseContext(base)
    }
}
