package com.mi.global.shopcomponents.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ProgressBar
import account.AccountManager
import account.AppUpdateViewModel
import android.widget.Toast
import com.mi.global.shopcomponents.util.AppUpdateHelper
import com.mi.model.UpdaterInfo
import com.mi.util.Device
import com.mi.util.ToastUtils
import org.json.JSONObject
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import com.mi.global.shopcomponents.service.GlobalRouterPaths
import com.mi.global.shopcomponents.widget.ToolBarView
import router.RouterManager

/**
 * Base of the shop's screens: the shop tool bar on top (back, title, message and cart buttons)
 * and below it the screen's own content, which subclasses set with setCustomContentView. A
 * loading indicator covers the content between showLoading and hideLoading.
 */
open class BaseActivity : BaseBridgeActivity(), AccountManager.LoginListener {

    lateinit var mToolBar: ToolBarView

    /** The tool bar's back button; shown by screens that offer a way back. */
    lateinit var mBackView: View

    /** The tool bar's cart button. */
    lateinit var mCartView: View

    /** The tool bar's text button on the right; hidden until a screen gives it a text and a job. */
    lateinit var mForgetPwd: TextView

    /** The bar on top of the screen (the tool bar); screens without a title hide it. */
    var titleBarContainer: View? = null

    private lateinit var rootLayout: LinearLayout
    private lateinit var contentFrame: FrameLayout
    private lateinit var loadingView: ProgressBar
    private var customContentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onShopActivityCreate(this)
        // The screen hears of logins while it lives (onLogin); onDestroy stops that.
        AccountManager.getInstance().addLoginListener(this)
        rootLayout = LinearLayout(this)
        rootLayout.orientation = LinearLayout.VERTICAL
        mToolBar = ToolBarView(this)
        mToolBar.setBackClickCallback { onBackPressed() }
        mToolBar.setCartClickCallback { startCartActivity() }
        titleBarContainer = mToolBar
        rootLayout.addView(mToolBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        contentFrame = FrameLayout(this)
        rootLayout.addView(contentFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        loadingView = ProgressBar(this)
        loadingView.visibility = View.GONE
        contentFrame.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        mBackView = mToolBar.findViewById(com.mi.global.shopcomponents.ShopComponentIds.backButtonLayout)
        mCartView = mToolBar.findViewById(com.mi.global.shopcomponents.ShopComponentIds.cartLayout)
        mForgetPwd = mToolBar.findViewById(com.mi.global.shopcomponents.ShopComponentIds.rightTitle)
        super.setContentView(rootLayout)
        if (needUpdateStatusBarTheme()) {
            // White status bar with dark icons, matching the white tool bar.
            window.statusBarColor = Color.WHITE
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onDestroy() {
        AccountManager.getInstance().removeLoginListener(this)
        super.onDestroy()
    }

    /** A login happened while the screen lives; screens that show the user's state override it. */
    override fun onLogin(userId: String?, serviceToken: String?, security: String?) {
    }

    /** Screens that draw their own status bar return false. */
    open fun needUpdateStatusBarTheme(): Boolean = true

    /** The app's main tab screen answers true. */
    open fun isMainTabActivity(): Boolean = false

    /** The cart button opens the shopping cart. */
    open fun startCartActivity() {
        RouterManager.getInstance().build(GlobalRouterPaths.ShoppingCart.SHOPPING_CART_PATH).navigation(this)
    }

    /** Reports a tap on the tool bar (its title, category and label). */
    open fun clickEventTrack(title: String?, category: String?, label: String?, isAuto: Boolean) {
        OneTrackManager.getInstance().track(TrackEvent.Builder()
                .setEventType("click")
                .setPageClass(javaClass.simpleName)
                .setElementTitle(title)
                .setModuleTitle(category)
                .setElementName(label)
                .build())
    }

    /**
     * Called once the screen has drawn the data that onLoadDataTime announced; screens report
     * their load and render times here with recorderPageRenderTime.
     */
    open fun onRecorderActivityPageRenderTime() {}

    /** Puts the screen's layout below the tool bar. */
    fun setCustomContentView(layoutResID: Int) {
        setCustomContentView(LayoutInflater.from(this).inflate(layoutResID, contentFrame, false))
    }

    /** Puts the screen's view below the tool bar, replacing an earlier one. */
    fun setCustomContentView(view: View) {
        customContentView?.let { contentFrame.removeView(it) }
        customContentView = view
        contentFrame.addView(view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * With the tool bar hidden the content starts at the top of the screen, under the status
     * bar, so it keeps the status bar's height free; with the tool bar shown it starts below it.
     */
    fun updateCustomContentMarginTop(toolBarHidden: Boolean) {
        val lp = contentFrame.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = if (toolBarHidden) statusBarHeight else 0
        contentFrame.layoutParams = lp
    }

    /** Shows or hides the tool bar's title bar; the content moves up when it is hidden. */
    fun changeTitleBarState(show: Boolean) {
        mToolBar.visibility = if (show) View.VISIBLE else View.GONE
        updateCustomContentMarginTop(!show)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        if (this::mToolBar.isInitialized) {
            mToolBar.setCenterTitle(title?.toString() ?: "")
        }
    }

    override fun setTitle(titleId: Int) {
        setTitle(getString(titleId))
    }

    /**
     * The About screen's update check: the update address answers (AppUpdateViewModel), and a
     * version newer than this build opens the update dialog. With showToast, an answer without a
     * newer version says that this one is the latest. syncResponse is the sync answer of this run
     * (null until the sync call answered); the check asks the update address itself.
     */
    fun checkUpdate(showToast: Boolean, syncResponse: JSONObject?) {
        val updateViewModel = AppUpdateViewModel(javaClass.simpleName)
        updateViewModel.updateInfo.observe(this) { info ->
            if (info != null && info.versionCode > Device.appVersionCode) {
                AppUpdateHelper.showUpdateDialog(this, UpdaterInfo().apply {
                    downloadUrl = info.url
                    md5 = info.md5
                    versionName = info.version
                    versionCode = info.versionCode
                    forceUpdate = info.forceUpdate
                    title = info.title
                    marketUrl = info.storeUrl
                    items = arrayListOf(UpdaterInfo.UpdaterInfoItem().apply { description = info.desc })
                })
            } else if (showToast) {
                ToastUtils.show(this, com.mi.global.shopcomponents.R.string.update_latest, Toast.LENGTH_SHORT)
            }
        }
        updateViewModel.checkUpdate(this)
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
        loadingView.bringToFront()
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /** Shows the cart count that is known, or none while it is unknown (below 0). */
    fun updateShoppingCart() {
        updateShoppingCart(shoppingCartNum)
    }

    /** Records the number of items in the cart and shows it on the cart button. */
    fun updateShoppingCart(count: Int) {
        shoppingCartNum = count
        if (this::mToolBar.isInitialized) {
            mToolBar.setCartIconRedDotCount(if (count > 0) count else 0)
        }
    }

    /** The page title is shown in the tool bar; the cart count goes with it while one is known. */
    fun updateBadgeViewVisble(title: String?) {
        mToolBar.setCenterTitle(title ?: "")
        updateShoppingCart()
    }

    /**
     * A screen that the system recreates starts from its intent again: the fragments that the
     * saved state would bring back are dropped, because their hosts rebuild them.
     */
    fun interceptHelper(savedInstanceState: Bundle?) {
        savedInstanceState?.remove("android:support:fragments")
        savedInstanceState?.remove("android:fragments")
    }

    /**
     * Marks when the screen's data arrived; the next frame marks the render time and calls
     * onRecorderActivityPageRenderTime.
     */
    fun onLoadDataTime(time: Long) {
        loadDataTime = time
        window.decorView.post {
            renderTime = SystemClock.elapsedRealtime()
            onRecorderActivityPageRenderTime()
        }
    }

    /** Reports that the screen was shown, with the page that led to it. */
    fun trackPageViewEvent(pageRefId: String, pageSourceKey: String) {
        OneTrackManager.getInstance().track(TrackEvent.Builder()
                .setEventType("view")
                .setPageClass(javaClass.simpleName)
                .setRefSource(pageRefId)
                .setSourceKey(pageSourceKey)
                .build())
    }

    companion object {
        /** Height of the status bar in pixels, 0 until a shop screen has been created. */
        @JvmField
        var statusBarHeight = 0

        /** Items in the cart as last known; -1 while unknown. */
        @JvmField
        var shoppingCartNum = 0

        /** Every shop screen calls this when it is created: it learns the status bar's height. */
        @JvmStatic
        fun onShopActivityCreate(activity: Activity) {
            if (statusBarHeight == 0) {
                val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (id > 0) {
                    statusBarHeight = activity.resources.getDimensionPixelSize(id)
                }
            }
        }

        /**
         * A finishing or destroyed activity, or a context that is no activity, is not alive. Java
         * callers reach the same check as the static inherited from com.mi.activity.BaseActivity
         * (a @JvmStatic here would clash with it).
         */
        fun isActivityAlive(context: Context?): Boolean {
            if (context !is Activity) {
                return false
            }
            return !context.isFinishing && !context.isDestroyed
        }
    }
}
