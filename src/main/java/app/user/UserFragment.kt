/*
 * Shows the user center tab as a RecyclerView list fed by UserCenterViewModel: loadData attaches
 * observers that push items, banner, loading state and render time to the view, then calls
 * restoreCache. Refreshes run only while isActiveToUser is set, which onVisibilityChanged keeps in
 * step with the tab's visibility, so both onResume and showing the tab refresh only when it is on
 * screen. The companion object holds visibility and scroll-offset state shared with code outside
 * the fragment, and that offset picks the title bar's look each time the tab shows.
 */
package app.user

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import logging.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.newmodel.NewPageMessage
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.ui.LazyLoadFragment2
import app.res2.AnalyticsTracker
import devicelist.MultiTypeAdapter
import shop.binding2.UserBinding
import app.home.HomeScrollListener
import app.home.ItemClickHandler
import app.home.LoginObserver
import account.UserCenterViewModel

/**
 * @description： 首页我的页面
 */
class UserFragment : LazyLoadFragment2<UserBinding>() {

    private val tag = UserFragment::class.java.simpleName
    /**
     * Created on first use with the fragment's tag as a parameter; onCreate first touches it
     * through LoginObserver, and NONE skips locking, which holds as long as only the main thread
     * reads it.
     */
    private val viewModel: UserCenterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UserCenterViewModel>(parameters = { parametersOf(tag) })
    }

    private var adapter: MultiTypeAdapter? = null
    /**
     * Set from doubleScoreLiveData, with null counted as false; while true, every time the tab
     * becomes visible it also sends trackRefresh.
     */
    private var isRefreshToDB: Boolean = false
    private var isActiveToUser = false

    override fun initView() {
        // binding must already be set by createView, since every use here dereferences it with !!.
        binding!!.setFragment(this)
        lifecycle.addObserver(HomeScrollListener(binding!!.userRv))
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding!!.userRv.setLayoutManager(layoutManager)
        // adapter stays null if the fragment has no activity at this point.
        adapter = activity?.let { MultiTypeAdapter(it) }
        binding!!.userRv.setAdapter(adapter)
        (binding!!.userRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        lifecycle.addObserver(ItemClickHandler(requireActivity(), adapter))
        //处理刷新账户信息
        LiveEventBus.get("refresh_user_info", String::class.java).observe(this) {
            adapter?.refreshAll()
        }
        //处理刷新UserFragment数据
        LiveEventBus.get("sync_success", String::class.java).observe(this) {
            adapter?.refresh()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LoginObserver(viewModel))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the last onVisibilityChanged reported visible; otherwise the refresh
        // waits for the tab to show.
        refreshIfActive()
        switchPageNotice(SyncModel.userCenterPageMessage)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = UserBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun loadData(showLoading: Boolean) {
        initViewModel()
        viewModel.restoreCache()
    }

    private fun initViewModel() {
        viewModel.loadTimeLiveData.observeData {
            this?.let {
                recorderPageRenderTime(it, 231, "UserFragment", "user", "/user")
            }
        }
        viewModel.itemsLiveData.observeData {
            adapter!!.setData(this)
        }
        viewModel.bannerLiveData.observeData {
            this?.let { binding!!.topBanner.setData(it) }
        }
        viewModel.doubleScoreLiveData.observeData {
            isRefreshToDB = this ?: false
        }
        viewModel.loadingLiveData.observeData {
            // Both false and null hide the loading indicator.
            if (this == true) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        Logger.log("show = $visible")
        // isVisibleToUser lives in the companion, so other code reads it through isVisible(); its
        // setter is private to the companion, which this class can still reach.
        isVisibleToUser = visible
        isActiveToUser = visible
        if (visible) {
            setOnAttachTime(SystemClock.elapsedRealtime())
            refreshIfActive()
            AnalyticsTracker.trackPageShow()
            if (isRefreshToDB) {
                AnalyticsTracker.trackRefresh()
            }
            // An offset of 0, the starting value, up to 250 calls setTitleBarAlpha(true) and
            // clears isTitleBarVisible; 251 or more calls setTitleBarAlpha(false) and sets it.
            if (titleBarShadowVisibility <= 250) {
                HomeServiceImplWrap.setTitleBarAlpha(true)
                isTitleBarVisible = false
            } else {
                HomeServiceImplWrap.setTitleBarAlpha(false)
                isTitleBarVisible = true
            }
        }
    }

    // Only refreshes while the page is shown to the user
    private fun refreshIfActive() {
        if (isActiveToUser) {
            fetchUserData()
        }
    }

    /**
     * 刷新个人中心数据
     */
    private fun fetchUserData() {
        viewModel.refresh()
    }

    /**
     * Also called from onResume with SyncModel.userCenterPageMessage, so the notice is reapplied
     * on every resume.
     */
    fun switchPageNotice(pageMessage: NewPageMessage?) {
        HomeServiceImplWrap.showPageNotice(pageMessage)
    }

    /**
     * Companion state is shared by every UserFragment instance and outlives each one, so
     * titleBarShadowVisibility keeps the last offset passed to setScrollOffset.
     */
    companion object accessor {
        var isVisibleToUser = false
            private set
        var isTitleBarVisible = true
        var titleBarShadowVisibility = 0

        /** Whether the tab is shown, as the list's scroll listener asks it. */
        fun isVisible(): Boolean = isVisibleToUser

        /** The list's scroll offset, which decides the title bar's look when the tab shows. */
        fun setScrollOffset(offset: Int) {
            titleBarShadowVisibility = offset
        }
    }

}
