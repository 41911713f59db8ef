/*
 * Shows the store home page as a RecyclerView of server-defined components laid out by a
 * VirtualLayoutManager, with a notice banner above it. initView builds the ElementLayoutAdapter
 * and its click and tracking callbacks, then subscribes to the StoreViewModel2 LiveData streams.
 * Requests go out through the view model and come back through those observers. The observers
 * either replace the whole layout list or refresh one item with a named payload. The fields
 * layouts and notice are shared by the observers, the adapter callback and the click handler.
 * loadData is the one path used for the first load, pull-to-refresh and the error retry button.
 */
package home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.ui.LazyLoadFragment2
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.LocationUtil
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.widget.EmptyLoadingView
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout
import com.mi.global.shopcomponents.widget.refreshlayout.listener.OnRefreshListener
import com.xiaomi.adapter.ElementAdapter
import com.xiaomi.elementcell.bean.ButtonInfo
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.ElementInfo
import com.xiaomi.elementcell.bean.TrackEventBean
import account.AccountManager
import com.mi.global.shopcomponents.activitymanager.ActivityTracker
import callback.ElementCallback
import app.click.ClickListener
import app.util3.CountryConfig
import shop.binding.RefreshPageBinding
import app.dialog3.CustomDialog
import app.category.RecyclerExposureHelper
import layoutadapter.ElementLayoutAdapter
import logging.Logger
import app.permission.PermissionCallback
import app.permission.PermissionUtil
import com.mi.util.PrefUtils
import app.locale.RegionManager
import app.render.Navigator2
import app.render.RetryRequest
import app.resources.LayoutRes
import app.resources.StringRes
import app.feed.RequestScope
import app.store.StoreViewModel2
import timing.PageTimer
import app.ui.ToastUtils
import exposure.ExposureCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Locale

