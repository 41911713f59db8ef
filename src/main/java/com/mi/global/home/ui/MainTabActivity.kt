/*
 * Hosts the bottom-tab home screen: a ViewPager of four or five page fragments, the TabLayout
 * bound to it, and the shared tool bar, whose buttons, icons, colour and alpha follow the selected
 * page. initView drives startup. It shows the splash check, the startup toasts and the cached ad,
 * then builds the tabs and routes the launch intent. Later intents, dynamic links and a stored app
 * link are routed from onNewIntent and onResume. tabId and fragments must stay aligned by
 * position; initTabs rebuilds both whenever the optional fifth tab appears or disappears, while
 * currentPageId in the companion tracks the selected page. Lifecycle, permission and result
 * callbacks are forwarded to a lazily created YRNActivityDelegate. Scroll alpha events from the
 * index page, received over LiveEventBus, fade the tool bar and swap the index tab icon.
 */
package com.mi.global.home.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.pm.PackageManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.helpers.AppDebugUtil
import app.locale.RegionManager
import app.cart2.CartNavigator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.google.android.gms.appindexing.Action
import com.google.android.gms.appindexing.AppIndex
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.home.viewmodel.MainTabViewModel
import com.mi.global.shop.rn.RnAppEnvImpl
import com.mi.global.shop.rn.RnManager
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.PushWebActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.event.home.ChangeTabByPageIdEvent
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData
import com.mi.global.shopcomponents.newmodel.search.SearchRecommendResult
import com.mi.global.shopcomponents.search.SearchActivity
import com.mi.global.shopcomponents.newmodel.sync.NewTabData
import com.mi.global.shopcomponents.ui.MainTabPage
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DynamicLinkListener
import com.mi.global.shopcomponents.util.DynamicLinkTools
import com.mi.global.shopcomponents.util.DownloadHelper
import com.mi.global.shopcomponents.util.ExitTipUtil
import com.mi.global.shopcomponents.util.ImagePreloader
import com.mi.global.shopcomponents.util.LaunchTaskUtil
import com.mi.global.shopcomponents.util.DeepLinkRouter
import com.mi.global.shopcomponents.util.JsonCacheUtils
import com.mi.global.shopcomponents.util.SkinUtil
import com.mi.global.shopcomponents.util.StartupToastUtil
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.util.StringUtil
import com.mi.global.shopcomponents.util.SyncUtil
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.ToolBarView
import com.mi.global.shopcomponents.widget.dialog.CustomCloseDialog
import com.mi.global.store.ui.EfficiencyFragment
import com.mi.global.store.ui.StoreFragment
import com.mi.global.user.model.UserSwitchInfo
import com.mi.global.user.ui.SettingActivity
import com.mi.util.Device
import com.mi.util.UrlHelper
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegate
import com.xiaomi.yrn.env.api.outer.IYRNActivityDelegateProvider
import com.xiaomi.yrn.view.base.YRNActivityDelegate
import com.mi.util.PrefUtils
import com.mi.util.ToastUtil
import com.mi.global.shopcomponents.crashReport.CrashReporter
import app.databinding.MainTabBinding
import app.notification.NotificationAuthorizeDialog
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent
import home.popup.ExplosionAdPresenter
import fragments.FragmentFactory
import imageloading.ImageLoader
import java.lang.ref.WeakReference
import java.net.URI
import java.util.concurrent.Future
import kotlin.system.exitProcess
import launch.LaunchSource
import logging.Logger
import account.AccountManager
import notification.NotificationConfig
import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf
import app.permission.PermissionCallback
import app.permission.PermissionUtil
import pl.droidsonroids.gif.GifDrawable
import popup.PopupRegistry
import app.advertisement.AdManager
import push.PushTracker
import startup.StartupManager
import com.mi.global.shopcomponents.util.ClickUtil
import app.ui.ElementUrls
import app.user.UserFragment
import web.WebState
import home.R as HomeR

