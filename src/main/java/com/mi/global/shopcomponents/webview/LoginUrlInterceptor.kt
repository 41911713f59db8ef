/*
 * Catches web navigation to a login page and opens the app's account screen instead, returning
 * true when it takes over the URL; payment URLs are let through before any login check.
 */
package com.mi.global.shopcomponents.webview

import account.AccountManager
import android.app.Activity
import android.os.Handler
import android.webkit.WebView
import com.mi.global.shopcomponents.util.AccountNavigator
import com.mi.global.shopcomponents.util.ConnectionHelper
import java.util.Locale

class LoginUrlInterceptor : UrlInterceptor2 {

    override fun intercept(activity: Activity, view: WebView, url: String): Boolean {
        val mipayUrl = ConnectionHelper.MIPAY_URL
        if (url.contains(mipayUrl)) {
            return false
        }

        // The match ignores case. When the user is logged in, the session is dropped first and the
        // account screen opens one second later on the current thread's looper.
        if (url.lowercase(Locale.getDefault())
                .contains("/pass/serviceLogin".lowercase(Locale.getDefault()))
        ) {
            if (AccountManager.getInstance().isLoggedIn()) {
                AccountManager.getInstance().logout()
                val handler = Handler()
                handler.postDelayed({
                    AccountNavigator.instance.navigateToAccount(activity)
                }, 1000)
            } else {
                AccountNavigator.instance.navigateToAccount(activity)
            }
            return true
        }
        return false
    }
}