open class StoreHomeFragment : LazyLoadFragment2<RefreshPageBinding>(), ClickListener,
    EmptyLoadingView.ErrorButtonClickListener, AccountManager.LoginListener {

    private val logTag = StoreHomeFragment::class.java.simpleName
    /**
     * Time in milliseconds the pull-to-refresh header stays open; it is passed to finishRefresh no
     * matter when data arrives.
     */
    private val refreshDelayMs = 2000
    /**
     * Resolved lazily through Koin, with logTag as its construction parameter, so the first access
     * must happen while the fragment is attached.
     */
    private val presenter by viewModel<StoreViewModel2>{
        parametersOf(logTag)
    }
    /**
     * Last notice received. It is kept even while the banner is hidden, so it can be replayed in
     * initView and used by the click and exposure events.
     */
    private var notice: NewNoticeData? = null
    /**
     * Current component list from the layouts observer; daily-pick results are written onto the
     * first child of the entry at a given parent offset.
     */
    private var layouts: List<ComponentInfo.Layouts>? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var adapter: ElementLayoutAdapter? = null
    private var exposeHelper : RecyclerExposureHelper<*>? = null
    private var twoFloorEnabled = false

    private fun showError(error: String?) {
        // A null or empty error is ignored. Otherwise the loading view is told whether the list
        // already has items, so it can pick its error state.
        if (!TextUtils.isEmpty(error)) {
            binding?.loadingView?.setOnErrorReloadButtonClick(this)
            val itemCount = adapter?.itemCount ?: 0
            if (itemCount > 0) {
                binding?.loadingView?.onError(true, BaseResult.ResultStatus.NETWROK_ERROR)
            } else {
                binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
            }
        }
    }

    private fun showNotice(noticeData: NewNoticeData?) {
        // The banner is hidden for a missing or empty notice, for type "0" in any letter case, and
        // for type exactly "2".
        if (noticeData == null || TextUtils.isEmpty(noticeData.content)) {
            binding?.linearLayout?.visibility = View.GONE
            return
        }

        if ("0".equals(noticeData.type, ignoreCase = true)) {
            binding?.linearLayout?.visibility = View.GONE
            return
        }

        if ("2" == noticeData.type) {
            binding?.linearLayout?.visibility = View.GONE
            return
        }
        Logger.debug(logTag, "noticeShow:$noticeData")
        binding?.camphorText?.text = noticeData.content
        binding?.linearLayout?.setOnClickListener(this)
        binding?.linearLayout?.visibility = View.VISIBLE
        // The exposure event is sent only when the top activity's simple name is MainTabActivity
        // and the home page ID is "index". It reports the stored notice field, not the parameter.
        val act: Activity? = ActivityTracker.getInstance().topActivity
        if (act != null) {
            if (TextUtils.equals(act.javaClass.simpleName, "MainTabActivity")
                && TextUtils.equals(HomeServiceImplWrap.getPageID(), "index")) {
                if (notice != null) {
                    presenter.sendEmergencyNotify("822", "notify", false, "expose", notice!!)
                }
            }
        }
    }

    fun scrollToTop() {
        // The smooth scroll is followed 300 ms later by an instant jump, so the list still ends at
        // position 0 if the smooth scroll has not finished by then.
        binding?.recyclerView?.smoothScrollToPosition(0)
        binding?.recyclerView?.postDelayed({ binding?.recyclerView?.scrollToPosition(0) }, 300)
    }

    fun onNoticeReceived(noticeData: NewNoticeData?) {
        // Notices with no content are dropped without replacing the stored one. A stored notice is
        // still shown only when isNoticeDismissedToday returns true, which is the opposite of what
        // its name suggests.
        if (noticeData != null && !TextUtils.isEmpty(noticeData.content)) {
            notice = noticeData
            if (!isNoticeDismissedToday()) {
                return
            }
            showNotice(noticeData)
        }
    }

    private fun onUserLogout(user: String?) {
        // Each map value is an array of at least two ints: index 0 is the parent offset and index
        // 1 is the item position. For example, [2, 5] becomes loadDailyPicks(5, 2).
        presenter.getDailyPickPositions().values.forEach { positions ->
            presenter.loadDailyPicks(positions[1], positions[0])
        }
    }

    private fun onUserLogin(user: String?) {
        presenter.getDailyPickPositions().values.forEach { positions ->
            presenter.loadDailyPicks(positions[1], positions[0])
        }
    }

    // Returns false only when a notice of type "1" was closed earlier today.
    private fun isNoticeDismissedToday(): Boolean {
        // Dates are compared as yyyy-MM-dd strings in the default time zone. A close at 23:59 and
        // a check at 00:01 therefore count as different days. With type "1" closed earlier today,
        // the method returns false and the banner stays hidden.
        var isClosedToday = false
        val noticeType = PrefUtils.getString(context, "pref_key_home_notice_closed_type", "")
        val noticeTime = PrefUtils.getLong(context, "pref_key_home_notice_closed_time", 0L)
        // A stored time of 0 means nothing was ever closed, so the date check is skipped.
        if (noticeTime != 0L) {
            val currentTime = System.currentTimeMillis()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            isClosedToday = sdf.format(currentTime) == sdf.format(noticeTime)
        }
        return !isClosedToday || TextUtils.isEmpty(noticeType) || noticeType != "1"
    }

    override fun onLogin(loggedIn: String?, username: String?, token: String?) {
        // Any login reloads the full component list, so login-dependent content is fetched again.
        presenter.loadHomeComponents()
    }

    override fun initView() {
        // Registers this fragment as the single login listener; onDestroy clears it again.
        AccountManager.getInstance().setLoginListener(this)
        binding?.setViewModel(this)
        binding?.setLifecycleOwner(this)

        layoutManager = VirtualLayoutManager(requireContext())
        adapter = ElementLayoutAdapter(layoutManager, object : ElementCallback() {

            override fun checkLogin(): Boolean {
                // When the user is not logged in, the hosting BaseActivity is sent to the account
                // screen and false is returned so the caller stops the action.
                if (!AccountManager.getInstance().isLogin) {
                    if (activity != null && activity is BaseActivity) {
                        (activity as BaseActivity).gotoAccount()
                    }
                    return false
                }
                return true
            }

            override fun onItemClick(
                view: View?,
                position: Int,
                data: Any?,
                offset: Int,
                link: String?
            ) {
                // The data is cast with as ElementInfo?. Null passes through, but any other
                // non-null type throws ClassCastException.
                onItemLinkClick(view, position, data as ElementInfo?, offset, link)
            }

            override fun onItemLinkClick(
                view: View?,
                position: Int,
                element: ElementInfo?,
                componentIndex: Int,
                url: String?
            ) {
                super.onItemLinkClick(view, position, element, componentIndex, url)
                // The base handler runs first, then the URL opens through UrlUtils in the hosting
                // activity.
                UrlUtils.openUrl(activity, url)
            }

            override fun onSubItemClick(
                view: View?,
                position: Int,
                data: Any?,
                parentOffset: Int,
                offset: Int,
                link: String?
            ) {
                onSubItemLinkClick(view, position, data as ElementInfo?, parentOffset, offset, link)
            }

            override fun onSubItemLinkClick(
                view: View?,
                position: Int,
                element: ElementInfo?,
                parentOffset: Int,
                offset: Int,
                url: String?
            ) {
                super.onSubItemLinkClick(view, position, element, parentOffset, offset, url)
                UrlUtils.openUrl(activity, url)
            }

            override fun onTrackEvent(bean: TrackEventBean) {
                presenter.trackEvent(bean.eventName, bean)
            }

            override fun onButtonClick(view: View?, data: Any?, buttonInfo: ButtonInfo?) {
                handleButtonClick(view, data as ElementInfo?, buttonInfo)
            }

            override fun onFollowClick(
                position: Int,
                parentOffset: Int,
                offset: Int,
                isFollow: Boolean,
                refIndex: Int,
                componentId: Long
            ) {
                super.onFollowClick(
                    position,
                    parentOffset,
                    offset,
                    isFollow,
                    refIndex,
                    componentId
                )
                // Following takes effect at once. Unfollowing first shows a confirmation dialog,
                // and only its second button sends the request.
                if (isFollow) {
                    presenter.followDailyPick(
                        position,
                        parentOffset,
                        offset,
                        isFollow,
                        refIndex,
                        componentId
                    )
                } else {
                    CustomDialog.Builder(activity)
                        .setLayoutResId(LayoutRes.defaultDialogLayout)
                        .setMessage(getString(StringRes.unfollowDialogMessage))
                        .setGravity(1)
                        .setSecondButtonText(getString(StringRes.unfollowDialogConfirm))
                        .setSecondClickListener {
                            presenter.followDailyPick(
                                position,
                                parentOffset,
                                offset,
                                isFollow,
                                refIndex,
                                componentId
                            )
                        }
                        .setFirstButtonText(getString(StringRes.unfollowDialogCancel))
                        .setFirstClickListener { }
                        .setTextSize2(12f)
                        .setCanceledOnTouchOutside(false)
                        .build().show()
                }
            }

            override fun onDailyPickChanged(
                position: Int,
                parentOffset: Int,
                dailyPickShow: Boolean,
                needReload: Boolean
            ) {
                super.onDailyPickChanged(position, parentOffset, dailyPickShow, needReload)
                // There are three cases. If the pick is shown and needs a reload, it is fetched
                // again. If it is only shown, the next picks are prefetched. If it only needs a
                // reload, cached picks are used when present. When neither flag is set, only the
                // base handler runs.
                if (dailyPickShow && needReload) {
                    presenter.loadDailyPicks(position, parentOffset)
                } else {
                    if(dailyPickShow){
                        presenter.prefetchDailyPicks()
                    }
                    if (needReload) {
                        // takeDailyPicks supplies the cached picks. A null or empty result falls
                        // back to a network load for the same position and parent offset.
                        val dailyPicks = presenter.takeDailyPicks()
                        if(dailyPicks != null && dailyPicks.size > 0){
                            adapter?.let {
                                // The position is removed from the inner ElementAdapter's
                                // boundPositions so it is no longer recorded as bound before the
                                // payload update. The size check skips an out-of-range parent
                                // offset.
                                if(it.elementAdapters.size > parentOffset){
                                    val adapter = it.elementAdapters[parentOffset] as ElementAdapter?
                                    adapter?.boundPositions?.remove(position)
                                }
                            }
                            val element = layouts?.getOrNull(parentOffset)?.children?.getOrNull(0)
                            element?.dailyPicks = dailyPicks
                            // Pending scoped requests are released before the item is redrawn with
                            // the "daily_pick_update" payload.
                            RequestScope.releaseAll()
                            adapter?.notifyItemChanged(position, Pair("daily_pick_update", dailyPicks))
                        }else{
                            presenter.loadDailyPicks(position, parentOffset)
                        }

                    }
                }
            }
        })
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter

        // binding must be non-null here because createView runs before initView. The helper
        // follows the fragment's lifecycle.
        exposeHelper = RecyclerExposureHelper(binding!!.recyclerView, exposureListener = object : ExposureCallback<TrackEventBean> {
            override fun onExposure(element: TrackEventBean, position: Int, isExpose: Boolean) {
                if (isExpose) {
                    // Daily-pick elements are not tracked here. Their item at element.d is
                    // notified with the "daily_pick_trace" payload, and every other exposed
                    // element is tracked as "expose".
                    if(TextUtils.equals(element.elementName, "store-daily-pick")){
                        adapter?.notifyItemChanged(element.d, Pair("daily_pick_trace", null))
                    }else{
                        presenter.trackEvent("expose", element)
                    }
                }
            }
        }, lifecycleOwner = this)
        val refreshLayout = binding?.listRefreshLayout
        // Only pull-to-refresh is enabled; the page never loads more on scroll.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@StoreHomeFragment.onRefresh()
                refreshLayout.finishRefresh(refreshDelayMs)
            }
        })
        // The flag is stored per region, under a key ending in the current region, and defaults to
        // false.
        twoFloorEnabled = PrefUtils.getBoolean(ShopApp.getInstance(), "pref_key_home_two_floor_" + RegionManager.region, false)
        binding?.miRefreshHeader?.setEnableLastTime(false)
        // A notice that arrived before the view existed is replayed now that the banner views are
        // bound.
        if (notice != null) {
            onNoticeReceived(notice)
        }
        observeData(presenter.getLoadTimeLiveData()) { loadTime ->
            if(loadTime != null){
                recorderPageRenderTime(loadTime, 369L, "StoreFragment", "store", "/store")
            }
        }
        observeData(presenter.getDailyPickLiveData()) { dailyPick ->
            if(dailyPick != null){
                val namedValue = Pair("daily_pick_update", dailyPick.second)
                // The pair's first value is an IntArray of [parent offset, item position]. For
                // example, ([1, 4], picks) removes 4 from elementAdapters[1].boundPositions, sets
                // picks on layouts[1].children[0] and notifies item 4.
                val parentOffset = (dailyPick.first as IntArray)[0]
                val child = (dailyPick.first as IntArray)[1]
                adapter?.let {
                    if(it.elementAdapters.size > parentOffset){
                        val adapter = it.elementAdapters[parentOffset] as ElementAdapter?
                        adapter?.boundPositions?.remove(child)
                    }
                }
                RequestScope.releaseAll()
                // The picks are attached and the item refreshed only when the parent offset lies
                // within layouts and that entry has at least one child.
                if (layouts != null && layouts!!.size > parentOffset && layouts!![parentOffset].children != null
                    && layouts!![parentOffset].children.size > 0) {
                    val element = layouts?.get(parentOffset)?.children?.get(0)
                    element?.dailyPicks = dailyPick.second
                    adapter?.notifyItemChanged(child, namedValue)
                }
            }
        }
        observeData(presenter.notifyLiveData){ notice ->
            this@StoreHomeFragment.notice = notice
            // Notices from this stream are shown directly, without the closed-today check that
            // onNoticeReceived applies.
            showNotice(this@StoreHomeFragment.notice)
        }
        observeData(presenter.apiClient.thirdUtil){ error ->
            showError(error as String?)
        }
        observeData(presenter.getLayoutsLiveData()){ children ->
            layouts = children
            adapter?.updateLayouts(context, "page_type_store", layouts)
            val itemCount = adapter?.itemCount ?: 0
            // The loading view is stopped with a flag telling it whether there is content to show,
            // and then the whole list is redrawn.
            if (itemCount > 0) {
                binding?.loadingView?.stopLoading(true)
            } else {
                binding?.loadingView?.stopLoading(false)
            }
            adapter?.notifyDataSetChanged()
        }
        observeData(presenter.getFollowChangeLiveData()){ followChange ->
            if(followChange != null){
                val namedValue = Pair("daily_pick_is_follow", followChange)
                // A toast confirms follow or unfollow, then only the affected item is redrawn with
                // the "daily_pick_is_follow" payload.
                ToastUtils.showToast(context, this@StoreHomeFragment.getString(if(followChange.isFollow) StringRes.followSuccessToast else StringRes.unfollowSuccessToast))
                adapter?.notifyItemChanged(followChange.layoutPosition, namedValue)
            }
        }
        observeData(presenter.getWeekLiveData()){ weekInfo ->
            if(weekInfo != null) {
                adapter?.let {
                    // In these int arrays index 0 is the inner adapter offset and index 2 is the
                    // item position; index 1 is not read. For example, [3, x, 7] unbinds and
                    // redraws item 7 of adapter 3.
                    if(it.elementAdapters.size > weekInfo[0]){
                        val adapter = it.elementAdapters[weekInfo[0]] as ElementAdapter?
                        adapter?.boundPositions?.remove(weekInfo[2])
                    }
                }
                adapter?.notifyItemChanged(weekInfo[2])
            }
        }
        observeData(presenter.getNewProductLiveData()){ newProductInfo ->
            if(newProductInfo != null){
                adapter?.let {
                    if(it.elementAdapters.size > newProductInfo[0]){
                        val adapter = it.elementAdapters[newProductInfo[0]] as ElementAdapter?
                        adapter?.boundPositions?.remove(newProductInfo[2])
                    }
                }
                adapter?.notifyItemChanged(newProductInfo[2])
            }
        }
        observeData(presenter.getShopPositionLiveData()){ shopPositionInfo ->
            if(shopPositionInfo != null){
                adapter?.let {
                    if(it.elementAdapters.size > shopPositionInfo[0]){
                        val adapter = it.elementAdapters[shopPositionInfo[0]] as ElementAdapter?
                        adapter?.boundPositions?.remove(shopPositionInfo[2])
                    }
                }
                adapter?.notifyItemChanged(shopPositionInfo[2])
            }
        }
        observeData(presenter.getStoreShopLiveData()) { storeShopInfo ->
            PermissionUtil.requestPermissions(requireActivity(),  object: PermissionCallback {
                override fun onGranted() {
                    ShopApp.getInstance().let {
                        LocationUtil.updateLocation(it)
                        val location = LocationUtil.lastKnownLocation
                        var lat = 0.0
                        var lon = 0.0
                        if(location != null){
                            lat = location.latitude
                            lon = location.longitude
                        }
                        // A null event still triggers the permission request, but no store is
                        // loaded.
                        if(storeShopInfo != null){
                            presenter.loadStoreShop(lat, lon, storeShopInfo.first as IntArray, storeShopInfo.second as ElementInfo)
                        }
                    }
                }

                override fun onDenied() {
                    if(storeShopInfo != null){
                        presenter.loadStoreShop(0.0, 0.0, storeShopInfo.first as IntArray, storeShopInfo.second as ElementInfo)
                    }
                }

                override fun onComplete() {
                    // The completion callback only logs and has no effect on loading.
                    Logger.error(logTag, "onResult")
                }
            },  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        LiveEventBus.get<String>("notify_user_log_out")
            .observe(this@StoreHomeFragment){
                // Both logout and login reload every registered daily-pick position, so follow
                // state and picks match the new account.
                onUserLogout(it)
            }
        LiveEventBus.get<String>("notify_user_login")
            .observe(this@StoreHomeFragment){
                onUserLogin(it)
            }
    }

    private fun handleButtonClick(
        view: View?,
        element: ElementInfo?,
        buttonInfo: ButtonInfo?
    ) {
        // Only a "store-menu" element with a "native" button gets in-app routing. Every other
        // button opens its gotoUrl.
        if (TextUtils.equals(element?.name, "store-menu") && TextUtils.equals(
                buttonInfo?.type,
                "native"
            )
        ) {
            // The "product" check is case-sensitive. When no "shop-guide" handler is registered,
            // the click does nothing.
            if (buttonInfo?.gotoUrl?.let { it.contains("product", false) } == true) {
                val navigator = Navigator2.findHandler("shop-guide")
                navigator?.run {
                    navigator.handle(RetryRequest.Builder().setIntent(Intent().putExtra("title", buttonInfo.text)).build())
                }
            } else {
                // All other native menu buttons go to the phone product route with the button's
                // title, URL and anchor.
                ARouter.getInstance().build("/product/phone")
                    .withString("Title",
                        buttonInfo?.text
                    ).withString(
                        "Url",
                        buttonInfo?.gotoUrl
                    ).withString("anchor", buttonInfo?.anchor).navigation()
            }
        } else {
            UrlUtils.openUrl(activity, buttonInfo?.gotoUrl)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ShopComponentIds.noticeClose -> {
                binding?.linearLayout?.visibility = View.GONE
                // The close type and time are saved only when the notice has a non-empty type, and
                // they feed isNoticeDismissedToday. The close event is sent even when nothing was
                // saved.
                if (notice?.type?.isNotEmpty() == true) {
                    PrefUtils.putString(context, "pref_key_home_notice_closed_type", notice?.type)
                    PrefUtils.putLong(context, "pref_key_home_notice_closed_time", System.currentTimeMillis())
                }
                if (notice != null) {
                    presenter.sendEmergencyNotify("821", "notify_close", false, "click", notice!!)
                }
            }

            ShopComponentIds.noticeContent -> {
                val activity = this.activity
                if (notice != null && !TextUtils.isEmpty(notice!!.content) && activity != null) {
                    // The two type checks are independent. Type "2" opens the help page only for
                    // logged-in users, and type "1" opens the notice URL only when it is
                    // non-empty. Every content click still sends the "820" event.
                    if ("2".equals(notice?.type, ignoreCase = true)) {
                        val account = AccountManager.getInstance()
                        if(account.isLogin){
                            val customerUrl = ConnectionHelper.getHelpUrl()
                            val aIntent = Intent(this.activity, WebActivity::class.java)
                            aIntent.putExtra("url", customerUrl)
                            activity.startActivity(aIntent)
                        }
                    }
                    if (notice != null) {
                        if ("1".equals(notice?.type, ignoreCase = true) && !TextUtils.isEmpty(notice?.url)) {
                            val url = notice!!.url
                            val aIntent = Intent(this.activity, WebActivity::class.java)
                            aIntent.putExtra("url", url)
                            activity.startActivity(aIntent)
                        }
                        presenter.sendEmergencyNotify("820", "notify", true, "click", notice!!)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AccountManager.getInstance().setLoginListener(null)
        // Scoped requests that are still pending are released along with the fragment.
        RequestScope.releaseAll()
    }

    override fun onErrorButtonClick() {
        // The error button runs the same path as pull-to-refresh.
        onRefresh()
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // The resume time is stored for page timing; the load-time observer reports the render
        // time.
        PageTimer.lastResumeTime = System.currentTimeMillis()
    }

    @Override
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The view is inflated with attachToRoot false; the fragment framework attaches the root
        // itself.
        binding = RefreshPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible records a store page view. Becoming hidden resets the status bar text
        // colour, but only while the activity is still alive.
        if (isVisibleToUser) {
            presenter.trackStoreView()
        } else {
            if(isActivityAlive()) {
                StatusBarUtil.setStatusTextColor(requireActivity().window, true)
            }
        }
    }

    override fun loadData(isRefresh: Boolean) {
        if (CountryConfig.isIndia()) {
            // The virtual view is loaded only for India and is requested before the component
            // list.
            presenter.loadVirtualView()
        }
        val itemCount = adapter?.itemCount ?: 0
        // The loading view is told whether items already exist, so a refresh can keep the current
        // list visible. The layouts observer stops it when the result arrives.
        if (itemCount == 0) {
            binding?.loadingView?.startLoading(false)
        } else {
            binding?.loadingView?.startLoading(true)
        }
        presenter.loadHomeComponents()
    }
}
