/*
 * Shows a web page in a WebView and keeps it in step with the account. The page comes from the
 * "url" extra that launch puts on the intent. onCreate inflates the view, closes the screen with a
 * toast when that fails, configures the WebView and loads the URL. Its WebViewClient intercepts
 * login and logout paths. Login and logout callbacks post a reload onto the WebView. The toolbar
 * back button and the system back key both go through onBackPressed, which may close the screen
 * instead of stepping back.
 */
package com.mi.global.bbs

import account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.resources.StringRes
import app.stats.StatLogger
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import login.LoginCallbacks
import shop.binding.WebPageBinding
import com.mi.util.ToastUtils
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class BBSWebActivity : BaseActivity(), LoginCallbacks.Listener {

    /**
     * Inflated lazily on first access, which happens inside the try in onCreate, so a failing
     * WebView inflation is caught there.
     */
    private val binding by lazy { WebPageBinding.inflate(layoutInflater) }

    /**
     * Set once in onCreate; it is an empty string when the intent carries no "url" extra.
     */
    lateinit var theUrl: String

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            // Close the page instead of going back when every visited entry is an accessories page
            val webBackForwardList: WebBackForwardList = binding.webView.copyBackForwardList()
            val size: Int = webBackForwardList.size
            // The accessories check only runs when the history holds two or more entries.
            if (size > 1) {
                var isFirst = true
                val currentIndex: Int = webBackForwardList.currentIndex
                if (currentIndex >= 0) {
                    // Every entry from the oldest up to the current one must contain
                    // "/accessories/", and entries with a null URL are skipped. Example:
                    // [.../accessories/a, .../accessories/b] at index 1 closes the screen, while
                    // [.../home, .../accessories/b] steps back to .../home.
                    for (i in 0..currentIndex) {
                        val webHistoryItem: WebHistoryItem? = webBackForwardList.getItemAtIndex(i)
                        if (webHistoryItem != null && webHistoryItem.url != null) {
                            isFirst = isFirst and webHistoryItem.url.contains("/accessories/")
                        }
                    }
                }
                if (isFirst) {
                    finish()
                    return
                }
            }
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation fails here when the device has no WebView provider. The message check picks
        // the dedicated toast for that case, and finish plus return keep the rest of onCreate from
        // touching the view.
        try {
            setCustomContentView(binding.root)
        } catch (e: Exception) {
            if (e.message != null && e.message!!.contains("MissingWebViewPackageException")) {
                ToastUtils.show(this, resources.getString(StringRes.missingWebViewMessage), Toast.LENGTH_SHORT)
            } else {
                ToastUtils.show(this, resources.getString(ShopResourceIds.loadErrorMessage), Toast.LENGTH_SHORT)
            }
            finish()
            return
        }
        theUrl = if (intent != null) (intent.getStringExtra("url") ?: "") else ""
        // Toolbar back reuses the same history rules as the system back key.
        mToolBar.setBackClickCallback { onBackPressed() }

        binding.webView.apply {
            this.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null) {
                        try {
                            // Only the path is compared, so the host and query string don't affect
                            // the match. A login path opens the account screen and is not loaded.
                            // A logout path logs out locally and still loads in the WebView.
                            val urlPath = URL(url).path
                            if (urlPath?.endsWith("user/login-in") == true){
                                gotoAccount()
                                return true
                            }else if (urlPath?.endsWith("user/login-out") == true){
                                AccountManager.getInstance().logout()
                            }
                        } catch (e: MalformedURLException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Every other URL, including one that failed to parse, is loaded in this
                        // same WebView rather than handed to another app.
                        view!!.loadUrl(url)
                    }
                    return true
                }
            }
            this.settings.apply {
                this.setSupportZoom(false)
                this.loadWithOverviewMode = true
                // Appends a fixed marker to the WebView's default user agent string.
                this.userAgentString += "XiaoMi/MiuiBrowser/4.3"
                this.useWideViewPort = true
                this.builtInZoomControls = true
                this.javaScriptEnabled = true
                this.domStorageEnabled = true
                this.databaseEnabled = true
                this.allowFileAccess = false
                this.cacheMode = WebSettings.LOAD_DEFAULT
            }
            this.loadUrl(theUrl)
        }
    }

    private fun scheduleReload() {
        // Posting defers the reload to the WebView's message queue, so it runs on the UI thread
        // after the current callback returns.
        binding.webView?.post {
            reloadWebView(this)
        }

    }

    private fun reloadWebView(activity: BBSWebActivity) {
        activity.binding.webView.reload()
    }

    override fun onInvalidAuthonToken() {
        // An invalid token is only logged, and the page is not reloaded.
        StatLogger.logVerboseWithTag("BBSWebActivity", "onInvalidAuthonToken")
    }

    override fun onLogin(
        miuiId: String?,
        loginSt: String?,
        serviceTokenSt: String?
    ) {
        // The login values themselves are ignored; only a reload is scheduled.
        scheduleReload()

    }

    override fun onLogout() {
        scheduleReload()

    }

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String) {
            val intent = Intent(context, BBSWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
