/*
 * Shows one tab's web page inside ZalbeLorActivity and loads it lazily through LazyLoadFragment's
 * initViews and initData hooks. Every navigation passes through a chain of handlers in
 * shouldOverrideUrlLoading, which sends links to other apps, native screens, system apps or a new
 * WebActivity before the page may load them itself. JS prompts from trusted hosts become commands,
 * and the first page title is written into the shared tab configuration. The fragment listens for
 * login events from onCreateView to onDestroyView, refreshing cookies and reloading the page on
 * login.
 */
package app.zalbelor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.ProgressBar
import app.badge.CartBadgeManager
import app.util2.ZalbeLorConfig
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.command.MiCommandFactory
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorRecyclerView
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DeepLinkRouter
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.webview.BaseWebChromeClient
import com.mi.global.shopcomponents.webview.BaseWebViewClient
import com.mi.global.shopcomponents.webview.WebCookieUtil
import com.mi.global.shopcomponents.webview.WebViewHelper
import com.mi.global.shopcomponents.widget.BaseWebView
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus
import com.mi.util.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import login.LoginCallbacks
import account.AccountManager
import account.AccountManager.LoginListener

/*
    Web page shown as one tab of ZalbeLorActivity
 */
class WebFragment : LazyLoadFragment(), LoginListener {

    private var progressBar: ProgressBar? = null
    private var webView: BaseWebView? = null
    private var loadingView: EmptyLoadingViewPlus? = null
    private var recyclerView: ZalbeLorRecyclerView? = null
    /**
     * The first non-empty page title received, kept so the activity title can be restored whenever
     * this tab becomes visible again.
     */
    private var title = ""

    override fun cancelInit() {}

    private fun initWebView() {

        // Remote WebView inspection is enabled only for test and debug users.
        if (ShopApp.isUserTest() || ShopApp.isUserDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Handlers run in order and the first that returns true consumes the URL; returning true
        // stops the WebView from loading it, while false lets it load in place.
        webView?.webViewClient = object : BaseWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Once the activity is gone, every navigation is swallowed so nothing is started
                // from a dead activity.
                if (!isActivityAlive()) {
                    return true
                }

                if (handleDeepLink(activity, url)) {
                    return true
                }

                if (handleAppLink(activity, url)) {
                    return true
                }

                // The page itself does not change, so the loading view is hidden here rather than
                // by page progress.
                if (handleNoLoadingUrl(activity, url)) {
                    hideLoading()
                    return true
                }

                // Compared ignoring case; a null url never equals the close URL and falls through.
                if (url.equals(ConnectionHelper.getCloseUrl(), true)) {
                    activity?.finish()
                    return true
                }

                url?.let {
                    if (it.isNotEmpty() && Uri.parse(it).let { u -> u.isHierarchical && u.getQueryParameter("openType") == "newpage" }) {
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra("url", url)
                        activity?.startActivity(intent)
                        return true
                    }
                }
                return false
            }
        }

