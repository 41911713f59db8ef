/*
 * Shows a category screen with two lists: recommendList holds the tabs and productList holds the
 * category content, kept in step by two SparseIntArray position maps that the view model builds
 * along with the data. Tapping a tab scrolls the content list to the mapped row and pauses
 * scroll-driven tab syncing and exposure tracking until the content list goes idle. Scrolling the
 * content list selects the matching tab and scrolls the tab list to it. Data, errors and timings
 * arrive through LiveData observers registered in initView, and clicks on content items build a
 * TrackEventBean per view type, send it and open the link through the view model.
 */
package category2

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.category2.CategoryViewModel
import app.resources4.LayoutIds
import app.ui.binding.LoadingListBinding
import app.util3.LocaleUtils
import analytics2.GaEventTracker
import com.mi.global.category.adapter.v41.CategoryChildV4AdapterNew
import com.mi.global.category.adapter.v41.CategoryTabV4AdapterNew
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.newmodel.category.ProductInfo
import com.mi.global.shopcomponents.ui.LazyLoadFragment2
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.removeInvisibleChars
import com.xiaomi.elementcell.bean.TrackEventBean
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import tracking.ItemClickTracker
import decoration.SpaceItemDecoration
import app.category.RecyclerExposureHelper
import tracking.TabScrollHelper
import exposure.ExposureCallback
import tracking.TabScrollCallback

class CategoryFragment : LazyLoadFragment2<LoadingListBinding>() {
    companion object {
        fun newInstance() = CategoryFragment()
    }

