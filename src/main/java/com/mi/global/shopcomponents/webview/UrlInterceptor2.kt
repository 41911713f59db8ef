package com.mi.global.shopcomponents.webview

import android.app.Activity
import android.webkit.WebView

/**
 * A rule of the shop's web pages that takes over an address the page is about to open (sign-in
 * pages, Play Store and payment app links): true when it handled the address, so the page does not
 * load it.
 */
interface UrlInterceptor2 {
    fun intercept(activity: Activity, view: WebView, url: String): Boolean
}
