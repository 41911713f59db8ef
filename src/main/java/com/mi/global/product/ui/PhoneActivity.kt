/*
 * Shows a page of layout elements loaded for the last path segment of url, with an optional
 * horizontal row of navigation tabs above it. initView wires the element adapter, the tab adapter,
 * the exposure helpers and the LiveData observers; loadData then asks PhoneHomeViewModel for
 * layouts, and the layoutsData observer builds the tab row and fills the list. Tabs and list stay
 * in step both ways: tapping a tab scrolls the list, and exposure of a list item selects the tab
 * whose section holds it. Exposure reporting is paused during programmatic scrolls and resumed
 * once scrolling goes idle.
 */
package com.mi.global.product.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.mi.global.product.ui.adapter.NavSubAdapter
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.search.SearchActivity
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.DisplayUtils
import com.mi.global.shopcomponents.util.PathUtils
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.EmptyLoadingView
import com.xiaomi.elementcell.bean.ButtonInfo
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.NavigationInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.elementcell.bean.util.CommonUtil
import exposure.ExposureCallback
import logging.Logger
import mediacache.MediaPlayerCache
import app.render.Navigator2
import app.render.RetryRequest
import analytics2.AnalyticsManager
import analytics2.GaEventTracker
import com.mi.util.PrefUtils
import app.rn2.RnDebug
import shop.binding.EmptyLoadingPlusBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import layoutadapter.ElementLayoutAdapter
import storefront.BannerItemDecoration
import app.cart2.CartNavigator
import app.phonehome.PhoneHomeViewModel
import callback.ElementCallback
import app.category.RecyclerExposureHelper