        webView?.webChromeClient = object : BaseWebChromeClient() {
            // The prompt is always confirmed with its own message and consumed, so the page gets
            // its message back and no dialog appears; a command runs only when the message
            // contains the marker text and the page host passes UrlUtils.isTrustedHost. Any
            // exception, such as requireActivity on a detached fragment, is printed and ignored.
            override fun onJsPrompt(view: WebView?, url: String?, message: String, defaultValue: String?, result: JsPromptResult): Boolean {
                try {
                    val host = Uri.parse(url).host
                    if (message.contains("xiaomi", false) && UrlUtils.isTrustedHost(host)) {
                        MiCommandFactory.createCommand(requireActivity(), message)?.apply {
                            setWebView(view)
                            execute()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result.confirm(message)
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The loading view is hidden at 80% progress, before the page finishes;
                // hideLoading ignores the calls that follow.
                if (newProgress >= 80) {
                    hideLoading()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Only the first title is taken; titles reported by later in-page navigation are
                // ignored.
                if (TextUtils.isEmpty(this@WebFragment.title)) {
                    this@WebFragment.title = title ?: ""

                    // A missing position defaults to -1, which fails the range check. Example:
                    // position 2 with three configured tabs sets tabs[2].title.
                    val pos = arguments?.getInt(Factory.POSITION, -1) ?: -1
                    if (pos in 0 until ZalbeLorConfig.SecondScreenQuery.tabs.size) {
                        val tabs = ZalbeLorConfig.SecondScreenQuery.tabs
                        (tabs?.get(pos))?.title = title
                    }

                    //this is current tab
                    if (userVisibleHint && activity is ZalbeLorActivity) {
                        (activity as ZalbeLorActivity).updateTitle(this@WebFragment.title)
                    }
                }
            }
        }
        WebViewHelper.configure(webView)
        setupSdk()
    }

    /**
     * Acts only while the loading view is visible, so repeated progress callbacks stop the
     * animation once.
     */
    override fun hideLoading() {
        loadingView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
                it.stopLoading(true)
            }
        }
    }

    override fun initData() {
        // The first loadPage call always loads because mIsDataInitiated is still false.
        showLoading()
        loadPage()
    }

    override fun initViews() {
        progressBar?.visibility = View.GONE
        initWebView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is paired with removal in onDestroyView, so login callbacks arrive
        // only while the view exists.
        AccountManager.getInstance().addLoginListener(this)
        return try {
            inflater.inflate(LayoutIds.webFragment, container, false)
        } catch (e: Exception) {
            Log.e("WebFragment", "WebFragment inflater layout")
            e.printStackTrace()
            // If the layout cannot be inflated, the host activity is closed and no view is
            // returned.
            activity?.finish()
            null
        }
    }

    override fun onDestroyView() {
        AccountManager.getInstance().removeLoginListener(this)
        super.onDestroyView()
    }

    override fun onLogin(userId: String?, serviceToken: String?, ssecurity: String?) {
        if (isActivityAlive()) {
            WebCookieUtil.setLoginCookies(activity, userId, serviceToken, ssecurity)
            // Cookies are written first so the reload, queued on the WebView's thread, sends the
            // new login.
            webView?.post { reload() }
        }
    }

    override fun onLogout() {}

    override fun onResume() {
        super.onResume()
        // Only the visible, already-initialised tab re-checks; loadPage reloads only when the URL
        // carries refresh=1.
        if (mIsDataInitiated && userVisibleHint) {
            loadPage()
        }
    }

    override fun onUserInfoUpdate(userId: String?, userToken: String?, userPic: String?, level: Int, signature: String?) {
        if (isActivityAlive()) {
            // Only the signature is written to cookies; the other user fields are not used.
            WebCookieUtil.setUserInfoCookie(activity, signature)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(ShopComponentIds.webView)
        progressBar = view.findViewById(ShopComponentIds.progressBar)
        recyclerView = view.findViewById(ShopComponentIds.zalbeLorRecyclerView)
        loadingView = view.findViewById(ShopComponentIds.loadingView)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The newly visible tab hands its WebView to the activity and restores its own title.
        if (isVisibleToUser && activity is ZalbeLorActivity) {
            (activity as ZalbeLorActivity).setChildRootView(webView)
            (activity as ZalbeLorActivity).updateTitle(title)
            // Only the tab at position 0 lets the recycler view scroll; a missing position counts
            // as 0.
            recyclerView?.setScrollable(arguments?.getInt(Factory.POSITION, 0) == 0)

            if (mIsDataInitiated) {
                loadPage()
            }
        }
    }

    override fun showLoading() {
        loadingView?.apply {
            visibility = View.VISIBLE
            startLoading(false)
        }
    }

    private fun loadPage() {
        // A missing URL argument becomes an empty string before the host suffix is applied.
        val url = UrlUtils.applyHostSuffix(arguments?.getString(Factory.URL, "") ?: "")
        val realUrl = when {
            // Only URLs starting with the static or order host are upgraded to HTTPS; the match is
            // case-sensitive.
            url.startsWith(ConnectionHelper.WEB_STATIC_HOST_RUN, false) -> UrlUtils.upgradeWebViewUrlToHttps(url)
            url.startsWith(ConnectionHelper.WEB_ORDER_HOST_RUN, false) -> UrlUtils.upgradeWebViewUrlToHttps(url)
            else -> url
        }
        // Loads on the first call, and on every later call only when the URL has refresh=1.
        // Example: "...?refresh=1" reloads on each resume and tab switch, while other pages keep
        // their state.
        if (!mIsDataInitiated || Uri.parse(realUrl).getQueryParameter("refresh") == "1") {
            webView?.loadUrl(ConnectionHelper.buildUrl(realUrl))
            setDataInitiated(true)
        }
    }

    private fun reload() {
        webView?.reload()
    }

    /**
     * A link of another scheme than the web's (an app's deep link, "intent:") opens the app that
     * handles it; the page never loads it, so it is always consumed.
     */
    private fun handleDeepLink(activity: Activity?, url: String?): Boolean {
        if (activity == null || url.isNullOrEmpty()) return false
        // A URL without a scheme, such as a relative link, is left to the WebView.
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        // Web schemes load in the page and system schemes go to handleNoLoadingUrl, so only the
        // remaining schemes are handled here.
        if (scheme in WEB_SCHEMES || scheme in SYSTEM_SCHEMES) return false
        try {
            // For "intent:" URIs the BROWSABLE category is added and any component or selector
            // named by the page is cleared, so the intent resolves only to activities that accept
            // browsable implicit intents.
            val intent = if (scheme == "intent") {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w("WebFragment", "no app for $url")
        }
        return true
    }

    /** A shop page that the app shows as a native screen (DeepLinkRouter) opens that screen. */
    private fun handleAppLink(activity: Activity?, url: String?): Boolean {
        // URLs whose host fails UrlUtils.isMiStoreHost are not offered to DeepLinkRouter; a false
        // result from the router lets the later checks run.
        if (activity == null || url.isNullOrEmpty() || !UrlUtils.isMiStoreHost(url)) return false
        return DeepLinkRouter.handleUrl(activity, url)
    }

    /** Phone, mail, SMS and market links go to the system's apps; nothing loads in the page. */
    private fun handleNoLoadingUrl(activity: Activity?, url: String?): Boolean {
        if (activity == null || url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme !in SYSTEM_SCHEMES) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Log.w("WebFragment", "no app for $url")
        }
        return true
    }

    private fun setupSdk() {
        // Cookies are initialised first, then device, locale, version, cart count and domain are
        // written on top.
        WebCookieUtil.initCookies()
        try {
            if (!TextUtils.isEmpty(URLDecoder.decode(StringUtils.safeString(LoginCallbacks.getInstance().getUserName()), "UTF-8"))) {
                val cookieUserName = URLDecoder.decode(StringUtils.safeString(LoginCallbacks.getInstance().getUserName()), "UTF-8")
                val userName = cookieUserName.replace("\n", "")
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        WebCookieUtil.setDeviceCookie(activity)
        WebCookieUtil.setLocaleCookie(activity)
        WebCookieUtil.setVersionCookie(activity)
        // The cart count is captured once at setup and does not follow later badge changes.
        WebCookieUtil.setCartCountCookie(activity, CartBadgeManager.INSTANCE.count)
        WebCookieUtil.setCookieDomain(ConnectionHelper.COOKIE_DOMAIN)
    }

    /**
     * POSITION and URL are the argument keys written by newInstance and read by loadPage,
     * onReceivedTitle and setUserVisibleHint.
     */
    companion object Factory {
        const val POSITION = "position"
        const val URL = "url"
        /**
         * Schemes in WEB_SCHEMES always load in the WebView, schemes in SYSTEM_SCHEMES go to
         * system apps, and any other scheme is treated as a deep link.
         */
        private val WEB_SCHEMES = setOf("http", "https", "about", "javascript", "data", "blob", "file")
        private val SYSTEM_SCHEMES = setOf("tel", "mailto", "sms", "market")

        /**
         * The position selects the tab entry whose title is updated and decides whether the
         * recycler view may scroll.
         */
        fun newInstance(url: String?, position: Int): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(Factory.URL, url)
            args.putInt(Factory.POSITION, position)
            fragment.arguments = args
            return fragment

        }
    }

}
