/*
 * Hosts a child WebView in a full-screen dialog for a page that asked to open a new window. The
 * constructor hands the new WebView back through the window-creation message and then shows it
 * full screen. The page's own close request, the back key pressed past the start of history, or
 * any other dismiss tears the popup down and turns multiple-window support off on the opener.
 */
package com.mi.global.shopcomponents.webview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.mi.global.shopcomponents.util.NavigationBarUtils
import com.mi.dvideo.ScreenUtils

@SuppressLint("SetJavaScriptEnabled")
class PopupWebDialog(context: Context, webViewOrigin: WebView, resultMsg: Message) :
    Dialog(context, android.R.style.Theme_NoTitleBar) {

    private val popupView: WebView
    private val originView: WebView

    /**
     * popupView is created first because setupWebView passes that same instance to the opener.
     */
    init {
        popupView = WebView(context)
        originView = webViewOrigin
        setupWebView(resultMsg)

        setContentView(createContentView())

        configureWindow()
    }

    private fun createContentView(): View {
        // From API 35, the web view is wrapped in a FrameLayout with top and bottom margins equal
        // to the status and navigation bar heights, keeping page content out from under the system
        // bars; older versions use the web view directly.
        return if (Build.VERSION.SDK_INT >= 35) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.topMargin = ScreenUtils.getStatusBarHeight(context)
            params.bottomMargin = NavigationBarUtils.getNavBarHeight(context)
            popupView.layoutParams = params

            val container = FrameLayout(context)
            container.addView(popupView)
            container
        } else {
            popupView
        }
    }

    private fun configureWindow() {
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    private fun setupWebView(resultMsg: Message) {
        popupView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
        }

        // If resultMsg carries a WebViewTransport, the popup is set as its web view and the
        // message is sent, which lets the opener load the new window's content into it; otherwise
        // nothing is sent.
        val transport = resultMsg.obj as? WebView.WebViewTransport
        if (transport != null) {
            transport.webView = popupView
            resultMsg.sendToTarget()
        }

        popupView.webViewClient = PopupWebViewClient()
        popupView.webChromeClient = object : WebChromeClient() {
            // A page calling window.close() reaches this method; the isShowing check avoids
            // dismissing a dialog that is already closed.
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                if (isShowing) dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The opener's multiple-window support is switched off. The popup is then stopped, its
        // cache and history are cleared and the view is destroyed, so the dialog cannot be shown
        // again with a working page.
        originView.settings.setSupportMultipleWindows(false)
        popupView.apply {
            stopLoading()
            clearCache(true)
            clearHistory()
            destroy()
        }
    }

    override fun onBackPressed() {
        when {
            // Back first walks the popup's own history, then closes the dialog.
            popupView.canGoBack() -> popupView.goBack()
            isShowing -> dismiss()
            else -> super.onBackPressed()
        }
    }

    /**
     * Both overloads end in the default handling, which returns false, so every link loads inside
     * the popup.
     */
    class PopupWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        @Deprecated("")
        override fun shouldOverrideUrlLoading(webViewNew: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(webViewNew, url)
        }
    }
}
