/*
 * Shows a two-column staggered photo feed under a header that holds banners and one or two rows of
 * category tabs, and loads the feed page by page from a collection endpoint. A tab selection, made
 * by the user or by TabBinder when the header is first created, calls requestPage. requestPage
 * posts fetchPhotos to the list, and the response goes through postPhotos and applyPhotos into
 * HomeAdapter, which puts a header at position 0 and a footer at the end. The scroll listener pins
 * the tab container into a separate layout once the header scrolls away, and it asks for the next
 * page near the end of the list. categoryId, query, currentPage and loading are shared by the
 * tabs, the scroll listener and the request callbacks, and event bus subscriptions feed login
 * changes and like counts back into the list.
 */
package app.zalbelor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.google.android.material.tabs.TabLayout
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.zalbelor.activity.BaseZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.model.api.CollectionBean
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorRecyclerView
import com.mi.global.shopcomponents.zalbelor.widget.StaggeredSpacingItemDecoration
import com.mi.global.shopcomponents.ui.LazyLoadFragment
import com.xiaomi.elementcell.font.CamphorTextView
import shop.binding.FrameRecyclerBinding
import com.mi.util.RequestManager
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import app.util2.EventBus
import app.util2.LikeClickListener
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorConfig.BannerConfig
import app.util2.ZalbeLorConfig.ConfigQuery
import app.util2.ZalbeLorConfig.SecondScreenQuery.SecondScreenContentQuery
import app.util2.ZalbeLorConfig.TitleQuery
import app.util2.ZalbeLorViewUtils

/**
 * Built through newInstance, so the position argument read in setUserVisibleHint is set.
 */
class HomeFragment: LazyLoadFragment() {

