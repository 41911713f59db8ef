package com.mi.global.store.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.CartGroupsData
import app.store.StoreViewModel
import com.mi.global.product.adapter.EfficiencyAdapter
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.service.store.wrap.StoreServiceImplWrap
import com.mi.global.shopcomponents.ui.LazyLoadFragment2
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.EmptyLoadingView
import com.mi.global.store.LayoutIds
import com.mi.global.store.databinding.EfficiencyFragmentBinding
import com.xiaomi.elementcell.bean.ButtonInfo
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.elementcell.bean.week.TransferInfo
import element.ExposureTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The store tab of the efficiency layout: the page's modules (banners, menu, daily picks, weekly
 * picks, new products, events, the recommended feed...) in one list, each row drawn by
 * [EfficiencyAdapter]. Scrolling fades the main tab's title bar in; the theme of the top banner
 * decides its icon colour.
 */
class EfficiencyFragment : LazyLoadFragment2<EfficiencyFragmentBinding>(),
    EmptyLoadingView.ErrorButtonClickListener {

    private val logTag = "EfficiencyFragment"

    private val viewModel by viewModel<StoreViewModel> { parametersOf(logTag) }

    private var adapter: EfficiencyAdapter? = null

    /** The rows on screen, in the order the adapter holds them. */
    private val layouts = ArrayList<ComponentInfo.Layouts>()

    /** 1 when the title bar shows light icons over a dark banner, 0 otherwise. */
    private var titleColorState = 0

    private var scrolledY = 0

    fun getTitleColorState(): Int = titleColorState

    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
        // The jump makes sure the list ends at the top if the smooth scroll is cut short.
        binding?.recyclerView?.postDelayed({ binding?.recyclerView?.scrollToPosition(0) }, 300)
        scrolledY = 0
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(LayoutIds.efficiencyFragment, container, false)
        val bound: EfficiencyFragmentBinding = DataBindingUtil.bind(view)!!
        binding = bound
        return bound.root
    }

    override fun initView() {
        val bound = binding ?: return
        bound.lifecycleOwner = viewLifecycleOwner
        bound.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val pageAdapter = EfficiencyAdapter(pageCallback)
        adapter = pageAdapter
        bound.recyclerView.adapter = pageAdapter
        bound.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolledY = (scrolledY + dy).coerceAtLeast(0)
                if (!recyclerView.canScrollVertically(-1)) {
                    scrolledY = 0
                }
                onListScrolled()
            }
        })
        bound.emptyLoading.setOnErrorReloadButtonClick(this)
        bound.emptyLoading.setPullToRefreshLayout(bound.refreshLayout)
        bound.refreshLayout.setEnableLoadMore(false)
        bound.refreshLayout.setOnRefreshListener { refreshLayout ->
            loadData(true)
            refreshLayout.finishRefresh(REFRESH_DELAY_MS)
        }

        viewModel.layoutLiveData.observeData { showLayouts(this) }
        viewModel.expandedStateLiveData.observeData { notifyModule(this) }
        viewModel.layoutStatusLiveData.observeData { removeModule(this) }
        viewModel.dailyPicksState.observeData {
            val state = this ?: return@observeData
            val position = state.first
            if (position in layouts.indices) {
                layouts[position].children?.firstOrNull()?.dailyPicks = state.second
                adapter?.notifyItemChanged(position, CartGroupsData("daily_pick_update", state.second))
            }
        }
        viewModel.followChangeData.observeData {
            val change = this ?: return@observeData
            adapter?.notifyItemChanged(change.layoutPosition, CartGroupsData("daily_pick_is_follow", change))
        }
        viewModel.carouselThemeLiveData.observeData { onThemeChanged(this?.toString(), 0) }
        viewModel.mLoadTimeLiveData.observeData {
            val time = this ?: return@observeData
            recorderPageRenderTime(time, 369L, logTag, "store", "/store")
        }
    }

    override fun loadData(refresh: Boolean) {
        binding?.emptyLoading?.startLoading(layouts.isNotEmpty())
        if (refresh) {
            // Event modules are registered once a load; a reload registers them again.
            viewModel.clearEventTips()
        }
        viewModel.requestComponents(scanId())
    }

    override fun onErrorButtonClick() {
        loadData(true)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            viewModel.trackExposure()
            onListScrolled()
        }
    }

    /** The publish id of a scanned preview page: the scanned URL's publishId, or empty. */
    private fun scanId(): String {
        val scanUrl = arguments?.getString(KEY_SCAN_URL)
        if (TextUtils.isEmpty(scanUrl)) {
            return ""
        }
        return android.net.Uri.parse(scanUrl).getQueryParameter("publishId") ?: ""
    }

    private fun showLayouts(pageLayouts: List<ComponentInfo.Layouts?>?) {
        if (pageLayouts == null) {
            binding?.emptyLoading?.onError(layouts.isNotEmpty(), BaseResult.ResultStatus.NETWROK_ERROR)
            return
        }
        layouts.clear()
        pageLayouts.forEach { if (it != null) layouts.add(it) }
        adapter?.setNewData(ArrayList(layouts))
        val bound = binding ?: return
        bound.emptyLoading.stopLoading(layouts.isNotEmpty())
        // Modules whose content comes from a second request (new products, daily picks, events).
        viewModel.requestModuleData()
    }

    /** The row of the module with this name (an event module's name carries its tips). */
    private fun indexOfModule(name: String?): Int {
        if (name == null) return -1
        return layouts.indexOfFirst { layout ->
            val element = layout.children?.firstOrNull() as ElementInfo?
            element != null && (element.name == name ||
                (element.name == "event-page-module" && "event-page-module" + element.tips == name))
        }
    }

    private fun notifyModule(name: String?) {
        val index = indexOfModule(name)
        if (index >= 0) {
            adapter?.notifyItemChanged(index)
        }
    }

    /** A module whose second request failed, or brought too little, leaves the page. */
    private fun removeModule(name: String?) {
        val index = indexOfModule(name)
        if (index >= 0) {
            layouts.removeAt(index)
            adapter?.remove(index)
        }
    }

    /**
     * The title bar turns opaque over the first [FULL_ALPHA_DISTANCE_DP] dp of scrolling.
     */
    private fun onListScrolled() {
        val distance = FULL_ALPHA_DISTANCE_DP * resources.displayMetrics.density
        val alpha = if (distance <= 0f) 1f else (scrolledY / distance).coerceIn(0f, 1f)
        StoreServiceImplWrap.setEfficiencyTitleBarAlpha(TitleBarAlphaEvent(alpha, false))
    }

    /** A dark banner on top asks for light title-bar icons (state 1). */
    private fun onThemeChanged(theme: String?, position: Int) {
        if (position != 0) return
        val state = if (TextUtils.equals(theme, "dark")) 1 else 0
        if (state != titleColorState) {
            titleColorState = state
            HomeServiceImplWrap.changeTitleBarColor(state)
        }
    }

    private fun openUrl(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            UrlUtils.openUrl(activity, url)
        }
    }

    /**
     * What the rows report to the page: clicks open their links (the rows report a tapped card's
     * link through trackUrl), exposures and events are tracked, the top banner reports its theme,
     * follow taps go to the server, daily picks are renewed as their countdown ends.
     */
    private val pageCallback = object : ExposureTracker {
        override fun trackEvent(event: TrackEventBean) {
            viewModel.trackEvent(event.gaEventName ?: "click", event)
        }

        override fun reportExposure(event: TrackEventBean) {
            viewModel.trackEvent("expose", event)
        }

        /**
         * A daily-pick row's countdown: near its end the next picks are fetched ahead
         * ([prefetch]); at its end the row takes them, or asks for them when none came ([reload]).
         */
        override fun reportPosition(position: Int, pageType: Int, prefetch: Boolean, reload: Boolean) {
            if (prefetch && reload) {
                viewModel.requestDailyPicks(position)
                return
            }
            if (prefetch) {
                viewModel.preloadDailyPicks()
            }
            if (reload) {
                val picks = viewModel.takeDailyPicks()
                if (picks.isNotEmpty() && position in layouts.indices) {
                    layouts[position].children?.firstOrNull()?.dailyPicks = picks
                    adapter?.notifyItemChanged(position, CartGroupsData("daily_pick_update", picks))
                } else {
                    viewModel.requestDailyPicks(position)
                }
            }
        }

        override fun trackClick(view: View, transferInfo: TransferInfo) {
            openUrl(transferInfo.gotoUrl)
        }

        override fun trackElementClick(view: View, elementInfo: ElementInfo, transferInfo: TransferInfo) {
        }

        override fun trackUrl(view: View, url: String?) {
            openUrl(url)
        }

        override fun trackExposure(
            view: View, parentPosition: Int, elementInfo: ElementInfo, position: Int,
            childPosition: Int, url: String?
        ) {
        }

        override fun onThemeChanged(theme: String, position: Int) {
            this@EfficiencyFragment.onThemeChanged(theme, position)
        }

        override fun isLoggedIn(): Boolean = account.AccountManager.getInstance().isLogin

        override fun trackFollowChange(
            viewType: Int, groupPosition: Int, position: Int, follow: Boolean, actId: Int, childId: Long
        ) {
            viewModel.requestFollowChange(viewType, groupPosition, position, follow, actId, childId)
        }

        override fun onElementClick(view: View, url: String) {
            openUrl(url)
        }

        override fun reportElementClick(view: View, pagePosition: Int, elementInfo: ElementInfo, position: Int, url: String) {
        }

        override fun onButtonClick(view: View, buttonInfo: ButtonInfo) {
            openUrl(buttonInfo.gotoUrl)
        }

        override fun reportButtonClick(view: View, elementInfo: ElementInfo, buttonInfo: ButtonInfo) {
        }

        override fun onItemClick(view: View, url: String) {
            openUrl(url)
        }

        override fun reportItemClick(
            view: View, pagePosition: Int, elementInfo: ElementInfo, position: Int, refIndex: Int, url: String
        ) {
        }
    }

    companion object {
        const val KEY_SCAN_URL = "ScanUrl"
        private const val FULL_ALPHA_DISTANCE_DP = 120
        private const val REFRESH_DELAY_MS = 2000
    }
}
