/*
 * Shows a paged product list for one category, with a drop-down menu of three tabs: category, sort
 * and filter. Each choice in the menu updates the shared query state (catId, sortId and the stock
 * and sale flags), resets pageIndex and hasMore, and calls reloadProducts, which asks the view
 * model for a page. The reply comes back through the productLiveData observer, which fills
 * productBuffer, advances pageIndex and has renderView replace or extend the adapter's list.
 * Regions other than Russia get an expandable category tree in a RecyclerView, and Russia gets a
 * flat ListView. Exposures and clicks of categories, sort options, filters and products are
 * reported to the tracking view model along the way.
 */
package com.mi.global.product.ui.list

import app.ui.AccessibilityHelper
import analytics.CategoryListAdapter
import analytics.ProductListGA4PresetData
import android.content.Intent
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import shop.binding.RadioChoiceBinding
import shop.binding.ViewModelBinding
import app.cart2.CartNavigator
import category.CategoryItem
import category.ExpandableCategory
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mi.global.product.ui.list.adapter.ProductListQuickAdapter
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.search.ProductList.AllCategoriesBean
import com.mi.global.shopcomponents.newmodel.search.ProductList.ProductBean
import com.mi.global.shopcomponents.search.SearchActivity
import com.mi.global.shopcomponents.util.isEmptyString
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.widget.EmptyLoadingView
import com.xiaomi.elementcell.bean.MarketingTag
import com.xiaomi.elementcell.font.FontManager
import com.xiaomi.elementcell.font.FontManager.FontWeight
import app.util3.CountryConfig
import exposure.ExposureCallback
import app.loadmore.LoadMoreFooter
import app.locale.RegionManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.category.RecyclerExposureHelper
import app.category.CategoryClickListener
import app.category.ListExposureHelper
import app.phonehome.TrackingViewModel