    private val tag = CategoryFragment::class.java.simpleName
    /**
     * Built on first access without synchronization; the fragment's tag is passed to Koin as the
     * definition parameter.
     */
    private val viewModel: CategoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CategoryViewModel>(parameters = { parametersOf(tag) })
    }

    /**
     * Both adapters start empty and are filled by replaceData when resultLiveData delivers
     * categories.
     */
    private var mChildAdapter = CategoryChildV4AdapterNew(LayoutIds.categoryChildLayout, ArrayList())
    private var mTabAdapter = CategoryTabV4AdapterNew(ArrayList())

    // 映射关系：分类项位置 -> 标签项位置
    private lateinit var catToTabPosMap: SparseIntArray

    // 映射关系：标签项位置 -> 分类项位置
    private lateinit var tabToCatPosMap: SparseIntArray

    /**
     * Null until setupScrollListeners runs from initView, so setScrollEnabled and
     * setUserVisibleHint calls before then do nothing through the safe calls.
     */
    private var tabScrollController: TabScrollHelper? = null
    private var exposureController: RecyclerExposureHelper<*>? = null
    /**
     * Lets the first visible hint enable exposure and tab syncing exactly once.
     */
    private var initialLoadPending = true
    /**
     * Set false by the item-click callback passed to openCategoryLink and set true again when
     * exposeTracker emits; while false, content scrolling leaves the tab selection alone.
     */
    private var canAutoScrollTab = true

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = LoadingListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Syncing is disabled only when the selection actually changes, so the scroll below does not
     * bounce the tab highlight through the tabs it passes; re-tapping the current tab still
     * scrolls its section back into place.
     */
    private fun onTabSelected(tabPosition: Int) {
        if (mTabAdapter.selectedPosition != tabPosition) {
            mTabAdapter.selectPosition(tabPosition)
            setScrollEnabled(false)
        }

        binding?.productList?.apply {
            // SparseIntArray returns 0 for a missing key, so an unmapped tab scrolls to the top;
            // for example, if tab 2 maps to content row 7, row 7 is scrolled to the top.
            smoothScrollToPosition(this, tabToCatPosMap[tabPosition])
        }
    }

    private fun setupScrollListeners() {
        binding?.let { binding ->
            // 初始化曝光跟踪控制器
            exposureController = RecyclerExposureHelper(
                binding.productList,
                exposureListener = object : ExposureCallback<TrackEventBean> {
                    override fun onExposure(
                        data: TrackEventBean,
                        position: Int,
                        isExposed: Boolean
                    ) {
                        if (isExposed) {
                            GaEventTracker.trackBasic(data)
                            viewModel.trackEvent(data)
                        }
                    }
                }, lifecycleOwner = this
            )

            // 初始化标签滚动控制器
            tabScrollController = TabScrollHelper(
                binding.productList, 40,
                object : TabScrollCallback {
                    // Receives a content-list position and maps it back to a tab; the tab list
                    // only moves when syncing is allowed and the tab differs from the current
                    // selection.
                    override fun onItemScrolled(position: Int) {
                        val tabIndex = catToTabPosMap[position]
                        if (canAutoScrollTab && tabIndex != mTabAdapter.selectedPosition) {
                            mTabAdapter.selectPosition(tabIndex)
                            binding.recommendList.let {
                                smoothScrollToPosition(it, tabIndex)
                            }
                        }
                    }
                })

            // Fires on every return to idle, including after user drags, and re-enables what
            // onTabSelected paused.
            binding.productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setScrollEnabled(true)
                    }
                }
            })
        }
    }

    /**
     * 平滑滚动 RecyclerView 到指定位置
     * @param recyclerView 要滚动的 RecyclerView
     * @param position 目标位置
     */
    private fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
        // Only an upper bound is checked; a position at or past itemCount is ignored, and any
        // exception is printed instead of propagating.
        try {
            recyclerView.adapter?.let { adapter ->
                if (position < adapter.itemCount) {
                    val scroller = object : LinearSmoothScroller(recyclerView.context) {
                        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item ends
                        // aligned with the top of the list rather than just made visible.
                        override fun getVerticalSnapPreference(): Int = -1

                        override fun onStop() {
                            super.onStop()
                        }
                    }
                    scroller.targetPosition = position

                    // Scrolling only happens for a LinearLayoutManager, which both lists are given
                    // in initView.
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        (recyclerView.layoutManager as LinearLayoutManager)
                            .startSmoothScroll(scroller)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tab syncing and exposure tracking are always paused and resumed together.
     */
    private fun setScrollEnabled(enabled: Boolean) {
        tabScrollController?.setEnabled(enabled)
        if (enabled) exposureController?.resumeExposure() else exposureController?.pauseExposure()
    }

    override fun initView() {
        // With custom locale disabled, the top padding is dpToPx(45) plus 90 raw pixels.
        if (!LocaleUtils.isCustomLocaleEnabled()) {
            binding!!.root.setPadding(
                0,
                DensityUtil.dpToPx(45f) + 90,
                0,
                0
            )
        }

        binding!!.let {
            it.productList.apply {
                addItemDecoration(SpaceItemDecoration(DensityUtil.dpToPx(17f)))
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = mChildAdapter
            }

            it.recommendList.apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = mTabAdapter
            }
        }

        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            onTabSelected(position)
        }

        observeData(viewModel.elapsedTimeLiveData) { time ->
            time?.let {
                recorderPageRenderTime(
                    time, 230L, "CategoryFragmentV41",
                    "category", "/category"
                )
            }
        }

        observeData(viewModel.resultLiveData) {
            if (it != null) {
                binding!!.recommendList.visibility = View.VISIBLE
                binding!!.productList.visibility = View.VISIBLE
                val children = it.data?.children
                if (children != null) {
                    // buildDisplayList returns four parts: first is the tab list, second the
                    // content items, third the content-to-tab map and fourth the tab-to-content
                    // map.
                    val result = viewModel.buildDisplayList(children.toList())

                    mChildAdapter.replaceData(result.second)
                    // With more than one tab and a multi-child product first, tab 1 is
                    // preselected; this is set before replaceData so the tabs bind with it.
                    if (result.first.size > 1 && CategoryTabV4AdapterNew.isMultiChildProduct(
                            result.first[0]
                        )
                    ) {
                        mTabAdapter.selectedPosition = 1
                    }
                    mTabAdapter.replaceData(result.first)

                    catToTabPosMap = result.third
                    tabToCatPosMap = result.fourth
                }
            }
            // The loading view is hidden even when the result or its children are null.
            binding?.emptyView?.visibility = View.GONE
            binding?.emptyView?.stopLoading(true)
        }

        binding?.emptyView?.setOnErrorReloadButtonClick {
            loadData(false)
        }

        // Any emission from thirdUtil shows the network error state and hides both lists; the
        // reload button above calls loadData(false) again.
        observeData(viewModel.apiClient.thirdUtil) { errorData ->
            binding?.emptyView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
            binding!!.productList.visibility = View.GONE
            binding!!.recommendList.visibility = View.GONE
        }

        mChildAdapter.setClickListener(object : ItemClickTracker<CategoryItemV4> {
            override fun onItemClick(
                item: CategoryItemV4,
                viewType: Int,
                position: Int
            ) {
                val eventBean = TrackEventBean()
                eventBean.setB("107")
                eventBean.setD(0)
                eventBean.setE("16719")
                eventBean.pageClass = "CategoryFragmentV41"
                eventBean.pageType = "category"
                eventBean.gaEventName = "click"
                // Builds a title such as "Empty_phones_tv" from the parent and category tags,
                // skipping any tag that is null.
                val channelId = StringBuilder()
                channelId.append("Empty")
                if (item.parentCatTag != null) {
                    channelId.append("_").append(item.parentCatTag)
                }
                if (item.categoryTag != null) {
                    channelId.append("_").append(item.categoryTag)
                }

                eventBean.elementTitle = channelId.toString().removeInvisibleChars()
                // The view type selects the element name, the C field and the link source; other
                // types keep only the common fields set above.
                when (viewType) {
                    0 -> {
                        eventBean.setC("category_banner")
                        eventBean.elementName = "category_banner"
                        eventBean.link = item.getAd()?.url
                    }
                    -1 -> {
                        eventBean.setC("category_story")
                        eventBean.elementName = "category_story"
                        eventBean.link = item.url
                    }
                    2 -> {
                        eventBean.elementName = "third_category"
                        eventBean.setC("third_category")
                        eventBean.link = item.url
                    }
                    3 -> {
                        eventBean.gaEventName = "select_item"
                        eventBean.elementName = "category_spu"
                        eventBean.setC("category_spu")
                        // For type 3 the position indexes item.products, not the adapter; the
                        // product name is appended to the title, and the link is the first
                        // button's gotoUrl or an empty string.
                        val products: ProductInfo = item.products[position] as ProductInfo
                        eventBean.elementTitle =
                            eventBean.elementTitle + ("_" + products.name).removeInvisibleChars()
                        val buttons = products.buttons
                        val linkUrl = buttons?.firstOrNull()?.gotoUrl ?: ""
                        eventBean.link = linkUrl
                        eventBean.itemId = products.itemId.toString()
                        eventBean.itemName = products.name
                        eventBean.itemCategory = products.itemCategory
                        eventBean.itemCategory2 = products.itemCategory2
                    }
                    4 -> {
                        val addonURL: CategoryItemV4.AddonURL =
                            item.addonUrl[position] as CategoryItemV4.AddonURL
                        eventBean.elementName = addonURL.name
                        eventBean.link = addonURL.gotoUrl
                        eventBean.setC(addonURL.name)
                    }
                    else -> {}
                }

                // Product clicks go through trackBasic; every other type is sent with
                // trackWithReferrer.
                if (viewType == 3) {
                    GaEventTracker.trackBasic(eventBean)
                } else {
                    GaEventTracker.trackWithReferrer(eventBean)
                }
                // The callback disables content-to-tab syncing so scrolling caused by opening the
                // link does not move the tab highlight.
                viewModel.openCategoryLink(
                    activity,
                    eventBean.link, viewType, item, eventBean.elementName
                ) { //当用户点击某个分类时，先禁用联动效果
                    canAutoScrollTab = false
                }
            }
        })
        // Runs after the lists receive their layout managers and adapters, since both helpers
        // attach to productList.
        setupScrollListeners()

        observeData(viewModel.exposeTracker)  {
            //当点击完分类之后，滚动恢复之后，分类与tab需要重新联动
            canAutoScrollTab = true
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Failures from starting the countdown are printed and do not stop onResume.
            viewModel.startCountdown(1, 200)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Exposure and tab syncing are enabled on the first time the page becomes visible, while a
        // page-show event is tracked on every visible hint.
        if (isVisibleToUser && initialLoadPending) {
            initialLoadPending = false
            exposureController?.resumeExposure()
            tabScrollController?.setEnabled(true)
        }

        if (isVisibleToUser) {
            viewModel.trackPageShow()
        }
    }


    /**
     * isLazyLoad is not used; the loading view starts and the view model fetches categories, with
     * results arriving through resultLiveData or thirdUtil.
     */
    override fun loadData(isLazyLoad: Boolean) {
        binding?.emptyView?.startLoading(false)
        viewModel.loadCategories()
    }


}