@Route(path = "/product/phone")
class PhoneActivity :
    CommonBaseActivity<EmptyLoadingPlusBinding>(),
    EmptyLoadingView.ErrorButtonClickListener {
    @JvmField
    @Autowired(name = "Title")
    var title: String = ""

    /**
     * Only the last path segment is used. It is the layout code for loadData and the page name in
     * every tracking call. If it is empty, loadData finishes the activity; tab titles are hidden
     * when it equals "phone", ignoring case.
     */
    @JvmField
    @Autowired(name = "Url")
    var url: String = "phone"

    /**
     * This is the anchor of the tab to open on, compared case-insensitively with each
     * NavigationInfo.anchor in initNavList; when it is empty, the first tab is chosen.
     */
    @JvmField
    @Autowired(name = "anchor")
    var anchor: String = ""

    private val className = PhoneActivity::class.java.simpleName

    /**
     * It is created on first use with no locking, so it must only be touched from the main thread;
     * the class's simple name is passed as the Koin parameter.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PhoneHomeViewModel> { parametersOf(className) }
    }

    //外层Element元素曝光监听
    private lateinit var recyclerViewExposureHelper: RecyclerExposureHelper<*>

    //内层导航栏元素曝光监听
    private lateinit var slideMonitor: RecyclerExposureHelper<Any>

    /**
     * The tab-row adapter is assigned in initView before any exposure callback or layout observer
     * can read it.
     */
    private lateinit var mNavAdapter: NavSubAdapter

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(
            "PhoneActivity",
            "phone",
            "/phone"
        )
    }

    /**
     * Every resume sends a page view and a tab-row exposure to the view model and the analytics
     * trackers, so returning to this screen reports them again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackEvent("view", "107", "0", 0, "16718", "/${PathUtils.getUriLastSegment(url)}")
        viewModel.trackEvent(
            "expose",
            "107",
            "store-subheader",
            0,
            "16756",
            "/${PathUtils.getUriLastSegment(url)}",
            elementTitle = title,
            link = ""
        )
        // An empty segment is reported as "home" for the page name, while the path string still
        // uses the raw segment, giving "/".
        val appCode = PathUtils.getUriLastSegment(url)
        AnalyticsManager.instance.trackPageView(
            "PhoneActivity",
            if (appCode == "") "home" else appCode,
            "/$appCode",
            "107",
            "0",
            tipC = "",
            tipD = 0,
            tipE = "16718"
        )
        GaEventTracker.trackWithPage(
            TrackEventBean().apply {
                gaEventName = "expose"
                b = "107"
                c = "store-subheader"
                d = 0
                e = "16756"
                elementTitle = this@PhoneActivity.title
                link = ""
                setHasRefTip(true)
            },
            if (appCode == "") "home" else appCode
        )
    }

    override fun getLayoutId(): Int = LayoutIds.activity_phone

    /**
     * Order matters here. The adapters are set before initExposureHelpers attaches to the lists,
     * and both helpers exist before any observer can call initNavList, which pauses them.
     */
    override fun initView() {
        bindingView.setLifecycleOwner(this)
        mToolBar.setRightSearchBtnVisible(true)
        mToolBar.setSearchClickCallback { startActivity(Intent(this, SearchActivity::class.java)) }
        mToolBar.setCartBtnVisible(true)

        // Saves the layout code under the "pref_key_page_name" preference each time the view is
        // built.
        setTitle(title)
        PrefUtils.putString(
            this,
            "pref_key_page_name",
            PathUtils.getUriLastSegment(url)
        )
        val layoutManager = VirtualLayoutManager(this)
        val adapter =
            ElementLayoutAdapter(layoutManager, object : ElementCallback() {
                // Each element click is recorded with the view model using the page path
                // "/<segment>" and then mirrored to GA. A "click" event goes through
                // trackWithPage; any other event name is passed as the list name to
                // trackSelectEvent. GA exceptions are printed and swallowed, so navigation still
                // goes ahead.
                override fun onTrackEvent(trackEventBean: TrackEventBean) {
                    viewModel.trackEvent(
                        "click",
                        trackEventBean.b,
                        trackEventBean.c,
                        trackEventBean.d,
                        trackEventBean.e,
                        "/${
                            PathUtils.getUriLastSegment(
                                url
                            )
                        }",
                        elementTitle = trackEventBean.elementTitle,
                        elementName = trackEventBean.elementName,
                        link = trackEventBean.link,
                        productId = trackEventBean.productId,
                        assetLink = trackEventBean.asset_link
                    )
                    try {
                        val appCode = PathUtils.getUriLastSegment(url)
                        if (trackEventBean.gaEventName == "click") {
                            GaEventTracker.trackWithPage(trackEventBean, if (appCode == "") "home" else appCode)
                        } else {
                            val listName = trackEventBean.gaEventName
                            GaEventTracker.trackSelectEvent(trackEventBean, listName, if (appCode == "") "home" else appCode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun trackUrl(view: View?, actionUrl: String?) {
                    super.trackUrl(view, actionUrl)
                    UrlUtils.openUrl(this@PhoneActivity, actionUrl)
                }

                // Buttons whose gotoUrl contains "/phone/" in any case open the all-phone route,
                // with the text after the first "/phone/" (up to any next one) as "path"; for
                // example, "a/phone/b" gives "b". Anything else, including a null button, is
                // handed to UrlUtils.
                override fun onButtonClick(view: View?, data: Any?, button: ButtonInfo?) {
                    if (button != null && button.gotoUrl != null && button.gotoUrl.contains(
                            "/phone/",
                            true
                        )
                    ) {
                        val path = button.gotoUrl.split("/phone/", ignoreCase = true)[1]
                        ARouter.getInstance().build("/product/allphone")
                            .with(Bundle().apply { putString("path", path) })
                            .navigation()
                    } else {
                        UrlUtils.openUrl(this@PhoneActivity, button?.gotoUrl)
                    }
                }

                // Links are resolved in this order. Product-list links from "text-c" or
                // "banner-text" elements go to the shop-guide handler and stop there; then
                // "/phone/" links go to the all-phone route by the same split as onButtonClick;
                // everything else opens through UrlUtils.
                override fun onItemLinkClick(
                    view: View?,
                    position: Int,
                    data: ElementInfo?,
                    tabIndex: Int,
                    actionUrl: String?
                ) {
                    super.onItemLinkClick(view, position, data, tabIndex, actionUrl)
                    actionUrl?.run {
                        if (this.contains(
                                "product-list"
                            ) && (TextUtils.equals(data?.name, "text-c") || TextUtils.equals(
                                data?.name,
                                "banner-text"
                            ))
                        ) {
                            val uri = Uri.parse(actionUrl)
                            // getQueryParameter throws on non-hierarchical URIs; that case is
                            // logged and yields an empty category id instead of aborting the
                            // navigation.
                            val catId = try {
                                uri.getQueryParameter("cat_id") ?: ""
                            } catch (e: Exception) {
                                CommonUtil.error(className, e.message ?: "")
                                ""
                            }
                            // The last path segment is sent as the category, under "catTag" when
                            // RnDebug's channel matches and under "catName" otherwise.
                            val catName = uri.lastPathSegment ?: ""

                            val intent = Intent().putExtra(
                                "title", data?.title ?: ""
                            )
                                .putExtra("catId", catId)
                                .putExtra("routerPath", "shop-guide/product-list")
                            if (RnDebug.isChannelMatched()){
                                intent.putExtra("catTag", catName)
                            }else{
                                intent.putExtra("catName",catName)
                            }
                            // If no handler is registered for "shop-guide", the click does
                            // nothing, and it still returns without trying the other routes.
                            val retryHandler = Navigator2.findHandler("shop-guide")
                            retryHandler?.handle(
                                RetryRequest.Builder().setIntent(intent).build()
                            )
                            return
                        }
                    }
                    if (actionUrl != null && actionUrl.contains(
                            "/phone/",
                            true
                        )
                    ) {
                        val path = actionUrl.split("/phone/", ignoreCase = true)[1]
                        ARouter.getInstance().build("/product/allphone")
                            .with(Bundle().apply { putString("path", path) })
                            .navigation()
                    } else {
                        UrlUtils.openUrl(this@PhoneActivity, actionUrl)
                    }
                }
            })
        bindingView.mRecyclerView.let {
            it.layoutManager = layoutManager
            it.addItemDecoration(BannerItemDecoration(this))
            it.adapter = adapter
        }

        // The tab row is horizontal; click handling is attached before the adapter is put on the
        // view.
        val navLayoutManager = LinearLayoutManager(this)
        navLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        bindingView.mHeaderRecyclerView.let {
            it.layoutManager = navLayoutManager
            val navSubAdapter = NavSubAdapter(LayoutIds.item_nav_sub)
            setNavItemClickListener(navSubAdapter)
            mNavAdapter = navSubAdapter
            it.adapter = navSubAdapter
        }

        bindingView.emptyView.setOnErrorReloadButtonClick(this)
        // The loading view stays up until layoutsData arrives or the error observer shows the
        // network error.
        bindingView.emptyView.startLoading(false)

        initExposureHelpers()

        // Only the changed row is notified, as a partial change carrying the "path_update"
        // payload.
        observeData(viewModel.videoIndexData) {
            if (it != null) {
                adapter.notifyItemChanged(it, "path_update")
            }
        }
        // Each layouts emission rebuilds the tab row from navigationList, or hides the row when
        // there are no entries, before the adapter receives the layouts and loading stops.
        observeData(viewModel.layoutsData) {
            Logger.debug("RENDER - TIME", "PhoneActivity---->" + SystemClock.elapsedRealtime())
            if (viewModel.navigationList.size > 0) {
                initNavList()
            } else {
                bindingView.mHeaderRecyclerView.visibility = View.GONE
            }
            adapter.updateLayouts(this, "page_type_phone", it)
            bindingView.emptyView.stopLoading(true)
        }

        // Any emission, whatever its value, is treated as a failed load: the tab row is hidden and
        // the empty view shows a network error whose retry button calls onErrorButtonClick.
        observeData(viewModel.apiClient.thirdUtil) {
            //错误 UI 展示、结束动画等
            bindingView.mHeaderRecyclerView.visibility = View.GONE
            bindingView.emptyView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }

        observeData(viewModel.loadTime) {
            if (it != null) {
                onLoadDataTime(it)
            }
        }
    }

    /**
     * Two helpers watch the same content list. One reports element exposure to analytics; the
     * other keeps the selected tab in step with what is on screen. Both are paused and resumed
     * together through setExposureEnabled.
     */
    private fun initExposureHelpers() {
        recyclerViewExposureHelper = RecyclerExposureHelper(
            bindingView.mRecyclerView, exposureListener = object : ExposureCallback<TrackEventBean> {
                override fun onExposure(
                    bindExposureData: TrackEventBean,
                    adapterPosition: Int,
                    exposure: Boolean
                ) {
                    // Only items coming into view are reported; an exposure of false is ignored.
                    // GA routing mirrors the click path: "expose" uses trackWithPage, and other
                    // names go to trackViewEvent as the list name.
                    if (exposure) {
                        val eventType = bindExposureData.b
                        val column = bindExposureData.c
                        val tabIndex = bindExposureData.d
                        val remark = bindExposureData.e
                        val elementTitle = bindExposureData.elementTitle
                        val elementName = bindExposureData.elementName
                        val productId = bindExposureData.productId
                        val link = bindExposureData.link
                        val asset_link = bindExposureData.asset_link
                        val pageName = "/${PathUtils.getUriLastSegment(url)}"
                        viewModel.trackEvent(
                            "expose",
                            eventType,
                            column,
                            tabIndex,
                            remark,
                            pageName,
                            elementTitle = elementTitle,
                            elementName = elementName,
                            productId = productId,
                            link = link,
                            assetLink = asset_link
                        )
                        try {
                            val appCode = PathUtils.getUriLastSegment(url)
                            if (bindExposureData.gaEventName == "expose") {
                                GaEventTracker.trackWithPage(bindExposureData, if (appCode == "") "home" else appCode)
                            } else {
                                val listName = bindExposureData.gaEventName
                                GaEventTracker.trackViewEvent(bindExposureData, listName, if (appCode == "") "home" else appCode)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }, lifecycleOwner = this
        )
        slideMonitor = RecyclerExposureHelper(
            bindingView.mRecyclerView, exposureListener = object : ExposureCallback<Any> {
                override fun onExposure(
                    bindExposureData: Any,
                    adapterPosition: Int,
                    exposure: Boolean
                ) {
                    // The exposed item's adapter position picks its section. A result of -1
                    // (before the first section) or the tab that is already selected changes
                    // nothing, which avoids redundant tab scrolls.
                    if (exposure) {

                        //刷新导航栏
                        val index = findNavIndex(
                            adapterPosition,
                            viewModel.navigationList
                        )
                        if (index != mNavAdapter.selectedPosition && index != -1) {
                            mNavAdapter.setSelectedPosition(index)
                            smoothScrollToPosition(
                                bindingView.mHeaderRecyclerView,
                                index
                            )
                        }
                    }
                }
            }, lifecycleOwner = this
        )

        // This listener only resumes exposure. Pausing is done by the programmatic scroll paths,
        // so exposures during a jump are skipped until the list comes to rest.
        bindingView.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setExposureEnabled(true)
                }
            }
        })
    }

    /**
     * Both helpers must already be initialised; a call before initExposureHelpers throws on the
     * lateinit fields.
     */
    private fun setExposureEnabled(enabled: Boolean) {
        for (helper in listOf(recyclerViewExposureHelper, slideMonitor)) {
            if (enabled) helper.resumeExposure() else helper.pauseExposure()
        }
    }

    // Index of the navigation section whose start position precedes the given adapter position
    private fun findNavIndex(position: Int, data: List<NavigationInfo?>): Int {
        val size = data.size
        // This assumes sections are sorted by start position and that no entry or position is
        // null. For example, with starts [0, 5, 12], position 7 stops at index 2 and returns 1,
        // and position 20 passes all and returns 2; with a first start of 3, position 1 returns
        // -1.
        for (index in 0 until size) {
            if (position < data[index]!!.position!!) {
                return index - 1
            }
        }
        return data.size - 1
    }

    /**
     * A missing or empty layout code closes the screen instead of requesting; onErrorButtonClick
     * calls this again to retry.
     */
    override fun loadData(refresh: Boolean) {
        val code = PathUtils.getUriLastSegment(url)
        if (code == null || code.isEmpty()) {
            finish()
        } else {
            viewModel.requestLayouts(code)
        }
    }



    /**
     * Runs on each layouts emission with a non-empty navigationList. It sizes the row, picks the
     * initial tab from anchor, and then hands the tabs to the adapter.
     */
    private fun initNavList() {
        val recyclerView = bindingView.mHeaderRecyclerView
        recyclerView.visibility = View.VISIBLE
        val dataSize = viewModel.navigationList.size
        val maxItemCount = 4.5f
        val screenSize = DisplayUtils.getScreenSize(this)
        val screenWidth = screenSize.x
        val interval = DensityUtil.dpToPx(12f)
        val itemDecorationVerticalOffset = DensityUtil.dpToPx(8f)
        // Rows of fewer than five tabs are centred. Each tab is counted as dpToPx(73f) plus
        // interval, and ItemOffsetDecoration puts interval on the left of every tab only, so the
        // left padding subtracts it and the right padding adds it. For example, at 1080 px wide, 3
        // px per dp and 3 tabs, each tab takes 219 + 36 = 255, remaining is 1080 - 765 = 315, and
        // the padding is 139 left and 175 right, so both outer gaps come to 175.
        if (dataSize < maxItemCount) {
            val remaining = screenWidth - dataSize * (DensityUtil.dpToPx(75 - 2f) + interval)
            if (remaining > 0) {
                recyclerView.setPadding((remaining - interval) / 2, 0, (remaining + interval) / 2, 0)
            }
        } else {
            recyclerView.setPadding(0, 0, interval, 0)
        }
        val navAdapter = recyclerView.adapter as NavSubAdapter
        navAdapter.setHideTitle(PathUtils.getUriLastSegment(url).equals(
            "phone",
            true
        ))
        // Only the first matching tab is handled: tab 0 when anchor is empty, otherwise the first
        // whose anchor equals it ignoring case. If none matches, nothing is scrolled and exposure
        // is left as it is.
        dataSize.also {
            for (index in 0 until it) {
                if (TextUtils.isEmpty(anchor) || viewModel.navigationList[index]!!.anchor.equals(anchor, true)) {
                    val adapterIndex = index
                    // Exposure is paused until the list has laid out, so the jump below does not
                    // report the items it passes over.
                    setExposureEnabled(false)
                    bindingView.mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener is removed at once, so the jump happens only on the
                                // first layout pass.
                                bindingView.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                                // With no anchor and tab 0 already selected, the list stays where
                                // it is and exposure simply resumes. Otherwise the tab is
                                // selected, both lists scroll, and scrollToPosition resumes
                                // exposure at its end.
                                if (TextUtils.isEmpty(anchor) && adapterIndex == navAdapter.selectedPosition) {
                                    setExposureEnabled(true)
                                } else {
                                    navAdapter.setSelectedPosition(adapterIndex)
                                    smoothScrollToPosition(bindingView.mHeaderRecyclerView, adapterIndex)
                                    scrollToPosition(bindingView.mRecyclerView, viewModel.navigationList[adapterIndex]!!.position!!)
                                }
                            }
                        }
                    )
                    break
                }
            }
        }

        // The tab data is set here, while the chosen selection only takes effect later inside the
        // layout listener.
        navAdapter.setNewData(viewModel.navigationList)
        recyclerView.addItemDecoration(
            ItemOffsetDecoration(interval, itemDecorationVerticalOffset)
        )
    }

    /**
     * Jumps the list so that position sits at the top, without animation. An off-screen target
     * uses scrollToPositionWithOffset(position, 0), and only when the manager is a
     * LinearLayoutManager. An on-screen target is scrolled by its child's top: for example, with
     * items 10 to 15 visible and target 12, child 2 has a top of 400 px, so the list scrolls by
     * 400. Exposure is paused before the jump and resumed after it.
     */
    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        try {
            setExposureEnabled(false)
            val firstItem =
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
            val lastItem =
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            if (position < firstItem || position > lastItem) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    linearLayoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            } else if (position <= lastItem) {
                val targetChildIndex = position - firstItem
                if (targetChildIndex >= 0 && targetChildIndex < recyclerView.childCount) {
                    val top: Int = recyclerView.getChildAt(targetChildIndex).top
                    recyclerView.scrollBy(0, top)
                }
            }
            setExposureEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the tab row so that the target tab shows. A target strictly between the first and last
     * visible tab is left alone. A target beyond the last visible tab, if below itemCount, is
     * scrolled with NavSmoothScroller so it lines up at the row's start. The first visible tab,
     * anything before it, and the last visible tab use the default smooth scroll. For example,
     * with tabs 0 to 3 visible, target 2 returns, target 5 goes to the start, and target 3 takes
     * the default.
     */
    private fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        targetAdapterPosition: Int
    ) {
        try {
            val firstItem =
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
            val lastItem =
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            if (targetAdapterPosition > firstItem && targetAdapterPosition != lastItem) {
                if (targetAdapterPosition < lastItem) return
                if (targetAdapterPosition < recyclerView.adapter!!.itemCount) {
                    val smoothScroller: RecyclerView.SmoothScroller =
                        NavSmoothScroller(
                            recyclerView.context
                        )
                    smoothScroller.setTargetPosition(targetAdapterPosition)
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val linearLayoutManager =
                            recyclerView.layoutManager as LinearLayoutManager?
                        linearLayoutManager!!.startSmoothScroll(smoothScroller)
                    }
                }
            } else {
                recyclerView.smoothScrollToPosition(targetAdapterPosition)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning -1 selects LinearSmoothScroller.SNAP_TO_START, which aligns the target's leading
     * edge with the start of the row.
     */
    private class NavSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return -1
        }
    }

    /**
     * A tab tap selects and reveals the tab, jumps the content list to the tab's section start,
     * and reports a click with the tab's 1-based index and title to the view model and GA. Any
     * exception, such as a null section position, is printed and ends the rest of the tap.
     */
    private fun setNavItemClickListener(navSubAdapter: NavSubAdapter) {
        navSubAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                navSubAdapter.setSelectedPosition(position)
                smoothScrollToPosition(bindingView.mHeaderRecyclerView, position)
                val index =
                    (navSubAdapter.data[position] as NavigationInfo).position!!
                scrollToPosition(bindingView.mRecyclerView, index)
                viewModel.trackEvent(
                    "click",
                    "107",
                    "store-subheader",
                    position + 1,
                    "16719",
                    "/${PathUtils.getUriLastSegment(url)}",
                    elementTitle = (navSubAdapter.data[position] as NavigationInfo).title,
                    link = ""
                )
                val appCode = PathUtils.getUriLastSegment(url)
                GaEventTracker.trackWithPage(
                    TrackEventBean().apply {
                        gaEventName = "click"
                        b = "107"
                        c = "store-subheader"
                        d = position + 1
                        e = "16719"
                        elementTitle = (navSubAdapter.data[position] as NavigationInfo).title
                        link = ""
                        setHasRefTip(true)
                    },
                    if (appCode == "") "home" else appCode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Gives each tab horizontalOffset on its left and verticalOffset above and below, with nothing
     * on the right; initNavList's padding accounts for this.
     */
    private class ItemOffsetDecoration constructor(
        horizontalOffset: Int,
        verticalOffset: Int
    ) :
        RecyclerView.ItemDecoration() {
        private val horizontalOffset: Int
        private val verticalOffset: Int
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            // Indexed assignment here calls Rect.set(left, top, right, bottom).
            outRect[horizontalOffset, verticalOffset, 0] = verticalOffset
        }

        init {
            this.horizontalOffset = horizontalOffset
            this.verticalOffset = verticalOffset
        }
    }

    override fun startCartActivity() = CartNavigator.openCart(this)

    /**
     * Retries the layouts request and shows the loading state again.
     */
    override fun onErrorButtonClick() {
        loadData(false)
        bindingView.emptyView.startLoading(false)
    }

    /**
     * Calls releaseAll on the shared MediaPlayerCache instance when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaPlayerCache.getInstance().releaseAll()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }
}