@Route(path = "/home/mainTab")
class MainTabActivity : CommonBaseActivity<MainTabBinding>(), DefaultHardwareBackBtnHandler,
    PermissionAwareActivity, IYRNActivityDelegateProvider {

    /**
     * Passed as the parameter when the Koin view model is created.
     */
    private val className = MainTabActivity::class.java.simpleName
    /**
     * Created during construction on the main thread, so its delayed runnables (skin load,
     * download upload, back-press reset) run on that thread.
     */
    private val mHandler = Handler()
    /**
     * Ad manager created in initPush; onDestroy cancels its pending load and drops the reference.
     */
    private var pushHelper: AdManager? = null
    /**
     * Created on the first initTabs and then reused. It holds the same fragments list that
     * createFragmentObjects refills in place, so a later rebuild only re-inits resources and
     * notifies it.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * App Indexing client, connected in onStart and disconnected in onStop around the start and
     * end of the view action.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Pages in tab order; fragments[i] belongs to tabId[i] because createFragmentObjects walks
     * tabId in order.
     */
    private var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Host URLs by tab slot; slot 2 feeds the support page fragment together with tabUrls[2].
     */
    private var tabHostUrls = arrayOf(
        ConnectionHelper.getIndexUrl(),
        ConnectionHelper.getCategoryUrl(),
        ConnectionHelper.getServiceUrl(),
        ConnectionHelper.getUserUrl(),
        ConnectionHelper.getFifthUrl()
    )
    /**
     * Page ids in tab order. It starts as the four-tab set for the region and is replaced by
     * updateTabIds, which inserts newTab at position 2 when a fifth tab exists. Every variant has
     * index at position 0.
     */
    var tabId: Array<String> =
        if (RegionManager.isNotRussian()) arrayOf("index", "category", "support", "account") else arrayOf(
            "index",
            "discover",
            "support",
            "account"
        )
    /**
     * Local content URLs that match tabHostUrls by slot; slot 2 is passed along with the support
     * host URL.
     */
    private var tabUrls = arrayOf(
        "content://com.mi.global.shop.web/web/static/index.html",
        "content://com.mi.global.shop.web/web/static/category.html",
        "content://com.mi.global.shop.web/web/static/service.html",
        "content://com.mi.global.shop.web/web/static/user.html"
    )

    companion object {

        // Selected page id, shared by every instance through the companion. The page change
        // listener sets it, onSaveInstanceState saves it, and initTabs resets it to tabId[0] when
        // the id has no tab in the new layout.
        var currentPageId = "index"
        // Bundle key under which currentPageId is saved, then read back in onCreate.
        const val STORE_PAGE_ID = "store_page_id"
        // In-memory copy of the fifth tab data; once it is non-null, loadNewTabData returns it
        // without reading preferences again.
        var newTabData: NewTabData? = null

        // Only stores the intent. onResume consumes it through handleDeepLinkIntent, and the
        // link callbacks clear it so it is not replayed.
        fun handleIntent(intent: Intent) {
            pendingIntent = intent
        }

        // Kept at companion level, so it outlives any single activity instance.
        var pendingIntent: Intent? = null


        // Returns the cached data, first loading it from the region-keyed preference when the
        // cache is null. An empty stored string, as onNewTabDataLoaded(null) writes, or a null
        // Gson result leaves the cache null, so callers get null and the four-tab layout.
        fun loadNewTabData(): NewTabData? {
            var newTabData: NewTabData? = null
            if (this.newTabData == null) {
                val storedJson = PrefUtils.getString(
                    ShopApp.getInstance(),
                    "main_new_tab_sp_" + RegionManager.region,
                    ""
                )
                if (!TextUtils.isEmpty(storedJson)) {
                    val parsed = Gson().fromJson(storedJson, NewTabData::class.java)
                    if (parsed != null) {
                        newTabData = parsed
                        this.newTabData = newTabData
                    }
                }
            }
            return this.newTabData
        }
    }

    /**
     * Receives the bundle list from SyncUtil and holds the activity weakly, so a pending sync does
     * not keep a finished screen alive. RnManager is a single object, so initialisation and the
     * product preload run only while it is not yet initialised; any listed bundles are then
     * loaded.
     */
    private class RnInitCallback(activity: Activity) : SyncUtil.RnBundleListener {
        private val weakReference: WeakReference<Activity> = WeakReference(activity)
        override fun onLoaded(list: ArrayList<*>?) {
            val context = weakReference.get()
            if (BaseActivity.isActivityAlive(context)) {
                val rnManager = RnManager
                if (!rnManager.isInitialized()) {
                    rnManager.init(context!!.applicationContext)
                    val instance = ShopApp.getInstance()
                    rnManager.preload(instance, "product")
                }
                if (list != null) {
                    rnManager.loadBundles(
                        context!!,
                        list,
                        context.applicationContext
                    )
                }
            }
        }
    }

    /**
     * Decides what to do with the fifth tab data from a sync by comparing its version with the
     * cached version.
     */
    class NewTabDataCallback(activity: MainTabActivity) : SyncUtil.NewTabListener {
        private val weakReference: WeakReference<MainTabActivity> = WeakReference(activity)
        override fun onNewTab(newTabData: NewTabData?) {
            val mainTabActivity = weakReference.get()
            if (BaseActivity.isActivityAlive(mainTabActivity)) {
                val cachedData = loadNewTabData()
                // A missing cache compares as an empty version, so any incoming non-empty version
                // counts as new.
                val cachedVersion = if (cachedData != null) cachedData.version else ""
                // Null means the tab was withdrawn: the cache and stored JSON are cleared and the
                // tabs are rebuilt without it.
                if (newTabData == null) {
                    Logger.warn("GlideLoader", "第五按钮已下架，清除缓存信息")
                    mainTabActivity!!.onNewTabDataLoaded(null)
                } else if (!TextUtils.equals(newTabData.version, cachedVersion)) {
                    // Example: cached version 3 and incoming version 4, so the default image is
                    // preloaded first, and NewTabPreloadListener installs the data only after that
                    // load reports back.
                    Logger.debug("GlideLoader", "第五按钮开始加载")
                    ImagePreloader().preload(
                        mainTabActivity, ElementUrls.toUrl(newTabData.defaultImgURL),
                        NewTabPreloadListener(
                            mainTabActivity!!,
                            newTabData
                        )
                    )
                } else {
                    Logger.debug("GlideLoader", "第五按钮内容未发生变化")
                }
            }
        }
    }

    /**
     * Stores the connection flag SyncUtil reports, then re-evaluates tool bar search visibility,
     * which needs both a connection and a searchable page.
     */
    private class SkinStateCallback(activity: MainTabActivity) : SyncUtil.SearchListener {
        private val weakReference: WeakReference<MainTabActivity> = WeakReference(activity)
        override fun onChanged(connected: Boolean) {
            weakReference.get()?.let {
                it.hasConnection = connected
                it.updateToolbarSearch()
            }
        }
    }

    /**
     * Waits for an image preload future off the main thread, then sets the result as the
     * background of a weakly held view.
     */
    private class BackgroundDrawableTask(view: View, private val mContext: Context) :
        AsyncTask<Future<*>, Void, Drawable?>() {
        private val viewRef: WeakReference<View> = WeakReference(view)

        /**
         * Blocks this worker thread on future.get(); a failed or cancelled load, or a missing
         * future, yields null.
         */
        override fun doInBackground(vararg params: Future<*>?): Drawable? {
            val future = params[0]
            if (future != null) {
                try {
                    return future.get() as Drawable?
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            return null
        }

        /**
         * Runs on the main thread and is skipped once the activity is gone. A null result clears
         * the view's background, and a GifDrawable is also started.
         */
        override fun onPostExecute(drawable: Drawable?) {
            if (BaseActivity.isActivityAlive(mContext)) {
                val view = viewRef.get()
                if (view != null) {
                    view.background = drawable
                    if (drawable is GifDrawable) {
                        drawable.start()
                    }
                }
            }
        }
    }

    /**
     * Created lazily by getYrnDelegate, so every lifecycle forward reaches the same instance.
     */
    private var yrnDelegate: YRNActivityDelegate? = null
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Referrer and web URIs for the App Indexing view action built in onStart and onStop.
     */
    private val referrerUri =
        Uri.parse(String.format("android-app://%s/https/mobile.shop.example/%s/", Device.PACKAGE_NAME, RegionManager.region))
    private val webUri = Uri.parse("${ConnectionHelper.BASE_URL}/")
    /**
     * Last icon step seen by updateIndexTabIcon (0 or 1); the initial -1 lets the first call
     * through.
     */
    var old: Int = -1
    /**
     * Last tool bar alpha on the index page, 0 to 255. updateToolbarForPage reapplies it for an
     * EfficiencyFragment index page, and tapping the index tab to scroll up resets it to 0.
     */
    var mAlpha: Int = 255
    /**
     * True until the end of the first onResume, so the comment entry is recorded once per
     * instance.
     */
    private var firstResume: Boolean = true
    /**
     * Icon restored by SwapOutAnimatorListener. It stays null until the bar first becomes fully
     * opaque, and until then fading back does not animate the icon.
     */
    var oldDrawable: Drawable? = null
    /**
     * Last colour state applied by changeTitleBarColor; 1 means light icons.
     */
    private var titleColorState = 0
    /**
     * Whether index page colour events may restyle the tool bar. updateToolbarForPage sets it true
     * only for index, and onEfficiencyTitleBarAlpha toggles it.
     */
    private var isTitleBarDynamic = true
    /**
     * Last connection state from SkinStateCallback; search stays hidden while this is false.
     */
    private var hasConnection = false
    /**
     * Set by resolveIntent when the intent data carries a known deep link parameter; while it is
     * true, onResume skips the stored app link.
     */
    private var hasDeepLink = false
    /**
     * Back presses on the index page within the current two-second window.
     */
    private var backPressCount = 0
    /**
     * Built on first use, which happens when notification permission is granted and the marketing
     * dialog is due.
     */
    private val marketingDialog: NotificationAuthorizeDialog by lazy {
        NotificationAuthorizeDialog(this@MainTabActivity, NotificationAuthorizeDialog.PopupType.HOME_MARKETING)
    }
    /**
     * Recommendation behind the current search hint; callers get it only while the index page is
     * shown.
     */
    var searchData: SearchRecommendResult.Recommend? = null

    @Autowired(name = "ScanUrl")
    @JvmField
    var scanUrl: String = ""

    /**
     * Returns the shared delegate from getYrnDelegate, so the React Native host sees the same
     * instance that the lifecycle methods forward to.
     */
    override fun getActivityDelegate(): IYRNActivityDelegate {
        val delegate = getYrnDelegate()
        return delegate ?: YRNActivityDelegate(this)
    }

    override fun getLayoutId(): Int {
        return HomeR.layout.activity_main_tab
    }

    /**
     * Koin view model resolved on first access and created with className as its parameter.
     */
    private val viewModel: MainTabViewModel by koinViewModel(parameters = { parametersOf(className) })

    /**
     * Lazy, so it is built only when first used. initView registers it with PopupRegistry, and
     * onDestroy unregisters it.
     */
    private val explosionAdPresenter: ExplosionAdPresenter by lazy {
        ExplosionAdPresenter(this@MainTabActivity, viewModel)
    }

    /**
     * Attached once, in initTabs with isFirst true; it runs for swipes and for programmatic
     * setCurrentItem alike.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        // Last selected position, starting at 0, the index tab.
        private var lastPosition: Int = 0

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Closes any keyboard left open on the previous page; HIDE_NOT_ALWAYS does not hide a
            // keyboard the user forced open.
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
            // currentPageId must change before the tool bar update, because each update helper
            // reads it.
            currentPageId = getPageIdByPosition(position)
            updateToolbarForPage(position)
            // The marketing popup is forced when an update is pending or when the account page is
            // opened.
            explosionAdPresenter.showMarketingIfReady(
                this@MainTabActivity,
                explosionAdPresenter.isForceUpdate() || currentPageId == "account"
            )
            // The GIF icons of both the tab left and the tab entered are started; reselecting the
            // same position starts it once.
            val last = lastPosition
            if (last != position) {
                playTabIconAnimation(last)
            }
            playTabIconAnimation(position)
            lastPosition = position
        }
    }

    override fun isMainTabActivity(): Boolean {
        return true
    }

    /**
     * Only the index page exposes the recommendation; on other pages this returns null.
     */
    fun getSearchResult(): SearchRecommendResult.Recommend? {
        return if (currentPageId == "index") this.searchData else null
    }

    /**
     * Hint text for the four pages that can show search; account and newTab get null.
     */
    fun getSearchHintText(): String? {
        return if (currentPageId == "index" || currentPageId == "category" || currentPageId == "discover" || currentPageId == "support") {
            mToolBar.getSearchShadingWords()
        } else {
            null
        }
    }

    private fun getYrnDelegate(): YRNActivityDelegate? {
        if (yrnDelegate == null) {
            yrnDelegate = YRNActivityDelegate(this@MainTabActivity)
        }
        return yrnDelegate
    }


    /**
     * Maps the page id to the name used in click tracking; an unknown id gives an empty string.
     */
    private fun getPageStatName(): String {
        return when (currentPageId) {
            "index" -> "store"
            "category" -> "category"
            "discover" -> "discover"
            "support" -> "services"
            "account" -> "mine"
            "newTab" -> "fifth_button"
            else -> ""
        }
    }

    /**
     * Replaces the local query value with the current region, but only when the intent has
     * replace_locale set.
     */
    private fun replaceLocaleParam(intent: Intent, returnUrl: String): String {
        var url = returnUrl
        if (intent.getBooleanExtra("replace_locale", false)) {
            url = replaceQueryParam(url, "local", RegionManager.region)
        }
        return url
    }

    // Rewrites the value of the query parameter named [key]; returns the url unchanged on failure
    private fun replaceQueryParam(url: String, key: String, value: String): String {
        // Example: ?local=in&x=1 with key local and value ru becomes ?local=ru&x=1. A parameter
        // without = is compared by its whole text.
        return try {
            val uri = URI(url)
            // A URL without a query throws here and lands in the catch, which returns the URL
            // unchanged.
            val query = uri.query!!
            val newQuery = query.split("&").joinToString("&") { queryParam ->
                val name = queryParam.split("=")[0]
                if (name == key) "$name=$value" else queryParam
            }
            // Rebuilt with the multi-argument URI constructor, which quotes characters that are
            // illegal in each component.
            URI(
                uri.scheme,
                uri.authority,
                uri.path,
                uri.query.replace(query, newQuery),
                uri.fragment
            ).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
    }

    /**
     * From API 33, notification permission is requested at runtime. Below that level nothing
     * happens here and the push status is not updated.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            val checkSelfPermission = checkSelfPermission("android.permission.POST_NOTIFICATIONS")
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                viewModel.setPushStatus("open")
            } else {
                PermissionUtil.requestPermissions(
                    this@MainTabActivity,
                    object : PermissionCallback {
                        override fun onDenied() {
                            viewModel.trackPermissionResult("Reject")
                            Logger.info(
                                "PushPermission",
                                "-------拒绝通知权限---------"
                            )
                            viewModel.setPushStatus("close")
                        }

                        // The marketing dialog follows only a grant, and only when
                        // NotificationConfig says it is due.
                        override fun onGranted() {
                            if (NotificationConfig.shouldShowMarketingDialog()) {
                                marketingDialog.setListener(PushPermissionListener(this@MainTabActivity))
                                marketingDialog.show()
                            }
                            viewModel.trackPermissionResult("Always Allow")
                            Logger.info(
                                "PushPermission",
                                "-------同意通知权限--------"
                            )
                            viewModel.setPushStatus("open")
                        }

                        override fun onComplete() {
                            Logger.info(
                                "PushPermission",
                                "-------onResult--------"
                            )
                        }
                    },
                    "android.permission.POST_NOTIFICATIONS"
                )
            }
        }
    }


    override fun initWindow() {
        super.initWindow()
        // Set here so the lateinit field is ready before pageChangeListener first fires.
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Opens an app link stored in preferences at most once. Both preference values are cleared
     * before the URL is checked, so a skipped link is not tried again on the next resume.
     */
    private fun handleAppLink() {
        val whiteList: List<String> = listOf(
            ConnectionHelper.getIndexUrl(),
            ConnectionHelper.getServiceUrl(),
            ConnectionHelper.getUserUrl(),
            "mistore://mobile.shop.example/in/?diagnosetool=1"
        )
        if (PrefUtils.getBoolean(
                ShopApp.getInstance(),
                "pref_applink_haslink",
                false
            )
        ) {
            val test = PrefUtils.getString(ShopApp.getInstance(), "pref_applink_url", "")
            PrefUtils.putBoolean(ShopApp.getInstance(), "pref_applink_haslink", false)
            PrefUtils.putString(ShopApp.getInstance(), "pref_applink_url", "")
            // Only http(s) URLs are opened; a URL listed in whiteList is dropped instead of being
            // opened in WebActivity.
            if (!TextUtils.isEmpty(test) && test!!.startsWith("http")) {
                if (whiteList.contains(test)) {//不处理whiteList内的
                    return
                }
                val intent = Intent(this@MainTabActivity, WebActivity::class.java)
                intent.putExtra("url", test)
                startActivity(intent)
            }
        }
    }

    /**
     * Sequence: startup prompts and the cached ad, push tracking, tab setup, then RnManager attach
     * and popup registration.
     */
    override fun initView() {
        prepare()
        PushTracker.getInstance().init()
        initMainTab()
        RnManager.attach(this)
        PopupRegistry.register(explosionAdPresenter)
    }

    private fun prepare() {
        checkSplash()
        showPermissionDialogs()
        initPush()
    }

    /**
     * Starts the splash on top of this activity when SyncUtil asks for it; this activity keeps
     * initialising underneath.
     */
    private fun checkSplash() {
        if (SyncUtil.shouldShowSplash()) {
            startActivity(Intent(this@MainTabActivity, SplashActivity::class.java))
        }
    }

    /**
     * Shows the cached ad straight away and keeps the manager, so onDestroy can cancel its load.
     */
    private fun initPush() {
        val manager = AdManager(this)
        pushHelper = manager
        manager.showAd(manager.loadCachedAd(this))
    }

    /**
     * initTabs must run before resolveIntent and handleChangeTabIntent, because selectTab checks
     * fragments.size and switching pages needs the pager adapter.
     */
    private fun initMainTab() {
        bindingView.setViewModel(viewModel)
        bindingView.setClickListener(this)
        bindingView.setLifecycleOwner(this)
        mToolBar.setBackBtnVisible(false)
        StartupManager.getInstance().setStarted(this, true)
        mGoogleApiClient =
            GoogleApiClient.Builder(this).addApi(AppIndex.API).build()
        // The view model gets the launch intent first; resolveIntent below routes the same intent
        // again.
        viewModel.handleIntentLink(intent)
        setAsyncDelayTask()

        if (AccountManager.getInstance().isLoggedIn) {
            viewModel.fetchUserAccount()
        }
        // true also registers the page change and sync listeners; later rebuilds pass false.
        initTabs(true)
        viewModel.fetchSearchRecommend()
        viewModel.checkSystemAccountInBackground(this)
        updateHeaderSkin()
        LaunchTaskUtil.run(this)
        mToolBar.setSettingClickCallback {
            viewModel.trackClickEvent("34", "1", 1, "4773", "", "settings", "header")
            SettingActivity.launchForResult(this@MainTabActivity, 15)
        }
        mToolBar.setSearchClickCallback { startActivity(Intent(this, SearchActivity::class.java)) }
        viewModel.setPageName(MainTabActivity::class.simpleName)
        resolveIntent(intent)
        handleChangeTabIntent(intent)
        // Observers are added after the tabs exist, because their handlers index fragments and
        // tabId.
        observeData()
        requestNotificationPermission()
    }

    /**
     * Open reports are sent only after the privacy policy has been accepted.
     */
    private fun reportPushUrl(url: String?) {
        if (ShopApp.acceptedPrivacyPolicy()) {
            PushTracker.getInstance().reportOpen(url)
        }
    }

    /**
     * Routes an intent in stages. A recognised action returns early, so the later data, action_url
     * and tab-switch stages run only for intents that the action stage lets through.
     */
    private fun resolveIntent(intent: Intent?) {
        // Wrapped intents carry their real data and extras as intent_data and intent_extras, and
        // these are unpacked onto this intent before anything reads it. An unparsable string is
        // logged and ignored.
        if (intent != null) {
            val intentData = intent.getStringExtra("intent_data")
            if (StringUtil.isValid(intentData)) {
                try {
                    val dataUri = Uri.parse(intentData)
                    if (dataUri != null) {
                        intent.data = dataUri
                    }
                } catch (unused: Exception) {
                    Logger.log("invalid data")
                }
            }
            val extras = intent.getBundleExtra("intent_extras")
            if (extras != null) {
                intent.putExtras(extras)
            }
        }

        if (intent != null && intent.action != null) {
            if (intent.action == "com.mi.global.shop.action_show_m_site") {
                // command wins over url when both are present.
                val url = if (!TextUtils.isEmpty(intent.getStringExtra("command"))) {
                    intent.getStringExtra("command")
                } else {
                    intent.getStringExtra("url")
                }
                PushTracker.getInstance().setLandingUrl(url)
                reportPushUrl(url)
                // A URL that the router handles is not opened again. An unhandled URL opens in
                // PushWebActivity with request code 101, and only for the store's own hosts.
                if (!TextUtils.isEmpty(url) && !DeepLinkRouter.handleUrl(this, url) && UrlUtils.isMiStoreHost(url)) {
                    PushWebActivity.startActivityStandard(this, url, 101)
                }
                return
            }
            if (intent.action == "com.mi.global.shop.action_show_m_site_dynamiclink") {
                handleDynamicLink(intent.getStringExtra("url"))
                return
            }
            // when click on push notification
            if (intent.extras != null && intent.extras!!.keySet().contains("click_action")) {
                val clickAction: String = intent.extras!!.get("click_action") as String
                PushTracker.getInstance().setPushSource(UrlHelper.normalize(clickAction))
                Logger.debug(
                    "FCMManager",
                    "------------MainTabActivity---------resolveIntent----push-----url: $clickAction"
                )
                // Shop links go straight to PushWebActivity with request code 100 and skip the
                // router.
                if (DynamicLinkTools.isGlobalShopLink(clickAction)) {
                    PushWebActivity.startActivityStandard(this, clickAction, 100)
                    return
                }
                // When the router handles the click_action, or it is empty, processing continues
                // to the later stages. Otherwise it is opened for store hosts, recorded and
                // reported, and processing stops.
                if (!TextUtils.isEmpty(clickAction) && !DeepLinkRouter.handleUrl(
                        this,
                        clickAction
                    )
                ) {
                    if (UrlUtils.isMiStoreHost(clickAction)) {
                        PushWebActivity.startActivityStandard(this, clickAction, 101)
                    }
                    PushTracker.getInstance().setLandingUrl(clickAction)
                    reportPushUrl(clickAction)
                    return
                }
            }
        }

        // Data stage: hasDeepLink records whether the data URI carries one of four known
        // parameters, and so whether onResume may open a stored app link. Without data, the flag
        // keeps its previous value.
        if (intent != null) {
            val open = intent.data
            if (open != null) {
                if (!TextUtils.isEmpty(open.getQueryParameter("nativeOpenUrl"))) {
                    hasDeepLink = true
                    val openUrl = open.getQueryParameter("nativeOpenUrl")
                    try {
                        // A nativeOpenUrl outside the store hosts ends processing here, which
                        // skips the action_url and tab-switch stages.
                        if (!UrlUtils.isMiStoreHost(openUrl)) return
                        val serverInfo = openUrl?.let {
                            replaceLocaleParam(
                                intent,
                                viewModel.localizeUrl(it)
                            )
                        }
                        // The URL is localised by the view model, and its local parameter is set
                        // to the region when replace_locale is set.
                        val webActivityIntent = Intent(this, WebActivity::class.java)
                        webActivityIntent.putExtra("url", serverInfo)
                        startActivity(webActivityIntent)
                        PushTracker.getInstance().setDeepLink(open)
                        reportPushUrl(serverInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                } else if (!TextUtils.isEmpty(open.getQueryParameter("diagnosetool"))) {
                    hasDeepLink = true
                } else if (!TextUtils.isEmpty(open.getQueryParameter("nativeOpenSource"))) {
                    hasDeepLink = true
                } else if (!TextUtils.isEmpty(open.getQueryParameter("nativeOpenSourceAppOneLink"))) {
                    hasDeepLink = true
                } else {
                    hasDeepLink = false
                }
            }
        }

        // action_url stage: the landing URL is recorded and passed to reportPushUrl whether or not
        // it is present, and it is opened in WebActivity only for store hosts.
        if (intent != null) {
            val actionUrl = intent.getStringExtra("action_url")
            PushTracker.getInstance().setLandingUrl(actionUrl)
            reportPushUrl(actionUrl)
            val startFrom = intent.getStringExtra("start_from")
            if (!TextUtils.isEmpty(startFrom)) {
                LaunchSource.record(startFrom)
            }
            if (UrlUtils.isMiStoreHost(actionUrl)) {
                val webIntent = Intent(this, WebActivity::class.java)
                webIntent.putExtra("url", actionUrl)
                startActivity(webIntent)
            }
        }

        // Tab-switch stage: radio_button1 selects the index page; any other value is ignored.
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                if (bundle.getString("com.mi.global.shop.action_switch_main") == null) {
                    return
                }
                val pageId = bundle.getString("com.mi.global.shop.action_switch_main", "")
                if (pageId == "radio_button1") {
                    bindingView.viewPager.setCurrentItem(indexOfPage("index"), false)
                }
            }
        }
    }


    /**
     * From any page other than index, back returns to tab 0, which is index in every layout. On
     * the index page, two presses within the reset window exit the app.
     */
    override fun onBackPressed() {
        if (currentPageId != "index") {
            selectTab(0)
            return
        }
        // Example: the first press sets the count to 1 and shows a toast; a second press 1.5 s
        // later reaches 2 and exits. If no second press comes, the reset posted 2 s after the
        // first press puts the count back to 0.
        backPressCount = backPressCount + 1
        if (backPressCount == 2 && !isFinishing) {
            finish()
            exitProcess(0)
        }
        if (ExitTipUtil.isCustom(this)) {
            ToastUtil.show(this, R.string.exit_toast, Toast.LENGTH_SHORT)
        } else {
            ToastUtil.show(this, R.string.exit_toast_alt, Toast.LENGTH_SHORT)
        }
        // Each press posts its own reset, so the count clears two seconds after any press.
        mHandler.postDelayed({ resetBackPress() }, 2000)
    }

    /**
     * Explicit home and user centre switches take priority. Otherwise the intent may change tab,
     * and it is passed to every MainTabPage fragment and to the YRN delegate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        resolveIntent(intent)
        if (intent.getBooleanExtra("switch_home_page", false)) {
            bindingView.viewPager.setCurrentItem(indexOfPage("index"), false)
        } else if (intent.getIntExtra("go_usercentral", 0) == 1) {
            bindingView.viewPager.setCurrentItem(indexOfPage("account"), false)
        } else {
            handleChangeTabIntent(intent)
            for (fragment in fragments) {
                if (fragment is MainTabPage) {
                    (fragment as MainTabPage).onNewIntent(
                        intent
                    )
                }
            }
            val yrn = getYrnDelegate()
            yrn?.onNewIntent(intent)
        }
    }

    /**
     * A missing or unknown change_tab gives -1, which selectTab rejects by returning false.
     */
    private fun handleChangeTabIntent(intent: Intent): Boolean {
        val pageId = intent.getStringExtra("change_tab")
        val tab = indexOfPage(pageId)
        return selectTab(tab)
    }

    /**
     * Jumps without smooth scrolling; positions outside the current fragments list are ignored.
     */
    private fun selectTab(position: Int): Boolean {
        if (position >= 0 && position < fragments.size) {
            bindingView.viewPager.setCurrentItem(position, false)
            return true
        }
        return false
    }

    fun onAccessibilityStateChanged(enabled: Boolean) {
        for (fragment in fragments.filterIsInstance<MainTabPage>()) {
            fragment.onAccessibilityStateChanged(enabled)
        }
    }

    override fun getContentViewBef() {
        super.getContentViewBef()
        setTheme(R.style.MainTabTheme)
    }

    /**
     * Ignored while the bar is not dynamic (every page except index) or when the state is
     * unchanged; 1 selects light icons and anything else dark icons.
     */
    fun changeTitleBarColor(colorState: Int) {
        if (!isTitleBarDynamic) {
            return
        }
        if (this.titleColorState == colorState) {
            return
        }
        this.titleColorState = colorState
        if (colorState == 1) {
            setLightIcons()
        } else {
            setDarkIcons()
        }
    }

    /**
     * The light and dark sets differ only in which search, message and cart drawables they apply.
     */
    private fun setLightIcons() {
        mToolBar.setSearchIcon(R.drawable.ic_search_light)
        mToolBar.setMessageIcon(R.drawable.ic_message_light)
        mToolBar.setCartIcon(R.drawable.ic_cart_light)
    }

    private fun setDarkIcons() {
        mToolBar.setSearchIcon(R.drawable.ic_search_dark)
        mToolBar.setMessageIcon(R.drawable.ic_message_dark)
        mToolBar.setCartIcon(R.drawable.ic_cart_dark)
    }

    /**
     * Puts the skin's header background on the tool bar, as refreshTabIcons does for the tab bar.
     */
    private fun updateHeaderSkin() {
        if (SkinUtil.hasSkin) {
            val bgImgKey = SkinUtil.getValue("KEY_HEADER_BG")
            if (!TextUtils.isEmpty(bgImgKey)) {
                val future: Future<*> = ImageLoader.getInstance().preload(this, bgImgKey, null)
                BackgroundDrawableTask(mToolBar, this).execute(future)
            }
        }
    }

    private fun resetBackPress() {
        backPressCount = 0
    }

    /**
     * Reapplies skin resources after SkinUtil finishes loading: first the tab bar background, then
     * each tab icon through the adapter.
     */
    private fun refreshTabIcons() {
        if (SkinUtil.hasSkin) {
            val bgImgKey = SkinUtil.getValue("KEY_TAB_BG")
            if (!TextUtils.isEmpty(bgImgKey)) {
                val future: Future<*> =
                    ImageLoader.getInstance().preload(this, bgImgKey, null)
                BackgroundDrawableTask(
                    bindingView.tabLayout,
                    this
                ).execute(future)
            }
        }
        for (i in 0 until bindingView.tabLayout.tabCount) {
            val tab = bindingView.tabLayout.getTabAt(i)
            if (tab != null) {
                val tabView = tab.customView
                if (tabView != null && tabView.parent != null) {
                    // The icon is looked up from the custom view's parent, the tab's container
                    // view.
                    val tabIconView = (tabView.parent as View).findViewById<View>(
                        R.id.tab_icon
                    )
                    tabIconView?.let {
                        pagerAdapter?.loadTabIcons(
                            this@MainTabActivity,
                            i,
                            it as ImageView
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts a GIF tab icon; returns quietly when the tab, its view, the icon or the drawable is
     * missing.
     */
    private fun playTabIconAnimation(position: Int) {
        val tab = bindingView.tabLayout.getTabAt(position) ?: return
        val tabView = tab.customView ?: return
        val iconView = (tabView.parent as View).findViewById<ImageView>(R.id.tab_icon) ?: return
        val drawable = iconView.drawable ?: return
        // current unwraps a state-list drawable to the drawable it is showing now.
        val current = drawable.current
        if (BaseActivity.isActivityAlive(this) && current is GifDrawable) {
            try {
                current.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Null is ignored; an unknown id gives -1, which is passed straight to the pager.
     */
    private fun selectPage(pageId: String?) {
        pageId?.let {
            val tab = indexOfPage(it)
            bindingView.viewPager.currentItem = tab
        }
    }

    /**
     * 获取当前页面id
     * @param position 当前页面
     * @return 页面id
     */
    fun getPageIdByPosition(position: Int): String {
        // Out-of-range positions fall back to tabId[0]; for example, position 7 in a four-tab
        // layout gives index.
        return if (position >= 0 && position < tabId.size) {
            tabId[position]
        } else {
            tabId[0]
        }
    }


    /**
     * Linear search. It returns -1 for null or for an id that is not in the current layout, such
     * as newTab when there is no fifth tab.
     */
    private fun indexOfPage(target: String?): Int {
        for (i in tabId.indices) {
            if (TextUtils.equals(tabId[i], target)) {
                return i
            }
        }
        return -1
    }

    /**
     * Uses the same test as isEfficiencyFragment. When RegionManager.isNotRussian(), the index
     * page is an EfficiencyFragment given scanUrl; otherwise it is a StoreFragment.
     */
    private fun createIndexFragment(): Fragment {
        return if (RegionManager.isNotRussian()) {
            FragmentFactory.createWithScanUrl("EfficiencyFragment", scanUrl)!!
        } else {
            FragmentFactory.create("StoreFragment")!!
        }
    }

    /**
     * Builds or rebuilds the tabs from the current fifth-tab data. tabId and fragments are
     * recomputed together so their positions stay aligned. Custom tab views are recreated each
     * time, because setupWithViewPager repopulates the tabs from the adapter.
     */
    private fun initTabs(isFirst: Boolean) {
        val data = loadNewTabData()
        updateTabIds(data)
        createFragmentObjects(data)
        if (pagerAdapter == null) {
            // The adapter keeps a reference to fragments, which createFragmentObjects refills in
            // place.
            pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments)
            bindingView.viewPager.adapter = pagerAdapter
            // 4 keeps up to four pages on each side alive, so with at most five tabs no page is
            // destroyed when switching.
            bindingView.viewPager.offscreenPageLimit = 4
            pagerAdapter?.initTabResources(data)
        } else {
            pagerAdapter?.initTabResources(data)
            pagerAdapter?.notifyDataSetChanged()
        }
        try {
            bindingView.tabLayout.setupWithViewPager(bindingView.viewPager)
            // setupWithViewPager adds its own selection listener. Clearing the listeners first
            // leaves only the one below, which records the click and switches pages without smooth
            // scrolling.
            bindingView.tabLayout.clearOnTabSelectedListeners()
            bindingView.tabLayout.addOnTabSelectedListener(object :
                TabLayout.ViewPagerOnTabSelectedListener(bindingView.viewPager) {
                private fun reportTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    val assId: String? = when (getPageIdByPosition(position)) {
                        "index" -> "StoreFragment"
                        "category" -> "CategoryFragment"
                        "discover" -> "DiscoverFragmentNew"
                        "support" -> ConnectionHelper.getServiceUrl()
                        "account" -> "UserCentralFragmentNew"
                        else -> null
                    }
                    viewModel.trackClick(
                        assId,
                        getPageStatName(), getPageStatName()
                    )
                }

                // The click is tracked with the position's asset id before the pager moves.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    reportTabSelected(tab)
                    bindingView.viewPager.setCurrentItem(tab.position, false)
                }
            })
        } catch (e: Exception) {
            // The exception is reported outside debug builds; in either case the activity
            // finishes, because it has no usable tabs.
            if (!AppDebugUtil.isDebuggable(this)) {
                CrashReporter.instance.recordException(Thread.currentThread(), e)
            }
            finish()
            return
        }
        // Applies the skin tab background on every build, as refreshTabIcons does.
        if (SkinUtil.hasSkin) {
            val bgImgKey = SkinUtil.getValue("KEY_TAB_BG")
            if (!TextUtils.isEmpty(bgImgKey)) {
                val future: Future<*> =
                    ImageLoader.getInstance().preload(this, bgImgKey, null)
                BackgroundDrawableTask(bindingView.tabLayout, this).execute(future)
            }
        }

        bindingView.tabLayout.setClipChildren(false)
        // Each tab gets the adapter's custom view; a null view finishes the activity.
        for (i in 0 until bindingView.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = bindingView.tabLayout.getTabAt(i)
            val id = getPageIdByPosition(i)
            val customTab: View? = pagerAdapter?.createTabView(this, bindingView.tabLayout, i, id)
            if (customTab == null) {
                finish()
                return
            }
            tab?.setCustomView(customTab)

            // The tab that matches currentPageId at build time starts selected and gets a touch
            // listener. A touch while the pager already shows the index page scrolls that page to
            // the top, at most once per ClickUtil fast-click window. An EfficiencyFragment also
            // resets the tool bar to transparent.
            if (currentPageId == id) {
                customTab.isSelected = true
                customTab.setOnTouchListener { _, _ ->
                    val positionIndex = indexOfPage("index")
                    if (bindingView.viewPager.currentItem == positionIndex && !ClickUtil.isFastClick()
                    ) {
                        val fragment = fragments[positionIndex]
                        if (fragment is StoreFragment) {
                            fragment.scrollToTop()
                        }
                        if (fragment is EfficiencyFragment) {
                            fragment.scrollToTop()
                            mAlpha = 0
                            mToolBar.setBackgroundColor(Color.argb(0, 255, 255, 255))
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the tab still handles the
                    // tap.
                    false
                }
            } else if ("newTab" == id) {
                // The fifth tab opens its directURL in WebActivity and records the click; with no
                // data or an empty directURL, the tap does nothing here.
                customTab.setOnClickListener {
                    if (loadNewTabData() != null) {
                        val currentData = loadNewTabData()
                        var url: String? = null
                        if (!TextUtils.isEmpty(currentData?.directURL)) {
                            val latestTabData = loadNewTabData()
                            if (latestTabData != null) {
                                url = latestTabData.directURL
                            }
                            val intent = Intent(this@MainTabActivity, WebActivity::class.java)
                            intent.putExtra("url", url)
                            startActivity(intent)
                            viewModel.trackClick(
                                url, "fifth_button",
                                "fifth_button"
                            )
                        }
                    }
                }
            }
        }


        // With the fifth tab present, clipping is turned off on the tab strip and on the newTab
        // item, so that item's content can draw beyond their bounds.
        if (fragments.size == 5) {
            val tabStripContainer = bindingView.tabLayout.getChildAt(0) as ViewGroup
            tabStripContainer.clipToPadding = false
            tabStripContainer.setClipChildren(false)
            val positionIndex = indexOfPage("newTab")
            if (tabStripContainer.getChildAt(positionIndex) is ViewGroup) {
                val tabItemLayout = tabStripContainer.getChildAt(positionIndex) as ViewGroup
                tabItemLayout.setClipChildren(false)
                tabItemLayout.clipToPadding = false
            }
        }
        // If a saved newTab id has no tab after the fifth tab is removed, the first page becomes
        // current.
        var currentPageIndex = indexOfPage(currentPageId)
        if (currentPageIndex < 0) {
            currentPageId = getPageIdByPosition(0)
            currentPageIndex = 0
        }

        // Refreshes the tool bar here, because onPageSelected does not fire when the page stays
        // the same.
        updateToolbarForPage(currentPageIndex)

        selectPage(currentPageId)

        // Listeners are registered only on the first build; later rebuilds from onNewTabDataLoaded
        // would otherwise add duplicates.
        if (!isFirst) {
            return
        }
        bindingView.viewPager.addOnPageChangeListener(pageChangeListener)
        SyncUtil.setNewTabListener(NewTabDataCallback(this@MainTabActivity))
        SyncUtil.setSearchListener(SkinStateCallback(this@MainTabActivity))
        SyncUtil.setRnBundleListener(RnInitCallback(this@MainTabActivity))
    }

    /**
     * Caches the data and stores it as JSON under the region key, writing an empty string for
     * null, which loadNewTabData reads as absent. Then it rebuilds the tabs.
     */
    internal fun onNewTabDataLoaded(data: NewTabData?) {
        newTabData = data
        val json = if (data == null) "" else Gson().toJson(data)
        PrefUtils.putString(this, "main_new_tab_sp_" + RegionManager.region, json)
        initTabs(false)
    }

    /**
     * Sets every tool bar element for the page at position. The position must be valid for the
     * current layout, because it indexes titleResIds and fragments.
     */
    private fun updateToolbarForPage(position: Int) {
        updateQrCodeVisibility()
        updateToolbarSearch()
        updateCenterTitle()
        updateSettingVisibility()
        updateMessageVisibility()
        updateCartVisibility()
        val titleResIds = pagerAdapter?.tabTitleResIds
        if (titleResIds != null) {
            mToolBar.setCenterTitle(resources.getString(titleResIds[position]))
        }
        // Only index leaves isTitleBarDynamic true, so colour events are ignored on the other
        // pages.
        when (getPageIdByPosition(position)) {
            "support", "discover" -> {
                setTitleBarAlpha(false)
                setLightIcons()
                updateCustomContentMarginTop(true)
                isTitleBarDynamic = false
            }
            "account" -> {
                mToolBar.setBackgroundColor(Color.argb(0, 255, 255, 255))
                updateCustomContentMarginTop(true)
                if (fragments[position] is UserFragment) {
                    // Example: a shadow value of 200 gives the transparent bar, and 300 gives the
                    // opaque one.
                    if (UserFragment.titleBarShadowVisibility <= 250) {
                        setTitleBarAlpha(true)
                    } else {
                        setTitleBarAlpha(false)
                    }
                }
                isTitleBarDynamic = false
            }
            "newTab" -> {
                mToolBar.setBackgroundColor(Color.argb(0, 255, 255, 255))
                updateCustomContentMarginTop(true)
                isTitleBarDynamic = false
            }
            "category" -> {
                setLightIcons()
                setTitleBarAlpha(false)
                updateCustomContentMarginTop(true)
                isTitleBarDynamic = false
            }
            "index" -> {
                // With the light colour state, the current background is kept. Otherwise an
                // EfficiencyFragment index page gets the last scroll alpha (mAlpha), and any other
                // index page gets an opaque white bar.
                if (titleColorState == 1) {
                    setLightIcons()
                } else {
                    setTitleBarAlpha(false)
                    if (!isEfficiencyFragment()) {
                        mToolBar.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    } else {
                        mToolBar.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255))
                    }
                    setLightIcons()
                }
                if (isEfficiencyFragment()) {
                    updateCustomContentMarginTop(true)
                } else {
                    updateCustomContentMarginTop(false)
                }
                isTitleBarDynamic = true
            }
        }
    }

    /**
     * Handles scroll alpha events from the index page; events arriving on other pages are ignored.
     */
    private fun onEfficiencyTitleBarAlpha(alpha: Float, force: Boolean) {
        if (!TextUtils.equals(currentPageId, "index")) {
            return
        }
        // A fully opaque, unforced event fixes the bar with light icons. Anything else keeps the
        // bar dynamic and takes the icon colour from the EfficiencyFragment's title colour state.
        if (!(alpha < 1.0f) && !force) {
            isTitleBarDynamic = false
            setLightIcons()
        } else {
            isTitleBarDynamic = true
            try {
                val positionIndex = indexOfPage("index")
                if (fragments[positionIndex] is EfficiencyFragment) {
                    if ((fragments[positionIndex] as EfficiencyFragment).getTitleColorState() == 1) {
                        setLightIcons()
                    } else {
                        setDarkIcons()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Alpha above 1.0f is capped, then scaled to 0..255 so the bar fades with the scroll.
        val value = ((if (alpha > 1.0f) 1.0f else alpha) * 255).toInt()
        // Example: 0.5 becomes 127 (127.5 truncated), and 1.3 becomes 255.
        mAlpha = value
        mToolBar.setBackgroundColor(Color.argb(value, 255, 255, 255))
        updateIndexTabIcon(value)
    }

    // Swaps the index tab icon with a slide animation when the title bar becomes opaque or transparent
    private fun updateIndexTabIcon(alpha: Int) {
        // Integer division collapses alpha to 0 (for 0 to 254) or 1 (for 255), so the icon swaps
        // only when the bar crosses full opacity, not on every scroll step.
        val step = alpha / 255
        if (old != step) {
            old = step
            val tab = bindingView.tabLayout.getTabAt(0)
            if (tab?.customView != null) {
                val tabView = tab.customView!!
                if (tabView.parent != null) {
                    val container = tab.customView!!.parent as View
                    val iconView = container.findViewById<View>(R.id.tab_icon)
                    val titleView: TextView? = container.findViewById<CamphorTextView>(R.id.tab_title)
                    // The title is reset to the index string on each swap.
                    titleView?.setText(R.string.index_tab_title)
                    if (iconView != null) {
                        val icon = iconView as ImageView
                        // Leaving full opacity animates back only if an earlier opaque swap saved
                        // an icon. The icon slides down and out, SwapOutAnimatorListener restores
                        // oldDrawable, and the in-animator slides it back from above.
                        if (alpha < 255) {
                            if (oldDrawable != null) {
                                val outAnimator = ObjectAnimator.ofFloat(
                                    icon, "translationY", 0.0f, icon.height.toFloat()
                                )
                                outAnimator.duration = 200L
                                outAnimator.start()
                                val inAnimator = ObjectAnimator.ofFloat(
                                    icon, "translationY", -icon.height.toFloat(), 0.0f
                                )
                                inAnimator.duration = 200L
                                outAnimator.addListener(SwapOutAnimatorListener(icon, this, inAnimator))
                            }
                        } else {
                            // Reaching full opacity saves the normal icon for the way back and
                            // slides the current icon up and out. SwapInAnimatorListener then
                            // shows the scrolled icon and slides it in from below; each half takes
                            // 200 ms.
                            oldDrawable = getDrawable(R.drawable.ic_tab_index)
                            val outAnimator = ObjectAnimator.ofFloat(
                                icon, "translationY", 0.0f, -icon.height.toFloat()
                            )
                            outAnimator.duration = 200L
                            outAnimator.start()
                            val inAnimator = ObjectAnimator.ofFloat(
                                icon, "translationY", icon.height.toFloat(), 0.0f
                            )
                            inAnimator.duration = 200L
                            outAnimator.addListener(SwapInAnimatorListener(icon, inAnimator))
                        }
                    }
                }
            }
        }
    }

    /**
     * The centre title shows only on the discover page.
     */
    private fun updateCenterTitle() {
        mToolBar.setCenterTitleVisible(currentPageId == "discover")
    }

    /**
     * Search shows only with a connection on index, category, discover or support; the hint
     * variant is used only on support.
     */
    private fun updateToolbarSearch() {
        val visible = hasConnection && (currentPageId == "index" || currentPageId == "category" ||
                currentPageId == "discover" || currentPageId == "support")
        val visibleHint = currentPageId == "support"
        mToolBar.updateSearchVisible(visible, visibleHint)
    }

    /**
     * The cart and message buttons hide on the account page, where the setting button shows
     * instead.
     */
    private fun updateCartVisibility() {
        val visible = currentPageId != "account"
        mToolBar.setCartBtnVisible(visible)
    }

    private fun updateSettingVisibility() {
        val visible = currentPageId == "account"
        mToolBar.setSettingBtnVisible(visible)
    }

    private fun updateMessageVisibility() {
        val visible = currentPageId != "account"
        mToolBar.setMessageBtnVisible(visible)
    }

    /**
     * An explicit value from the switch_info_user_qrcode event overrides the cached switch for
     * this call; in either case the button shows only on the account page.
     */
    private fun updateQrCodeVisibility(visible: Boolean? = null) {
        var des = visible
        if (des == null) {
            des = isQrCodeEnabled
        }
        mToolBar.setQrCodeBtnVisible(des && (currentPageId == "account"))
    }


    /**
     * Read from the JSON cache on each access; a missing cache entry means disabled.
     */
    private val isQrCodeEnabled: Boolean
        get() {
            var enabled = false
            val userSwitchInfo = JsonCacheUtils.getCachedObject(
                ShopApp.getInstance(),
                "switch_info_user_qrcode", UserSwitchInfo::class.java
            ) as UserSwitchInfo?
            if (userSwitchInfo != null) {
                enabled = userSwitchInfo.userQrCode
            }
            return enabled
        }


    /**
     * 获取状态栏高度
     *
     * @return 高度 px
     */
    fun getStatusBarsHeight(): Int {
        // Returns 0 until the content view is attached and has insets.
        val windowInsetsCompat = getWindowInsetsCompat() ?: return 0
        return windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
    }

    fun getWindowInsetsCompat(): WindowInsetsCompat? {
        return ViewCompat.getRootWindowInsets(findViewById<View>(android.R.id.content))
    }


    /**
     * Refills fragments in tabId order. newTab is added under the same non-empty version check
     * that updateTabIds uses, so the list length matches tabId.
     */
    private fun createFragmentObjects(newTabData: NewTabData?) {
        fragments.clear()
        for (id in tabId) {
            when (id) {
                "index" -> fragments.add(createIndexFragment())
                "category" -> fragments.add(FragmentFactory.create("CategoryFragmentV41")!!)
                "newTab" ->
                    if (newTabData != null && !TextUtils.isEmpty(newTabData.version)) {
                        fragments.add(FragmentFactory.create("FifthFragment")!!)
                    }
                "support" -> fragments.add(FragmentFactory.createWeb("MainTabLazyWebFragment", tabHostUrls[2], tabUrls[2]))
                "account" -> fragments.add(FragmentFactory.create("UserFragment")!!)
                "discover" -> fragments.add(FragmentFactory.create("DiscoverFragmentNew")!!)
            }
        }
    }

    /**
     * Runs after sync, all on the main handler: the privacy check right away, skin loading and the
     * version preference 3 s later, and the download upload after 6 s.
     */
    private fun setAsyncDelayTask() {
        val context = applicationContext
        SyncUtil.runAfterSync(context) {
            mHandler.postDelayed(
                {
                    // The skin callback may arrive after the activity is gone, so views are
                    // touched only while it is alive.
                    SkinUtil.load(this@MainTabActivity) {
                        if (BaseActivity.isActivityAlive(this@MainTabActivity)) {
                            refreshTabIcons()
                            updateHeaderSkin()
                        }
                    }
                    viewModel.updateAppVersionPref(MainTabActivity::class.java.simpleName)
                },
                3000
            )

            mHandler.postDelayed({ uploadDownloadList() }, 6000)

            showPrivacyDialog()
        }
    }

    /**
     * Reads data.download from the last sync response as a list of strings. A missing response or
     * array does nothing, and JSON errors are logged.
     */
    private fun uploadDownloadList() {
        try {
            val response = SyncModel.response
            if (response != null) {
                val data: JSONObject = response.getJSONObject("data")
                val jsonArray: JSONArray? = data.optJSONArray("download")
                if (jsonArray != null) {
                    val downloadList = arrayOfNulls<String>(jsonArray.length())
                    for (i in 0 until jsonArray.length()) {
                        downloadList[i] = jsonArray.getString(i)
                    }
                    DownloadHelper.download(downloadList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTabIds(newTabData: NewTabData?) {
        // Example: when RegionManager.isNotRussian() and the data has a version, the order is
        // index, category, newTab, support, account, so newTab sits at position 2. Without such
        // data the four-tab set is used.
        tabId = if (newTabData != null && !TextUtils.isEmpty(newTabData.version))
            if (RegionManager.isNotRussian()) arrayOf("index", "category", "newTab", "support", "account") else arrayOf("index", "discover", "newTab", "support", "account")
        else if (RegionManager.isNotRussian()) arrayOf("index", "category", "support", "account") else arrayOf("index", "discover", "support", "account")
    }

    /**
     * When the sync marks the user as unable to use the app, shows its notice in a dialog that
     * cannot be cancelled; both its button and its close action end the process.
     */
    private fun showPrivacyDialog() {
        if (!SyncModel.isUserCanUse) {
            CustomCloseDialog.Builder(this@MainTabActivity).setMessage(SyncModel.userNotice).setCancelable(false)
                .setPositiveButton("") { _, _ ->
                    exitProcess(0)
                }.setCloseListener { _, _ ->
                    exitProcess(0)
                }.create().show()
        }
    }

    /**
     * Clears the recorded launch source whenever the activity finishes, including on the exit
     * paths.
     */
    override fun finish() {
        super.finish()
        LaunchSource.clear()
    }

    /**
     * Releases shared state: the fragment factory cache, the ad load, RnManager, the YRN delegate
     * and the popup registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        FragmentFactory.getCache().clear()
        if (pushHelper != null) {
            pushHelper!!.cancelLoad()
            pushHelper = null
        }
        RnManager.detach()
        getYrnDelegate()?.onDestroy()
        PopupRegistry.unregister()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 15 is the settings request. Withdrawing privacy consent there ends the process.
        if (requestCode == 15) {
            if (resultCode == RESULT_OK && intent != null && intent.getIntExtra(
                    "cancelAgreePrivacy",
                    0
                ) == 1
            ) {
                finish()
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }
        } else if (requestCode == 22) {
            // For request 22, RESULT_OK (-1) opens the category tab and continues, while
            // RESULT_CANCELED (0) returns before the fragments and delegates see the result.
            when (resultCode) {
                -1 -> bindingView.viewPager.setCurrentItem(indexOfPage("category"), false)
                0 -> return
            }
        }
        // Any result not handled above is passed to every fragment, then to the callback manager
        // and the YRN delegate.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, intent)
        }
        ShopApp.getCallbackManager().onActivityResult(requestCode, resultCode, intent)
        getYrnDelegate()?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * React Native calls this when its JS does not handle back; it uses the platform's back
     * handling instead of the double-press exit.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Depends only on the region, matching the choice made in createIndexFragment.
     */
    fun isEfficiencyFragment(): Boolean {
        return RegionManager.isNotRussian()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        getYrnDelegate()?.onConfigurationChanged(configuration)
    }

    /**
     * Restores the page saved by onSaveInstanceState, then starts the presenter's version info
     * observation.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        RnAppEnvImpl.init()
        if (bundle != null) {
            selectPage(bundle.getString(STORE_PAGE_ID))
        }
        explosionAdPresenter.observeVersionInfo()
    }

    override fun onPause() {
        super.onPause()
        getYrnDelegate()?.onPause()
    }

    /**
     * Each resume checks the pending dynamic link intent and tracks the page view. It opens a
     * stored app link only if the last routed intent did not carry a deep link.
     */
    override fun onResume() {
        super.onResume()
        handleDeepLinkIntent(pendingIntent)
        viewModel.trackPageView()
        if (firstResume) {
            viewModel.recordGoogleCommentEntry()
        }
        if (!hasDeepLink) {
            handleAppLink()
        }
        WebState.lastUrl = ""
        firstResume = false
        getYrnDelegate()?.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString(STORE_PAGE_ID, currentPageId)
    }

    /**
     * The App Indexing view action starts after connecting and, in onStop, ends before
     * disconnecting.
     */
    override fun onStart() {
        super.onStart()
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.connect()
            val viewAction: Action = Action.newAction(
                "http://schema.org/ViewAction",
                "Example Shop India", webUri, referrerUri
            )
            AppIndex.AppIndexApi.start(mGoogleApiClient, viewAction)
        }
    }

    override fun onStop() {
        if (mGoogleApiClient != null) {
            val viewAction: Action = Action.newAction(
                "http://schema.org/ViewAction",
                "Example Shop India", webUri, referrerUri
            )
            AppIndex.AppIndexApi.end(mGoogleApiClient, viewAction)
            mGoogleApiClient!!.disconnect()
        }
        super.onStop()
    }

    /**
     * Publishes the status bar height to the shared BaseActivity field each time focus changes; it
     * is 0 while insets are unavailable.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        BaseActivity.statusBarHeight = getStatusBarsHeight()
    }

    /**
     * Permission results and requests are also passed to the YRN delegate, so its React Native
     * listeners receive them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getYrnDelegate()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        permissionListener: PermissionListener?,
    ) {
        super.requestPermissions(permissions, requestCode)
        getYrnDelegate()?.requestPermissions(permissions, requestCode, permissionListener)
    }

    /**
     * Shows the recommended word as the search hint, tracks its exposure and keeps it for
     * getSearchResult.
     */
    fun setSearchHint(result: SearchRecommendResult) {
        val toolBar: ToolBarView = mToolBar
        val name = result.data.sharding.name
        toolBar.setSearchShadingWords(name)
        val sharding = result.data.sharding
        viewModel.trackSearchHintExpose(sharding.name, sharding)
        searchData = result.data.sharding
    }

    /**
     * true gives a transparent bar with transparent icons and status text colour false. false
     * gives a white bar with the normal icons and status text colour true.
     */
    fun setTitleBarAlpha(transparent: Boolean) {
        if (transparent) {
            mToolBar.setSettingsIcon(R.drawable.ic_toolbar_menu_transparent)
            mToolBar.setSearchIcon(R.drawable.ic_toolbar_search_transparent)
            mToolBar.setBackgroundColor(Color.argb(0, 255, 255, 255))
            if (BaseActivity.isActivityAlive(this)) {
                StatusBarUtil.setStatusTextColor(window, false)
            }
        } else {
            mToolBar.setSettingsIcon(R.drawable.ic_toolbar_menu)
            mToolBar.setSearchIcon(R.drawable.ic_toolbar_search)
            mToolBar.setBackgroundColor(Color.argb(255, 255, 255, 255))
            if (BaseActivity.isActivityAlive(this)) {
                StatusBarUtil.setStatusTextColor(window, true)
            }
        }
    }

    /**
     * Passes a notice to the index page when that page is a StoreFragment; an EfficiencyFragment
     * gets nothing, and any exception is logged.
     */
    fun showHomeNotice(data: NewNoticeData?) {
        try {
            val positionIndex = indexOfPage("index")
            val fragment = fragments[positionIndex]
            if (fragment is StoreFragment) {
                fragment.onNoticeReceived(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the cart and records the click.
     */
    override fun startCartActivity() {
        CartNavigator.openCart(this, true)
        clickEventTrack("ShoppingCartActivityV2", "cart", "5", true)
    }


    /**
     * Events posted by the pages; observing with this activity as lifecycle owner stops delivery
     * once it is destroyed.
     */
    private fun observeData() {
        LiveEventBus.get("change_title_bar_color", Int::class.java).observe(this) {
            changeTitleBarColor(it!!)
        }
        LiveEventBus.get<ChangeTabByPageIdEvent>("change_tab_by_page_id").observe(this) {
            selectTab(indexOfPage(it.pageId))
        }
        LiveEventBus.get<Boolean>("set_title_bar_alpha").observe(this) {
            setTitleBarAlpha(it!!)
        }
        LiveEventBus.get<TitleBarAlphaEvent>("set_efficiency_title_bar_alpha_event").observe(this) {
            onEfficiencyTitleBarAlpha(it.percent, it.force)
        }
        LiveEventBus.get<NewNoticeData>("show_home_notice").observe(this) {
            showHomeNotice(it)
        }
        LiveEventBus.get<SearchRecommendResult>("search_hint_info").observe(this) {
            setSearchHint(it!!)
        }
        LiveEventBus.get<Boolean>("switch_info_user_qrcode").observe(this) {
            updateQrCodeVisibility(it)
        }
    }

    /**
     * Resolves a link from the dynamic link action and opens the result in PushWebActivity with
     * request code 101; a failure also drops pendingIntent.
     */
    private fun handleDynamicLink(link: String?) {
        DynamicLinkTools.checkDynamicLink(link, object : DynamicLinkListener {
            override fun onLoadUrl(url: String) {
                super.onLoadUrl(url)
                PushWebActivity.startActivityStandard(
                    this@MainTabActivity,
                    url,
                    101
                )
            }

            override fun onFailureListener() {
                super.onFailureListener()
                if (pendingIntent != null) {
                    pendingIntent = null
                }
            }
        })
    }

    /**
     * Called from every onResume with pendingIntent, which may be null.
     */
    private fun handleDeepLinkIntent(intent: Intent?) {
        DynamicLinkTools.checkIntentDynamicLink(intent, object : DynamicLinkListener {
            override fun onLoadUrl(url: String) {
                super.onLoadUrl(url)
                pendingIntent = null
                PushWebActivity.startActivityStandard(
                    this@MainTabActivity,
                    url,
                    101
                )
            }

            override fun onFailureListener() {
                super.onFailureListener()
                if (pendingIntent != null) {
                    pendingIntent = null
                }
            }
        })
    }


    override fun loadData(isRefresh: Boolean) {

    }

    /**
     * Called from prepare, before the tabs are built.
     */
    private fun showPermissionDialogs() {
        // Up to two long toasts are shown at startup.
        if (viewModel.consumeDataSaverToast()) {
            ToastUtil.show(this, R.string.notice_toast, Toast.LENGTH_LONG)
        }
        if (StartupToastUtil.shouldShow()) {
            ToastUtil.show(this, R.string.startup_toast, Toast.LENGTH_LONG)
        }
    }


}