@Route(path = "/product/list")
class ProductListActivity : CommonBaseActivity<ViewModelBinding>(),
    EmptyLoadingView.ErrorButtonClickListener {

    /**
     * Applied as the screen title in initView only when it is not empty.
     */
    @Autowired(name = "Title")
    @JvmField
    var title: String = ""

    /**
     * Koin builds the view model and hands it this class's simple name as its parameter.
     */
    internal val viewModel: TrackingViewModel by viewModel {
        parametersOf(
            ProductListActivity::class.java.simpleName
        )
    }

    /**
     * Assigned only by buildListView when canSelect is true; renderView reads it on every first
     * page, so the category ListView must be built even in regions that show the tree.
     */
    private lateinit var typeAdapter: CategoryListAdapter
    private lateinit var mAdapter: ProductListQuickAdapter
    private lateinit var filterViewBinding: RadioChoiceBinding
    /**
     * Flat category list for the Russian region; it is replaced by each response's allCategories,
     * with an "All" entry put in front.
     */
    private var categoryList: MutableList<AllCategoriesBean> = mutableListOf()
    /**
     * Collects the products of one response only; it is emptied right after renderView uses it.
     */
    private val productBuffer = mutableListOf<ProductBean>()
    /**
     * Lets the loading-view observers act only while a new query loads; reloadProducts sets it and
     * the firstUtil observer clears it.
     */
    private var isLoading = true
    /**
     * Makes the flat-list tab text follow catId on the first response only.
     */
    private var firstCategoryInit = true
    /**
     * Sent with every request and cleared when a page comes back with no products; each new query
     * sets it back to true.
     */
    private var hasMore = true
    /**
     * Its order must match the headers list built later: category, sort, filter.
     */
    private val headerViews = mutableListOf<View>()
    /**
     * The same list object is shared with categoryAdapter, so buildCategoryTree clears and refills
     * it rather than replacing it.
     */
    private val categoryTree: MutableList<ExpandableCategory> = mutableListOf()
    private val categoryAdapter = ExpandableItemAdapter(categoryTree)

    /**
     * Reports exposure of category tree rows; group rows report their name and child rows report
     * source and name joined by an underscore.
     */
    private fun setupExposure(view: RecyclerView) {
        exposureHelper = RecyclerExposureHelper(
            recyclerView = view,
            exposureListener = object : ExposureCallback<Any> {
                override fun onExposure(bindExposureData: Any, position: Int, shouldReport: Boolean) {
                    if (shouldReport) {
                        // For example, a CategoryItem with source Phones and name All reports
                        // "Phones_All". Any other row type reports an empty tag.
                        val tag = when (bindExposureData) {
                            is ExpandableCategory -> bindExposureData.getName()
                            is CategoryItem -> "${bindExposureData.getSource()}_${bindExposureData.getName()}"
                            else -> ""
                        }
                        viewModel.trackExpose(tag, "subcategory")
                    }
                }
            },
            lifecycleOwner = this
        )
    }

    /**
     * A category with children gets an extra first child named "All" that carries the parent's own
     * cat_id, so picking it loads the whole parent category. The parent's id and name are passed
     * to every child.
     */
    private fun buildCategoryItem(bean: AllCategoriesBean): ExpandableCategory {
        val expandableItem = ExpandableCategory(bean)
        val child = bean.child
        // A null or empty child list gives a group with no sub items, which the click handler
        // selects directly instead of expanding.
        if (child != null && child.size > 0) {
            val firstModelItem = AllCategoriesBean(
                bean.cat_id,
                getString(R.string.product_list_all),
                bean.cat_tag
            )
            val firstItem = CategoryItem(firstModelItem, bean.cat_id, bean.cat_name)
            expandableItem.addSubItem(firstItem)
            for (b in child) {
                val item = CategoryItem(b, bean.cat_id, bean.cat_name)
                expandableItem.addSubItem(item)
            }
        }
        return expandableItem
    }

    /**
     * Rebuilds the tree as a root "All" entry with id "0", then the children of each level-1
     * category and each level-2 category itself; categories of any other level are left out.
     */
    private fun buildCategoryTree(categories: List<AllCategoriesBean>) {
        categoryTree.clear()
        categoryTree += ExpandableCategory(
            AllCategoriesBean(
                "0",
                getString(R.string.product_list_all)
            )
        )
        categories.forEach { category ->
            when (category.cat_level) {
                1L ->
                    category.child?.forEach { subCategory ->
                        categoryTree += buildCategoryItem(subCategory)
                    }
                2L ->
                    categoryTree += buildCategoryItem(category)
            }
        }
        // If catId names a top-level group, that group is used for the menu. Otherwise every
        // group's children are searched, and a match sets the parent's id as the auto-expand
        // keyword while the child's name is used as the tab text.
        val defaultCategory = categoryTree.find { it.getId() == catId }
        if (defaultCategory != null) {
            updateCategoryMenu(catId, defaultCategory.getName() ?: "")
        } else {
            categoryTree.forEach { parent ->
                parent.subItems?.filterIsInstance<CategoryItem>()?.find { it.getId() == catId }?.let {
                    updateCategoryMenu(it.getParentId() ?: "", it.getName() ?: "")
                }
            }
        }

        // The adapter is given the refilled tree only after the menu has been updated.
        categoryAdapter.setNewData(categoryTree)
    }

    /**
     * Each option's cat_id is the sort code sent as sortId, and the sort click handler maps the
     * same ids to tracking names. The list is lazy so that getString runs only once the activity
     * is in use.
     */
    private val sortOptions by lazy {
        listOf(
            AllCategoriesBean("0", getString(R.string.product_list_sort_relevance)),
            AllCategoriesBean("1", getString(R.string.product_list_sort_new)),
            AllCategoriesBean("8", getString(R.string.product_list_sort_price_up)),
            AllCategoriesBean("10", getString(R.string.product_list_sort_price_down))
        )
    }
    /**
     * Filter flags flipped in onClick; they reach a request only through a later reload.
     */
    private var onSaleChecked = false
    private var inStockChecked = false
    /**
     * Number of pages loaded so far for the current query; 0 means nothing has been shown yet.
     */
    private var pageIndex: Int = 0
    private var sortType = "0"
    private var sortId: String = "0"

    /**
     * "0" stands for all categories; the tracking paths leave out the category part when it is
     * "0".
     */
    @Autowired(name = "catId")
    @JvmField
    var catId = "0"

    /**
     * When set, it is the tree's auto-expand keyword, and updateCategoryMenu will not change that
     * keyword.
     */
    @Autowired(name = "mParentCatId")
    @JvmField
    var mParentCatId = ""

    @Autowired(name = "catName")
    @JvmField
    var catName = ""

    @Autowired(name = "parentCatName")
    @JvmField
    var parentCatName = ""

    @Autowired(name = "catTag")
    @JvmField
    var catTag = ""

    /**
     * Middle segment of every tracking path and the page name in the GA4 events.
     */
    private val pageName = "product-list"
    /**
     * Only assigned when the category tree is built, so it stays null in the Russian region, and
     * calls on it are null-safe.
     */
    private var exposureHelper: RecyclerExposureHelper<Any>? = null

    private var listExposureHelper: ListExposureHelper? = null

    fun getCatId(): String = catId

    override fun getLayoutId() = R.layout.product_list_layout

    /**
     * Sets up the toolbar, the three drop-down tabs and the product list, then registers the
     * observers that drive loading, errors, the compare button and paging.
     */
    override fun initView() {
        mToolBar.setRightSearchBtnVisible(true)
        mToolBar.setSearchClickCallback { startActivity(Intent(this, SearchActivity::class.java)) }
        mToolBar.setCartBtnVisible(true)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }

        bindingView.apply {
            lifecycleOwner = this@ProductListActivity
            setViewModel(this@ProductListActivity)
        }

        // Starts paging from scratch before any request is made.
        pageIndex = 0
        hasMore = true

        // Both list views are always built; the category one is shown only in the Russian region,
        // but building it is what sets typeAdapter.
        val categoryView = buildListView(categoryList, true)
        val sortOptionsView = buildListView(sortOptions, false)

        // Inflated with no parent so its root can become a drop-down tab. The activity is bound as
        // handler, and onClick handles the ids checkbox_in_stock, checkbox_on_sale, item and
        // tv_product_tag.
        filterViewBinding = DataBindingUtil.inflate<RadioChoiceBinding>(
            layoutInflater,
            R.layout.product_list_filter_layout,
            null,
            false
        ).apply {
            lifecycleOwner = this@ProductListActivity
            setHandler(this@ProductListActivity)
            val tf: Typeface =
                FontManager.getTypefaceForWeight(this@ProductListActivity, FontWeight.REGULAR)
            this.radioSecond.typeface = tf
            this.radioFirst.typeface = tf
            // The radio buttons are announced as checkboxes because onClick flips each one on its
            // own, like a checkbox.
            this.radioSecond.accessibilityDelegate =
                AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name)
            this.radioFirst.accessibilityDelegate =
                AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name)

            this.title.accessibilityDelegate =
                AccessibilityHelper.createButtonDelegate()

        }
        // Regions other than Russia get the expandable tree; Russia falls through to the flat
        // ListView.
        if (RegionManager.isNotRussian()) {
            val expandListView = LayoutInflater.from(this@ProductListActivity)
                .inflate(R.layout.product_list_category, null, false) as ConstraintLayout
            val expandableView = expandListView.findViewById<RecyclerView>(R.id.category_list)
            // The RecyclerView is detached from its inflated parent because Android will not add a
            // view that already has a parent to another container.
            expandListView.removeView(expandableView)
            expandableView.layoutManager = LinearLayoutManager(this@ProductListActivity)
            expandableView.adapter = categoryAdapter
            // View types 2 and 3 are allowed no recycled views, so rows of those types are never
            // reused from the pool.
            val poolCacheSize = 2
            val pool = RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(poolCacheSize, 0)
                setMaxRecycledViews(poolCacheSize + 1, 0)
            }
            expandableView.setRecycledViewPool(pool)
            // A parent id given by the route decides which group opens on its own.
            if (!TextUtils.isEmpty(mParentCatId)) {
                categoryAdapter.setAutoExpandKeyword(mParentCatId)
            }

            setupExposure(expandableView)

            // Taps on a group with children expand or collapse it and keep only one group open;
            // taps on a childless group or on a child select that category and reload.
            categoryAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                if (item == null) {
                    return@setOnItemClickListener
                }
                if (item is ExpandableCategory) {
                    if (item.hasSubItem()) {
                        // Cached exposures are dropped when the group's rows go away.
                        if (item.isExpanded) {
                            //Collapse current
                            adapter.collapse(position)
                            exposureHelper?.removeCachedExposures()
                            item.markCollapsed(true)
                        } else {
                            val expandableAdapter =
                                adapter as ExpandableItemAdapter<*>
                            // Index of the group that is open now, or null if none is open.
                            val selected = expandableAdapter.getSelectedIndex()
                            if (selected != null) {
                                // Collapsing the open group removes its child rows, so any
                                // position below it moves up by the returned count. For example,
                                // if group 2 had 4 children and group 8 is tapped, group 8 is
                                // expanded at 8 - 4 = 4.
                                val itemCount =
                                    expandableAdapter.collapse(selected, true, true)
                                exposureHelper?.removeCachedExposures()
                                item.markCollapsed(true)
                                //Collapse selected and expand new
                                val newPosition =
                                    if (position > selected) {
                                        position - itemCount
                                    } else {
                                        position
                                    }
                                expandableAdapter.expand(newPosition, true, true)
                                exposureHelper?.resumeExposure()
                                // The scroll is delayed by 100 ms so it runs after the expanded
                                // rows have been added.
                                expandableView.postDelayed({
                                    viewModel.scrollToPosition(
                                        expandableView,
                                        newPosition
                                    )
                                }, 100L)
                                // Stores the shifted position so the next tap collapses the right
                                // group.
                                expandableAdapter.setSelectedIndex(newPosition)
                            } else {
                                expandableAdapter.expand(position)
                                expandableAdapter.setSelectedIndex(position)
                                expandableView.postDelayed({
                                    viewModel.scrollToPosition(
                                        expandableView,
                                        position
                                    )
                                }, 100L)
                            }
                            item.markCollapsed(false)
                            trackSubcategoryClick(item.getName())
                        }
                    } else {
                        // A childless group is selected directly, and its own id becomes the
                        // keyword that keeps it highlighted and expanded.
                        val expandableAdapter = adapter as ExpandableItemAdapter<*>
                        expandableAdapter.setAutoExpandAllowed(true)
                        expandableAdapter.setAutoExpandKeyword(item.getId())
                        selectCategory(item.getId(), item.getName(), item.getName(), item.getTag())
                        trackSubcategoryClick(item.getName())
                    }
                } else if (item is CategoryItem) {
                    // The parent's id is the keyword, so the parent stays expanded after the
                    // reload.
                    val expandableAdapter = adapter as ExpandableItemAdapter<*>
                    expandableAdapter.setAutoExpandKeyword(item.getParentId())
                    expandableAdapter.setAutoExpandAllowed(true)
                    // For the synthetic "All" child the parent's name (source) is used as title
                    // and tab text, while catName still receives the child's own name. The
                    // comparison is case-sensitive.
                    val name = if (item.getName().equals(
                            getString(R.string.product_list_all),
                            false
                        )
                    ) item.getSource() else item.getName()
                    selectCategory(item.getId(), item.getName(), name, item.getTag())
                    trackSubcategoryClick(item.getSource() + "_" + item.getName())
                }
            }
            headerViews.add(expandableView)
        } else {
            headerViews.add(categoryView)
        }

        headerViews.add(sortOptionsView)
        val filterView = filterViewBinding.root
        headerViews.add(filterView)

        bindingView.run {
            // One span, so products appear in a single vertical column.
            recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            mAdapter = ProductListQuickAdapter(R.layout.product_list_item, this@ProductListActivity)
            recyclerView.adapter = mAdapter
            mAdapter.setLoadMoreView(LoadMoreFooter())
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            mAdapter.setEnableLoadMore(true)
            // Load-more asks for the next page with the current pageIndex while hasMore holds;
            // otherwise it shows the end footer. It calls initData and not reloadProducts, so
            // isLoading stays false and the full-screen loading view is not shown.
            mAdapter.setOnLoadMoreListener({
                if (hasMore) {
                    initData()
                } else {
                    mAdapter.loadMoreEnd()
                }
            }, recyclerView)
            // Item clicks do nothing here.
            mAdapter.setOnItemClickListener { _, _, _ -> }

            // The helper is not kept in a field; it is given this activity as lifecycle owner.
            RecyclerExposureHelper(
                recyclerView = recyclerView,
                exposureListener = object : ExposureCallback<ProductBean> {
                    override fun onExposure(bindExposureData: ProductBean, position: Int, shouldReport: Boolean) {
                        exposeProduct(bindExposureData, position, shouldReport)
                    }

                    fun exposeProduct(
                        product: ProductBean,
                        position: Int,
                        shouldReport: Boolean
                    ) {
                        if (shouldReport) {
                            val name = product.name
                            val sku = product.id
                            val region = RegionManager.region
                            // For catId 12 and catName Phones the path is
                            // /<region>/product-list/12-Phones/; for catId "0" it ends at
                            // /product-list/.
                            val pageCategoryPrefix =
                                if (catId == "0") "" else catId + "-" + catName + "/"
                            val pageCategory = "/$region/${pageName}/$pageCategoryPrefix"
                            this@ProductListActivity.viewModel.trackEvent(
                                eventName = "expose",
                                name = "28",
                                c = "6",
                                sort = position,
                                tab = "16932",
                                market = pageCategory,
                                page = name,
                                eventLabel = sku
                            )
                            // d is the 0-based position, while index counts from 1.
                            product.apply {
                                this@ProductListActivity.viewModel.trackProductEvent(
                                    ProductListGA4PresetData(
                                        eventName = "view_item_list",
                                        eventType = "expose",
                                        b = pageName,
                                        c = "card",
                                        d = position,
                                        e = "16756",
                                        itemListName = name,
                                        itemCategory = name,
                                        itemCategory2 = "",
                                        itemListId = "card",
                                        index = position + 1,
                                        itemBrand = gA4SetTag(marketing_tags),
                                        itemId = id,
                                        itemName = id,
                                        elementName = "card",
                                        elementTitle = name
                                    )
                                )
                            }
                        }
                    }
                },
                lifecycleOwner = this@ProductListActivity
            )
        }

        val dropDownMenu = bindingView.dropDownMenu
        // Only India limits the drop-down menu to 45% of its height.
        if (CountryConfig.isIndia()) {
            dropDownMenu.setMenuHeightPercent(0.45f)
        }
        // Starting labels of the three tabs, in the same order as headerViews.
        val headers = listOf(
            getString(R.string.product_list_all),
            getString(R.string.product_list_sort_relevance),
            getString(R.string.product_list_filter)
        )
        dropDownMenu.setTabs(
            headers,
            headerViews
        )
        // A sort choice updates the tab text and sortId, reports the click, then restarts paging
        // with the other query values unchanged.
        sortOptionsView.setOnItemClickListener { _, _, pos, _ ->
            val option = sortOptions[pos]
            bindingView.dropDownMenu.setTabText(option.cat_name)
            bindingView.dropDownMenu.closePopup()
            sortId = option.cat_id
            val name = when (sortId) {
                "0" -> "relevance"
                "1" -> "new"
                "8" -> "price_up"
                "10" -> "price_down"
                else -> ""
            }
            val pathResult =
                "/${RegionManager.region}/${pageName}/${if (catId == "0") "" else catId + "-" + catName + "/"}"

            viewModel.trackEvent("click", "28", "5", pos, "16930", market = pathResult, eventCategory = name)
            val op = option.cat_name
            TrackingViewModel.reportEvent(
                ProductListGA4PresetData(
                    "click", "click", pageName, "tag", 0,
                    "16719",
                    elementName = "tag", elementTitle = op
                )
            )
            pageIndex = 0
            hasMore = true
            reloadProducts()
        }

        // pos indexes categoryList, which renderView pushes into typeAdapter on each first page.
        // catId, catName and catTag are set before the tracking path is built, so the path shows
        // the new category.
        categoryView.setOnItemClickListener { _, _, pos, _ ->
            catId = categoryList[pos].cat_id
            catName = categoryList[pos].cat_name
            catTag = categoryList[pos].cat_tag
            val menu = bindingView.dropDownMenu
            val cata = categoryList[pos].cat_name
            val wordtem = pageName
            val top = "/${RegionManager.region}/$wordtem/${if (catId == "0") "" else "$catId-$catName/"}"

            viewModel.trackEvent("click", "28", "3", pos, "16928", market = top, page = cata, eventCategory = wordtem)
            TrackingViewModel.reportEvent(
                ProductListGA4PresetData(
                    c = "3", d = pos,
                    e = "16928",
                    elementName = wordtem, elementTitle = cata
                )
            )
            // A category with no cat_tag is reported as /productlist/undefined.
            viewModel.trackPageView(
                "/productlist/" + if (!TextUtils.isEmpty(categoryList[pos].cat_tag)) categoryList[pos].cat_tag else "undefined",
                categoryList[pos].cat_id,
                categoryList[pos].cat_name,
                categoryList[pos].parent_id,
                categoryList[pos].parent_cate_name
            )
            menu.setTabText(categoryList[pos].cat_name)
            bindingView.dropDownMenu.closePopup()
            pageIndex = 0
            hasMore = true
            reloadProducts()
            // The compare button is requested again for the new category's tag.
            requestTagData(catTag = categoryList[pos].cat_tag)
        }
        // The loading observers ignore events once the activity is gone or no new query is
        // loading, so load-more pages never toggle the full-screen loading view.
        observeData(viewModel.apiClient.secondUtil) {
            if (!BaseActivity.isActivityAlive(this) || !isLoading) {
                return@observeData
            }
            bindingView.emptyView.startLoading(false)
        }
        observeData(viewModel.apiClient.firstUtil) {
            if (!BaseActivity.isActivityAlive(this) || !isLoading) {
                return@observeData
            }
            bindingView.emptyView.stopLoading(true)
            isLoading = false
        }

        bindingView.emptyView.setOnErrorReloadButtonClick(this)
        // A network error hides the menu and the list; onErrorButtonClick shows them again and
        // reloads.
        observeData(viewModel.apiClient.thirdUtil) {
            bindingView.dropDownMenu.visibility = View.INVISIBLE
            bindingView.recyclerView.visibility = View.INVISIBLE
            bindingView.emptyView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
        }
        // Shows the compare container with the returned text and reports its exposure; an empty
        // value hides it.
        observeData(viewModel.compareLiveData) {
            if (isNotEmpty(it)) {
                bindingView.titleText.text = it?.text
                bindingView.container.visibility = View.VISIBLE
                val word = pageName + "_" + catTag

                TrackingViewModel.reportEvent(
                    ProductListGA4PresetData(
                        eventName = "expose", b = "167", c = "2", d = 0,
                        e = "34466",
                        elementName = "compare", c1 = word
                    )
                )
            } else {
                bindingView.container.visibility = View.GONE
            }
        }

        // Each response sets catId to the category the server returned, so the menus and tracking
        // follow that category instead of what was asked for.
        observeData(viewModel.productLiveData) {
            val t1 = SystemClock.elapsedRealtime()
            Logger.log("RENDER - TIME", "ProductListActivity----->$t1")
            if (it?.data != null) {
                catId = it.data.cat
                if (RegionManager.isNotRussian()) {
                    categoryAdapter.setSelectedKeyword(catId)
                    if (it.data.allCategories_level != null && it.data.allCategories_level.size > 0) {
                        buildCategoryTree(it.data.allCategories_level)
                    }
                } else {
                    categoryList = it.data.allCategories
                    if (BaseActivity.isActivityAlive(this) && categoryList.size != 0) {
                        // The "All" entry is only added when the list is not empty and the
                        // activity is still alive.
                        categoryList.add(0, AllCategoriesBean("0", getString(R.string.product_list_all)))
                    }
                    if (firstCategoryInit) {
                        firstCategoryInit = false
                        categoryList.find { category -> catId == category.cat_id }?.let { category ->
                            bindingView.dropDownMenu.setTabTextAt(category.cat_name)
                        }
                    }
                }
                // Example: after a reload pageIndex is 0; 20 products arrive, pageIndex becomes 1
                // and renderView replaces the list. The next load-more sends 1, then pageIndex
                // becomes 2 and the products are appended.
                it.data.dataProvider?.let { module ->
                    module.data?.forEach { wrap ->
                        wrap.product?.let { product ->
                            productBuffer += product
                        }
                    }
                    if (productBuffer.size > 0) {
                        pageIndex++
                        renderView()
                        productBuffer.clear()
                    } else {
                        // An empty first page clears whatever the adapter was showing from the
                        // previous query.
                        if (pageIndex == 0) {
                            mAdapter.setNewData(null)
                        }
                        hasMore = false
                        mAdapter.loadMoreComplete()
                    }
                }
            }
        }
        observeData(viewModel.loadTimeLiveData) { time ->
            time?.let { onLoadDataTime(time) }
        }
    }

    /**
     * label is what the title and tab show, and name is what is stored in catName. A null id falls
     * back to "0". A null tag leaves catTag as it was and skips the compare request.
     */
    private fun selectCategory(
        id: String?,
        name: String?,
        label: String?,
        tag: String?
    ) {
        setTitle(label)
        bindingView.dropDownMenu.setTabText(label ?: "")
        bindingView.dropDownMenu.closePopup()
        catId = id ?: "0"
        catName = name ?: ""
        categoryAdapter.setSelectedKeyword(catId)

        pageIndex = 0
        hasMore = true
        reloadProducts()
        tag?.run {
            catTag = this
            requestTagData(catTag)
        }
    }

    private fun trackSubcategoryClick(name: String?) {
        TrackingViewModel.reportEvent(
            ProductListGA4PresetData(
                "click", "click", pageName, "subcategory", 0,
                "16719",
                elementName = "subcategory", elementTitle = name
            )
        )
    }

    /**
     * Callers set pageIndex and hasMore first; setting isLoading lets the loading observers show
     * and then hide the loading view for this query.
     */
    private fun reloadProducts() {
        isLoading = true
        initData()
    }

    private fun requestTagData(catTag: String) {
        viewModel.loadCompareButton(catTag)
    }

    /**
     * The tab text always changes, but the auto-expand keyword does not when a parent id came from
     * the route.
     */
    private fun updateCategoryMenu(id: String, name: String) {
        if (TextUtils.isEmpty(mParentCatId)) {
            categoryAdapter.setAutoExpandKeyword(id)
        }
        bindingView.dropDownMenu.setTabTextAt(name)
    }

    /**
     * catName is sent only when catId is empty; otherwise an empty string goes in its place.
     */
    private fun initData() {
        viewModel.loadProducts(
            pageIndex,
            hasMore,
            inStockChecked,
            onSaleChecked,
            sortType,
            sortId,
            catId,
            if (TextUtils.isEmpty(catId)) catName else ""
        )
    }

    /**
     * Page 1 gets a copy of the buffer because the buffer is cleared right after rendering; later
     * pages are appended and the load-more footer is released.
     */
    private fun renderView() {
        if (pageIndex == 1) {
            typeAdapter.updateData(categoryList)
            mAdapter.setNewData(ArrayList<ProductBean>(productBuffer))
        } else {
            mAdapter.addData(productBuffer)
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * Builds a divider-less list for either the categories or the sort options; only the
     * selectable one keeps its adapter in typeAdapter. Each call stores a new ListExposureHelper
     * in the same field.
     */
    fun buildListView(
        categoryList: List<AllCategoriesBean>,
        canSelect: Boolean
    ): ListView {
        val listView = ListView(this@ProductListActivity).apply {
            divider = null
        }
        if (canSelect) {
            typeAdapter = CategoryListAdapter(this@ProductListActivity, categoryList)
            listView.adapter = typeAdapter
        } else {
            listView.adapter = CategoryListAdapter(this@ProductListActivity, categoryList)
        }
        listExposureHelper = ListExposureHelper(
            listView,
            dataList = categoryList,
            callback = object : CategoryClickListener {
                override fun onCategoryClick(info: AllCategoriesBean, position: Int) {
                    viewModel.trackExpose(info.cat_name, "tag")
                }
            }
        )

        listView.isScrollbarFadingEnabled = false
        return listView
    }

    /**
     * Joins the non-empty sub_type values with "::". For example, sub_types new, empty and hot
     * give "new::hot". With no tags, or only empty ones, the result is "".
     */
    fun gA4SetTag(marketingTags: List<MarketingTag>?): String {
        var brand = ""
        if (marketingTags != null && marketingTags.isNotEmpty()) {
            val sb = StringBuilder()
            for (i in marketingTags.indices) {
                if (!TextUtils.isEmpty(marketingTags[i].sub_type)) {
                    sb.append(marketingTags[i].sub_type).append("::")
                }
            }
            // Removes the trailing "::" that the loop always leaves after the last tag it added.
            if (sb.length > 2) {
                brand = sb.substring(0, sb.length - 2)
            }
        }
        return brand
    }

    /**
     * An empty catTag falls back to catName before the products and the compare button are
     * requested.
     */
    override fun loadData(deleted: Boolean) {
        if (isEmptyString(catTag)) {
            catTag = catName
        }
        reloadProducts()
        requestTagData(catTag)
    }

    /**
     * The two checkboxes only flip their flags; a new request is made when the item view is
     * clicked.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.checkbox_in_stock -> {
                    inStockChecked = !inStockChecked
                    viewModel.setRadioChecked(inStockChecked, view as RadioButton)
                }

                R.id.checkbox_on_sale -> {
                    onSaleChecked = !onSaleChecked
                    viewModel.setRadioChecked(onSaleChecked, view as RadioButton)
                }

                R.id.item -> {
                    pageIndex = 0
                    hasMore = true
                    reloadProducts()
                    bindingView.dropDownMenu.closePopup()
                    val sb = StringBuilder()
                    if (onSaleChecked) {
                        sb.append("on_sale/")
                    }
                    if (inStockChecked) {
                        sb.append("in_stock/")
                    }
                    if (sb.isNotEmpty()) {
                        // Removes the trailing slash, so both flags give "on_sale/in_stock" and no
                        // flags give an empty label.
                        sb.deleteCharAt(sb.length - 1)
                    }
                    val name = sb.toString()
                    val path =
                        "/${RegionManager.region}/${pageName}/${if (catId == "0") "" else catId + "-" + catName + "/"}"
                    viewModel.trackEvent("click", "28", "4", 0, "16929", market = path, eventCategory = name)

                    val word = sb.toString()
                    val wordtem = pageName
                    TrackingViewModel.reportEvent(
                        ProductListGA4PresetData(
                            "click", "click", wordtem, "tag", 0,
                            "16719",
                            elementName = "tag", elementTitle = word
                        )
                    )
                }

                // Opens the compare page only when the current compare data has a non-empty
                // gotoURL.
                R.id.tv_product_tag -> {
                    val compareButtonData = viewModel.compareLiveData.value
                    if (isNotEmpty(compareButtonData?.gotoURL)) {
                        WebActivity.launch(this, viewModel.compareLiveData.value!!.gotoURL)
                        val word = pageName + "_" + catTag
                        TrackingViewModel.reportEvent(
                            ProductListGA4PresetData(
                                b = "167", c = "2", d = 0,
                                e = "34467",
                                elementName = "compare", c1 = word
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Undoes what the network-error observer hid, then loads the current query again.
     */
    override fun onErrorButtonClick() {
        bindingView.dropDownMenu.visibility = View.VISIBLE
        bindingView.recyclerView.visibility = View.VISIBLE
        reloadProducts()
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime("ProductListActivity", "product-list", "/product-list")
    }

    /**
     * An empty catId is treated like "0" here, so no category part is added to the path.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(
            "view",
            "28",
            "0",
            1,
            "2864",
            market = "/" + RegionManager.region + "/" + pageName + "/" + (if (TextUtils.isEmpty(catId) || catId == "0") "" else "$catId-$catName/")
        )
        viewModel.trackPageView(
            "/$pageName",
            catId,
            catName,
            mParentCatId,
            parentCatName
        )
    }

    override fun startCartActivity() {
        CartNavigator.openCart(this)
    }
}