    /**
     * Created in initViews; HomeAdapter's header creation writes bannerContainer and tabBinder
     * back into this fragment.
     */
    private var adapter: HomeAdapter? = null
    /**
     * Set by HomeAdapter.bindBanner to the second-row tab container; the scroll listener moves its
     * first child into binding.layout and back.
     */
    private var bannerContainer: ViewGroup? = null
    /**
     * Created by bindBanner only when the menu list is non-empty, and released in onDestroyView.
     */
    private var tabBinder: TabBinder? = null
    /**
     * The cid and query sent to the server; fetchPhotos overwrites both on every request, and an
     * empty categoryId stops the scroll listener from paging.
     */
    private var categoryId: String? = null
    private var query: String? = null
    /**
     * True from the moment a request is issued until its success or error callback runs, so
     * scrolling does not issue the same page again meanwhile.
     */
    private var loading = false
    private var lastLoadTime = 0L
    private var firstDisposable: Disposable? = null
    private var secondDisposable: Disposable? = null
    var binding: FrameRecyclerBinding? = null
        private set
    /**
     * -1 means not yet measured; the first scroll event latches it to the container's top, or to 0
     * when there is no container.
     */
    private var headerOffset = -1
    /**
     * Page to request next; fetchPhotos sets it to the requested page and each successful response
     * advances it by one.
     */
    private var currentPage = 1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Sum of every dy since the last first-page load; fetchPhotos resets it to 0 so pinning
        // starts again from the top.
        var scrolledDistance = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy
            if (headerOffset < 0) {
                headerOffset = bannerContainer?.top ?: 0
            }
            // Move the category tabs into the pinned container once the list scrolls past them, and back again
            if (scrolledDistance >= headerOffset) {
                // Moves the view only while the pinned layout is empty, so further scroll events
                // past the threshold change nothing.
                if (binding?.layout?.childCount == 0) {
                    val childAt = bannerContainer?.getChildAt(0)
                    bannerContainer?.removeViewAt(0)
                    if (childAt != null) {
                        binding?.layout?.addView(childAt)
                        binding?.layout?.visibility = View.VISIBLE
                    }
                }
            } else {
                // The reverse move happens only while the container is empty, that is, after the
                // tabs were pinned.
                if (bannerContainer?.childCount == 0) {
                    val childAt = binding?.layout?.getChildAt(0)
                    binding?.layout?.removeViewAt(0)
                    binding?.layout?.visibility = View.GONE
                    if (childAt != null) {
                        bannerContainer?.addView(childAt)
                    }
                }
            }
            if (!loading) {
                if (!categoryId.isNullOrEmpty()) {
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                    // Returns the last visible position in each of the two spans; only the first
                    // span's value is compared below.
                    val lastItems = layoutManager.findLastVisibleItemPositions(intArrayOf(-1, -1))
                    val firstVisibleItem = lastItems[0]
                    // The threshold lies three items before the end: with 10 photos itemCount is
                    // 12, so the next page is asked for once the first span's last visible
                    // position reaches 9.
                    val totalCount = (recyclerView.adapter?.itemCount ?: 0) - 3
                    if (firstVisibleItem >= totalCount) {
                        // currentPage was already advanced by the previous success, so this asks
                        // for the following page; fetchPhotos returns early when the adapter
                        // reports no more data.
                        requestPage(categoryId, query, currentPage)
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun cancelInit() {
    }

    /**
     * Sets up the list once the view exists; nothing is requested here, because the first page
     * comes from the header's tab binding.
     */
    override fun initViews() {
        if (activity is ZalbeLorActivity) {
            (activity as ZalbeLorActivity).setChildRootView(binding?.recyclerView)
        }
        val activity = activity ?: return
        // Two columns, which is why onBindViewHolder makes the header and footer full span.
        binding?.recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.recyclerView?.addItemDecoration(StaggeredSpacingItemDecoration(ZalbeLorViewUtils.dpToPx(activity, 10f).toInt()))
        adapter = HomeAdapter(activity, this)
        binding?.recyclerView?.adapter = adapter

        // The pinned layout is shown with the configured background only when the menu has
        // entries.
        val menuList = SecondScreenContentQuery.menuList
        if (!menuList.isNullOrEmpty()) {
            binding?.layout?.visibility = View.VISIBLE
            binding?.layout?.setBackgroundColor(ConfigQuery.backgroundColor)
        }
        binding?.recyclerView?.addOnScrollListener(scrollListener)
        binding?.image?.setOnClickListener { view -> onBackToTopClick(activity, view) }
    }

    /**
     * Jumps the list to its first item, then, after that layout pass, asks the activity to scroll
     * its own container to the top as well.
     */
    private fun onBackToTopClick(activity: FragmentActivity, view: View) {
        binding?.recyclerView?.scrollToPosition(0)
        binding?.recyclerView?.post { scrollActivityToTop(activity) }
    }

    private fun scrollActivityToTop(activity: FragmentActivity) {
        if (activity is ZalbeLorActivity) {
            (activity as ZalbeLorActivity).scrollToPosition(0)
        }
    }

    /**
     * Both subscriptions are made here and disposed in onDestroyView; an exception while
     * subscribing is only printed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val loginEvent = EventBus.getInstance().observeEvents(BaseZalbeLorActivity.LoginStateListener::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A login change reloads page 1 of the current category and query.
                    requestPage(categoryId, query)
                }
            firstDisposable = loginEvent

            val likeEvent = EventBus.getInstance().observeEvents(LikeClickListener.LikeEvent::class.java).subscribeOn(Schedulers.io())
                .flatMap {
                    // Events whose from is home are skipped; this screen's photos are bound with
                    // likeFrom set to home.
                    if (it.from != "home") {
                        val data = adapter?.data
                        if (data != null && data.isNotEmpty()) {
                            for ((index, bean) in data.withIndex()) {
                                if (it.pid != null && bean.pid == it.pid) {
                                    // A null count counts as 0: liked_num "5" with count 1 becomes
                                    // "6", and the loop stops at the first matching pid.
                                    bean.liked_num = ((bean.liked_num?.toLong() ?: 0L) + it.count).toString()
                                    bean.self_liked += it.count
                                    // index + 1 because adapter position 0 is the header.
                                    adapter?.notifyItemChanged(index + 1)
                                    break
                                }
                            }
                        }
                    }
                    // The event passes through unchanged; the update is a side effect of flatMap,
                    // and the empty subscriber below is what makes the chain run.
                    Observable.just(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
            secondDisposable = likeEvent.subscribe { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrameRecyclerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs fetchPhotos on the main thread through the list's message queue; when the binding or
     * the list is gone, nothing is requested. page defaults to 1, which restarts the list.
     */
    private fun requestPage(categoryId: String?, query: String?, page : Int = 1) {
        binding?.recyclerView?.post {
            fetchPhotos(categoryId, query, page)
        }
    }

    private fun fetchPhotos(categoryId: String?, query: String?, page: Int) {
        // A new category or query cancels the requests still pending under the tag set below.
        if (!TextUtils.equals(categoryId, this.categoryId) || !TextUtils.equals(query, this.query)) {
            RequestManager.getInstance().cancel("zalbelor_home")
        }
        this@HomeFragment.categoryId = categoryId
        this@HomeFragment.query = query
        currentPage = page
        // Page 1 clears the list and the pin distance before loading.
        if (currentPage <= 1) {
            scrollListener.scrolledDistance = 0
            adapter?.replaceData(null)
        } else if (adapter?.isHasMore != true) {
            return
        }
        // Puts the footer back into its has-more state while the request runs.
        adapter?.showHasMore()
        loading = true
        val map = mutableMapOf<String, Any?>()
        map["atag"] = ZalbeLorConfig.activityId
        map["cid"] = categoryId
        // A missing query is sent as 1; queries come only from second-row tags, so a primary tab
        // without children always sends 1.
        map["query"] = query?.toInt() ?: 1
        map["current_page"] = currentPage
        // Must match the 10 that applyPhotos uses to decide whether more pages exist.
        map["page_size"] = 10
        val request = JsonPostRequest(ZalbeLorApi.getCollectionUrl(), CollectionBean::class.java, map,
            object : ApiCallback() {
                override fun showError(code: Int, msg: String?) {
                    // Callbacks that arrive after the activity is gone do nothing, and loading
                    // stays set.
                    if (!this@HomeFragment.isActivityAlive()) {
                        return
                    }
                    // currentPage is not advanced on error, so the next scroll near the end asks
                    // for the same page again.
                    loading = false
                    adapter?.showFooterLoading()
                }

                override fun onDataReceived(data: Any?) {
                    onSuccess(data as CollectionBean?)
                }

                fun onSuccess(data: CollectionBean?) {
                    if (!this@HomeFragment.isActivityAlive()) {
                        return
                    }
                    loading = false
                    // The next scroll-triggered request asks for page + 1.
                    currentPage++
                    postPhotos(data?.photo_list, page > 1)
                }
            })
        // This tag is what cancelAll("zalbelor_home") matches when the category or the query changes.
        request.setTag("zalbelor_home")
        RequestManager.getInstance().add(request)
    }

    /**
     * Posted, so the adapter changes run on the main thread after the callback returns.
     */
    private fun postPhotos(photoList: List<PhotoInfoBean>?, isAppend: Boolean) {
        binding?.recyclerView?.post { applyPhotos(isAppend, photoList) }
    }

    /**
     * Page 1 replaces the list; later pages append to it.
     */
    private fun applyPhotos(isAppend: Boolean, photoList: List<PhotoInfoBean>?) {
        if (isAppend) {
            adapter?.addData(photoList)
        } else {
            adapter?.replaceData(photoList)
        }
        // A full page of 10 means more may follow. Fewer, including null or empty, ends paging: 7
        // photos show the no-more footer, and later scrolls stop at the hasMore check.
        if ((photoList?.size ?: 0) >= 10) {
            adapter?.showHasMore()
        } else {
            adapter?.showNoMore()
        }
        lastLoadTime = System.currentTimeMillis()
    }

    /**
     * Runs when the pager shows this page; it points the activity's root view and title at this
     * fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (activity is ZalbeLorActivity) {
                (activity as BaseZalbeLorActivity).checkIfNeedShowGiftDraw()
                (activity as ZalbeLorActivity).setChildRootView(binding?.recyclerView)
                (activity as ZalbeLorActivity).updateTitle(TitleQuery.homeScreenTitle)
                val recyclerView = (activity as ZalbeLorActivity).findViewById<ZalbeLorRecyclerView>(R.id.rvPager)
                // The outer pager scrolls only when this fragment was created for position 0; with
                // no arguments the comparison is false.
                recyclerView.setScrollable(arguments?.getInt("position", 0) == 0)
            }
        }
    }

    /**
     * Drops the scroll listener, the tab listeners and both event subscriptions, all of which call
     * back into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.clearOnScrollListeners()
        tabBinder?.release()
        if (firstDisposable?.isDisposed == false) {
            firstDisposable?.dispose()
        }
        if (secondDisposable?.isDisposed == false) {
            secondDisposable?.dispose()
        }
    }

    /**
     * Wires the two header TabLayouts to requestPage: the primary row picks a menu entry, and the
     * second row, when that entry has children, picks a child.
     */
    private class TabBinder(
        private val homeFragment: HomeFragment,
        private val primaryTab: TabLayout,
        private val secondTab: TabLayout
    ) {

        private val primaryListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val menuList = SecondScreenContentQuery.menuList
                    // Tab positions match menuList indexes because bindTabs adds one tab per entry
                    // in order.
                    val menuConfig = menuList?.get(tab.position)
                    val childrenList = menuConfig?.children
                    if (menuConfig != null && !childrenList.isNullOrEmpty()) {
                        secondTab.visibility = View.VISIBLE
                        secondTab.removeAllTabs()
                        // The listener stays detached while the row is rebuilt, so selections
                        // TabLayout makes while tabs are added do not reach secondListener; the
                        // first child is then requested directly.
                        secondTab.clearOnTabSelectedListeners()
                        for (i in childrenList) {
                            secondTab.addTab(newSecondTab(secondTab, menuConfig.id, i.id, i.title))
                        }
                        secondListener.onTabSelected(secondTab.getTabAt(0))
                        secondTab.addOnTabSelectedListener(secondListener)
                    } else {
                        secondTab.visibility = View.GONE
                        // Without children the primary tab's tag, the menu id, becomes the
                        // category, and the query is null.
                        homeFragment.requestPage(tab.tag as String?, null)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

        private val secondListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tag holds "primaryId|secondId"
                    val split = (tab.tag as String?)?.split("|")
                    // For the tag "7|3", first is "7" and is sent as cid, and second is "3" and is
                    // sent as query.
                    val first = split?.get(0)
                    val second = split?.get(1)
                    homeFragment.requestPage(first, second)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

        /**
         * Adds one primary tab per menu entry, then loads the first entry by calling the listener
         * directly before attaching it, so the first selection sends one request.
         */
        fun bindTabs() {
            val menuList = SecondScreenContentQuery.menuList
            if (!menuList.isNullOrEmpty()) {
                for (i in menuList) {
                    primaryTab.addTab(newPrimaryTab(primaryTab, i.id, i.title))
                }
                primaryListener.onTabSelected(primaryTab.getTabAt(0))
                primaryTab.addOnTabSelectedListener(primaryListener)
            }
            // A single untitled entry hides the primary row; otherwise, when no entry has
            // children, the second row is hidden.
            if (isSingleTab()) {
                primaryTab.visibility = View.GONE
            } else if (hasNoSubTabs()) {
                secondTab.visibility = View.GONE
            }
        }

        /**
         * Called from onDestroyView; after it, tab changes no longer request pages.
         */
        fun release() {
            primaryTab.clearOnTabSelectedListeners()
            secondTab.clearOnTabSelectedListeners()
        }
    }

    /**
     * Position 0 is the header, positions 1 to items.size are photos, and the last position is the
     * footer; 3 photos give 5 items with the footer at 4.
     */
    class HomeAdapter(
        private val activity: Activity,
        private val homeFragment: HomeFragment
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Backing list; data exposes it read-only to the like handler, which edits the beans
         * inside it.
         */
        private var items: MutableList<PhotoInfoBean> = ArrayList()
        /**
         * When the footer is bound, footerLoading wins over hasMore.
         */
        private var footerLoading = false
        private var hasMore = true

        val data: List<PhotoInfoBean>
        get() = items

        val isHasMore: Boolean
        get() = hasMore

        fun addData(photos: List<PhotoInfoBean>?) {
            try {
                val oldCount = items.size
                if (photos != null) {
                    items.addAll(photos)
                }
                // The inserted range starts at oldCount + 1 because of the header: with 10 items,
                // 10 new photos are reported at positions 11 to 20.
                notifyItemRangeInserted(oldCount + 1, photos?.size ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Null or empty leaves only the header and the footer.
         */
        fun replaceData(photos: List<PhotoInfoBean>?) {
            try {
                items.clear()
                if (!photos.isNullOrEmpty()) {
                    items.addAll(photos)
                }
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showFooterLoading() {
            try {
                footerLoading = true
                // itemCount - 1 is always the footer position.
                notifyItemChanged(itemCount - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showHasMore() {
            try {
                footerLoading = false
                hasMore = true
                notifyItemChanged(itemCount - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showNoMore() {
            try {
                hasMore = false
                footerLoading = false
                notifyItemChanged(itemCount - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // One header and one footer around the photos
        override fun getItemCount(): Int {
            return items.size + 2
        }

        /**
         * 0 is the header, 2 the footer and 1 a photo; with no photos the footer sits at position
         * 1.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                0
            } else if (position == itemCount - 1) 2 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: ZalbeLorFragment.PhotoViewHolder

            val inflater = LayoutInflater.from(activity)
            when (viewType) {
                0 -> {
                    val view = inflater.inflate(R.layout.pg_header_collection_recycler_view, parent, false)
                    // The header's banners and tabs are bound once, at creation, not on each bind;
                    // creating the header is what starts the first page request.
                    bindBanner(view)
                    viewHolder = ZalbeLorFragment.PhotoViewHolder(view)
                }
                2 -> {
                    val view = inflater.inflate(R.layout.pg_listitem_no_data, parent, false)
                    viewHolder = ZalbeLorFragment.PhotoViewHolder(view)
                }
                else -> {
                    val view = LayoutInflater.from(activity).inflate(R.layout.pg_listitem_photo_stream, parent, false)
                    // The rank and vote views of the shared photo layout are hidden on this
                    // screen.
                    view.findViewById<CamphorTextView>(R.id.tv_rank).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_vote).visibility = View.GONE
                    viewHolder = ZalbeLorFragment.PhotoViewHolder(view)
                }
            }
            return viewHolder
        }

        /**
         * Fills the header from the static second-screen config: banner carousel, ad image, menu
         * title, tab container height and the tabs.
         */
        private fun bindBanner(view: View) {
            val pgBanners = SecondScreenContentQuery.bannerList

            if (!pgBanners.isNullOrEmpty()) {
                val bannerView = view.findViewById<BGABanner>(R.id.pg_bga_banner)
                bannerView.visibility = View.VISIBLE
                bannerView.setAdapter(object : BGABanner.Adapter<ImageView, BannerConfig> {
                    override fun fillBannerItem(
                        banner: BGABanner,
                        view: ImageView?,
                        model: BannerConfig?,
                        position: Int
                    ) {
                        if (view != null) {
                            ZalbeLorViewUtils.loadImage(view, model?.imgUrl)
                            view.setOnClickListener { openBannerLink(model) }
                        }
                    }
                })
                bannerView.setData(pgBanners, null)
            }
            val adBanner = SecondScreenContentQuery.adBanner
            if (!TextUtils.isEmpty(adBanner?.imgUrl)) {
                val image = view.findViewById<ImageView>(R.id.footer_image)
                image.visibility = View.VISIBLE
                ZalbeLorViewUtils.loadImage(image, adBanner?.imgUrl)
                image.setOnClickListener { openBannerLink(adBanner) }
            }
            if (!TextUtils.isEmpty(SecondScreenContentQuery.menuTitle)) {
                val primaryTab = view.findViewById<CamphorTextView>(R.id.pg_list_category_primary_title)
                primaryTab.visibility = View.VISIBLE
                primaryTab.text = SecondScreenContentQuery.menuTitle
            }

            // 38dp for a single untitled entry, 42dp when no entry has children; otherwise the
            // layout height is kept.
            if (isSingleTab()) {
                val params = view.findViewById<FrameLayout>(R.id.list_category_second).layoutParams
                params.height = ZalbeLorViewUtils.dpToPx(activity, 38f).toInt()
            } else if (hasNoSubTabs()) {
                val params = view.findViewById<FrameLayout>(R.id.list_category_second).layoutParams
                params.height = ZalbeLorViewUtils.dpToPx(activity, 42f).toInt()
            }

            val menuList = SecondScreenContentQuery.menuList
            if (!menuList.isNullOrEmpty()) {
                // flag is true for one entry without children, and then the divider and the second
                // container are hidden.
                val flag = menuList.size == 1 && (menuList[0].children?.size ?: 0) <= 0

                val dividerLayout = view.findViewById<LinearLayout>(R.id.pg_list_category_divider)
                dividerLayout.visibility = if (flag) View.GONE else View.VISIBLE
                val secondTabContainer = view.findViewById<FrameLayout>(R.id.list_category_second)
                secondTabContainer.visibility = if (flag) View.GONE else View.VISIBLE

                // Shared with the fragment so the scroll listener can pin this container's first
                // child.
                homeFragment.bannerContainer = secondTabContainer

                val pgTab1 = view.findViewById<TabLayout>(R.id.pg_tab_1)
                val pgTab2 = view.findViewById<TabLayout>(R.id.pg_tab_2)
                homeFragment.tabBinder = TabBinder(homeFragment, pgTab1, pgTab2)
                // Selecting the first tab here sends the first page request.
                homeFragment.tabBinder?.bindTabs()
            }
        }

        private fun openBannerLink(config: BannerConfig?) {
            ZalbeLorViewUtils.openUrl(activity, config?.url)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> {
                    val headerLayout = holder.itemView.layoutParams
                    // Full span, so the header stretches across both columns.
                    if (headerLayout is StaggeredGridLayoutManager.LayoutParams) {
                        headerLayout.isFullSpan = true
                    }
                }
                2 -> {
                    val footerLayout = holder.itemView.findViewById<FrameLayout>(R.id.list_view_no_data).layoutParams
                    if (footerLayout is StaggeredGridLayoutManager.LayoutParams) {
                        footerLayout.isFullSpan = true
                    }
                    // Footer布局处理
                    val view = holder.itemView
                    // The footer has three states: loading text, the has-more layout, or the
                    // no-more text.
                    if (footerLoading) {
                        view.findViewById<LinearLayout>(R.id.pg_list_no_more).visibility = View.GONE
                        val text = view.findViewById<CamphorTextView>(R.id.pg_list_no_more_text)
                        text.visibility = View.VISIBLE
                        text.text = activity.getString(common.R.string.pg_msg_loading)
                    } else if (hasMore) {
                        view.findViewById<LinearLayout>(R.id.pg_list_no_more).visibility = View.VISIBLE
                        view.findViewById<CamphorTextView>(R.id.pg_list_no_more_text).visibility = View.GONE
                    } else {
                        view.findViewById<LinearLayout>(R.id.pg_list_no_more).visibility = View.GONE
                        val text = view.findViewById<CamphorTextView>(R.id.pg_list_no_more_text)
                        text.visibility = View.VISIBLE
                        text.text = activity.getString(R.string.pg_msg_no_more_data)
                    }
                }
                else -> {
                    // position - 1 skips the header.
                    val data = items[position - 1]
                    ZalbeLorFragment.PhotoAdapter.bindPhoto(activity, this, holder, position, data, likeFrom = "home")
                }
            }
        }
    }

    companion object {

        /**
         * True only for exactly one entry with an empty title.
         */
        private fun isSingleTab(): Boolean {
            val menuList = SecondScreenContentQuery.menuList
            return menuList != null && menuList.size == 1 && TextUtils.isEmpty(menuList[0].title)
        }

        private fun hasNoSubTabs(): Boolean {
            val menuList = SecondScreenContentQuery.menuList
            // A null or empty menu list counts as having no sub tabs.
            return menuList?.all { it.children.isNullOrEmpty() } ?: true
        }

        private fun newPrimaryTab(tabLayout: TabLayout, id: String?, title: String?): TabLayout.Tab {
            val view = LayoutInflater.from(tabLayout.context).inflate(R.layout.pg_list_category_primary_tab_layout, tabLayout, false)
            view.findViewById<CamphorTextView>(R.id.tv_header).text = title
            val tab = tabLayout.newTab().setCustomView(view)
            // The tag holds the menu id that a childless primary tab sends as cid.
            tab.tag = id
            return tab
        }

        private fun newSecondTab(tabLayout: TabLayout, pid: String?, sid: String?, title: String?): TabLayout.Tab {
            val view = LayoutInflater.from(tabLayout.context).inflate(R.layout.pg_list_category_second_tab_layout, tabLayout, false)
            view.findViewById<CamphorTextView>(R.id.tv_header).text = title
            val tab = tabLayout.newTab().setCustomView(view)
            // Joined with a bar and split again by secondListener; a null id becomes the text
            // "null".
            tab.tag = "$pid|$sid"
            return tab
        }

        /**
         * The position argument decides, in setUserVisibleHint, whether the outer pager can
         * scroll.
         */
        fun newInstance(position: Int): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
