/*
 * Shows a vertically paged feed of discover videos in which the snapped item plays. requestData
 * fetches pages of ten entries, starting from the "id" extra. The first page swaps the loading
 * view for the list and builds it through setupList, and later pages are appended to
 * DiscoverVideoAdapter. VideoScrollListener keeps currentPosition in step with the
 * PagerSnapHelper, starts the snapped item's player, and requests more pages near the end while
 * hasMore holds. The player from DVideoPlayerManager is paused and restarted with the activity
 * lifecycle and released in onDestroy, and each bound item carries a TrackEventBean reported on
 * exposure.
 */
package com.mi.global.shopcomponents.discover.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.mi.dvideo.DVideoPlayer
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseBridgeActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData
import com.mi.global.shopcomponents.newmodel.discover.DiscoverListData
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.exposure.view.ExposureFrameLayout

import com.mi.util.PrefUtils
import com.mi.util.RequestManager

import shop.binding.EmptyListBinding

import discover.video.DiscoverVideoView
import discover.video.VideoGuideDialog

import analytics2.GaEventTracker

import app.locale.RegionManager

import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler

import app.category.RecyclerExposureHelper

import exposure.ExposureCallback

class DiscoverVideoPlayerActivity : BaseBridgeActivity() {

    /**
     * Player state captured in onPause and read in onResume to pick the matching restart call;
     * while it is still null, onResume does nothing.
     */
    private var lastPlayerState: Int? = null

    private var exposureHelper: RecyclerExposureHelper<TrackEventBean>? = null

    private var binding: EmptyListBinding? = null

    /**
     * Next page to request. It only advances after a successful response, so a failed page is
     * requested again on retry, and value 1 is what triggers the loading view and list setup.
     */
    private var pageNum = 1

    private var adapter: DiscoverVideoAdapter? = null

    /**
     * Adapter position of the currently snapped item. VideoScrollListener writes it and
     * scrollToNext reads it.
     */
    var currentPosition = 0

    /**
     * Becomes false once a page returns fewer than 10 entries, after which onScrolled stops asking
     * for pages.
     */
    var hasMore = true

    /**
     * Blocks overlapping requests, because onScrolled can call requestData on every scroll event
     * near the end.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.emptyImage?.setOnClickListener {
            onBackPressed()
        }

        binding?.loadingView?.setBgColor(Color.WHITE)
        // Retrying reruns requestData with the unchanged pageNum, so the failed page is fetched
        // again.
        binding?.loadingView?.setOnErrorReloadButtonClick { requestData() }

        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also removes the scroll listeners so no paging starts during teardown, and cancels
        // in-flight requests by the same tag set in requestData.
        DVideoPlayerManager.instance.release()
        binding?.listView?.clearOnScrollListeners()
        RequestManager.getInstance().cancel("DiscoverVideoPlayerActivity")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
            // When the current player reports mode 11, back is handed to exitFullScreen2 and
            // consumed instead of closing the activity.
            if (dVideoPlayer != null && dVideoPlayer.getCurrentMode() == 11) {
                dVideoPlayer.exitFullScreen2()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        val currentState = dVideoPlayer?.getCurrentState()
        lastPlayerState = currentState
        // States 1 or 2 go through pauseWhenPrepared and states 3 or 5 through pause2. Any other
        // state is recorded but the player is left alone.
        if (currentState == 1 ||
            currentState == 2
        ) {
            dVideoPlayer?.pauseWhenPrepared()
        } else if (currentState == 3 ||
            currentState == 5
        ) {
            dVideoPlayer?.pause2()
        }
    }

    override fun onResume() {
        super.onResume()
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        // Mirrors onPause: the state saved there picks restartWhenPrepared or restart2, so only a
        // player that onPause paused is restarted.
        if (lastPlayerState == 1 ||
            lastPlayerState == 2
        ) {
            dVideoPlayer?.restartWhenPrepared()
        } else if (lastPlayerState == 3 ||
            lastPlayerState == 5
        ) {
            dVideoPlayer?.restart2()
        }
    }

    fun scrollToNext() {
        // With 10 items and currentPosition 8, position 9 is scrolled to, but at position 9 the
        // check 10 < 10 fails and nothing happens.
        if (currentPosition + 1 < (adapter?.itemCount ?: 0)) {
            binding?.listView?.smoothScrollToPosition(currentPosition+1)
        }
    }

    fun requestData() {
        if (isLoading) {
            return
        }
        isLoading = true
        // Only the first page hides the list behind the loading view; later pages load silently
        // while the user scrolls.
        if (pageNum == 1) {
            binding?.listView?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startLoading(false)
        }
        val url = ConnectionHelper.getDiscoverListUrl()
        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("discoveryType", "1")
        // Every page sends the same startId from the "id" extra set by start, and only pageNum
        // changes between requests.
        builder.appendQueryParameter("startId", intent.getStringExtra("id"))
        builder.appendQueryParameter("pageNum", pageNum.toString())
        // Page size 10 matches the threshold appendData uses to decide hasMore.
        builder.appendQueryParameter("pageSize", "10")
        val handler = object : ShopResponseHandler<DiscoverListData>() {
            override fun success(obj: DiscoverListData) {
                handleData(obj)
            }

            override fun error(status: Int, error: String?) {
                isLoading = false
                showError()
            }

            override fun error(error: String?) {
                isLoading = false
                showError()
            }

            // Page 1 builds the list; any later page is appended. pageNum is bumped before
            // isLoading is cleared, so the next scroll-triggered call asks for the following page.
            private fun handleData(data: DiscoverListData) {
                if (pageNum == 1) {
                    onFirstPageLoaded(data)
                } else {
                    appendData(data)
                }
                pageNum++
                isLoading = false
            }
        }

        // ShopApp.isGo selects ApiRequest2 or ApiRequest, and both share the same URL, result type
        // and handler.
        val request = if (ShopApp.isGo()) {
            ApiRequest2(builder.toString(), DiscoverListData::class.java, handler)
        } else {
            ApiRequest(builder.toString(), DiscoverListData::class.java, handler)
        }
        request.setTag("DiscoverVideoPlayerActivity")
        RequestManager.getInstance().addRequest(request)
    }

    private fun appendData(data: DiscoverListData?) {
        adapter?.addData(data?.data?.discoveryList)
        // A page of 10 keeps hasMore true, while a page of 6, an empty page or a missing list sets
        // it false.
        hasMore = (data?.data?.discoveryList?.size ?: 0) >= 10
    }

    private fun onFirstPageLoaded(data: DiscoverListData?) {
        binding?.loadingView?.stopLoading(true)
        binding?.loadingView?.visibility = View.GONE
        binding?.listView?.visibility = View.VISIBLE
        setupList(data)

        // The preference key depends on the current region and defaults to true, so the guide
        // shows whenever the key is true or absent for that region.
        if (PrefUtils.getBoolean(this, "pref_key_discover_video_guide_${RegionManager.region}", true)) {
            VideoGuideDialog(this, 0).show()
        }
    }

    private fun showError() {
        binding?.loadingView?.stopLoading(true)
        binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
    }

    class VideoViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    class DiscoverVideoAdapter(private val mActivity: DiscoverVideoPlayerActivity) :
        androidx.recyclerview.widget.RecyclerView.Adapter<VideoViewHolder>() {

        private val items = ArrayList<DiscoverLandData?>()

        /**
         * Appends behind existing items and notifies only the new range. For example, 10 existing
         * items plus 10 new ones notify positions 10 to 19, and null data notifies a range of size
         * 0.
         */
        fun addData(data: List<DiscoverLandData?>?) {
            try {
                val startIndex: Int = items.size
                if (data != null) {
                    items.addAll(data as Collection<DiscoverLandData>)
                }
                notifyItemRangeInserted(startIndex, data?.size ?: 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(
                LayoutInflater
                .from(mActivity)
                .inflate(LayoutIds.item_discover_video, parent, false)
            )
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val item = items[position]
            if (item != null) {
                setTrackData(holder.itemView, item)
            }
            val player = holder.itemView.findViewById<DVideoPlayer>(ShopComponentIds.video_player)
            // Holders are reused, so any controller left from a previous binding is released
            // before a new one is attached.
            player.getController()?.release()
            // The callback passed to DiscoverVideoView advances to the next item through
            // scrollToNext. It uses the position captured at bind time, so on the last item, or
            // when the player reports mode 11, it restarts the same video instead.
            val videoViewController = DiscoverVideoView(mActivity, item, mActivity.intent.getStringExtra("url")) {
                if (position != itemCount - 1 && player.getCurrentMode() != 11) {
                    mActivity.scrollToNext()
                } else {
                    player.restart2()
                }
            }
            player.setController(videoViewController)
            // A missing item or video_url gives the player an empty source.
            player.setSourceData(item?.video_url ?: "", null)
            player.setScaleType(444)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Exposure data is attached only when the item root is an ExposureFrameLayout. The title
         * fills both the element name and the element title, and video_url serves as the asset id.
         */
        private fun setTrackData(view: View, item: DiscoverLandData?) {
            if (view is ExposureFrameLayout) {
                val bean = TrackEventBean()
                bean.pageReferrer = ""
                bean.eventName = "view_video"
                bean.pageClass = "DiscoverVideoPlayerActivity"
                bean.pageType = "discover_video"
                bean.version = ""
                bean.b = "37"
                bean.c = "0"
                bean.c1 = ""
                bean.d = 1
                bean.e = "2868"
                bean.elementName = item?.title
                bean.elementTitle = item?.title
                bean.isHasRefTip = true
                bean.link = ""
                bean.assetId = item?.video_url
                view.setExposureBindData(bean)
            }
        }

    }

    /**
     * Drives playback and paging from scroll events, using the snap helper to find the item that
     * settled on screen.
     */
    class VideoScrollListener(
        private val snapHelper: PagerSnapHelper,
        private val layoutManager: androidx.recyclerview.widget.LinearLayoutManager
        , private val activity: DiscoverVideoPlayerActivity
    ) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the snapped view's position becomes currentPosition and
                // its player is started, even if the position did not change.
                snapHelper.findSnapView(layoutManager)?.also {
                    val preIndex = activity.currentPosition
                    activity.currentPosition = layoutManager.getPosition(it)
                    it.findViewById<DVideoPlayer>(ShopComponentIds.video_player).start2()
                    if (preIndex != activity.currentPosition) {
                        val newIndex = activity.currentPosition
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            if (!activity.hasMore
            ) {
                return
            }
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // With 20 items the threshold is 17, so once position 17 or later is visible
            // requestData is called, and isLoading prevents duplicates.
            val totalItemCount = (recyclerView.adapter?.itemCount ?: 0) - 3

            if (lastVisible >= totalItemCount) {
                activity.requestData()
            }
        }
    }

    /**
     * The adapter and exposure helper are attached before appendData, so the first page is
     * inserted into a list that is already wired for snapping, paging and exposure tracking.
     */
    private fun setupList(data: DiscoverListData?) {
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            this
        )
        layoutManager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL
        binding?.listView?.visibility = View.VISIBLE
        binding?.listView?.setLayoutManager(layoutManager)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.listView)
        val scrollListener = VideoScrollListener(snapHelper, layoutManager, this)
        binding?.listView?.addOnScrollListener(scrollListener)
        binding?.listView?.setRecyclerListener {
            val player = DVideoPlayerManager.instance.getVideoPlayer()
            if (player == it.itemView.findViewById<DVideoPlayer>(ShopComponentIds.video_player)) {
                it.itemView.findViewById<DVideoPlayer>(ShopComponentIds.video_player)
            }
        }
        adapter = DiscoverVideoAdapter(this)
        binding?.listView?.setAdapter(adapter)
        exposureHelper = RecyclerExposureHelper(
            binding!!.listView!!,
            exposureListener = VideoExposureCallback(),
            lifecycleOwner = this
        )
        appendData(data)
        // Report the idle state once so the first item starts playing
        binding?.listView?.post {
            scrollListener.onScrollStateChanged(
                binding!!.listView!!,
                androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
            )
        }
    }

    /**
     * Each time an item becomes visible, its bound TrackEventBean is sent to both trackFullEvent
     * and trackDiscoverVideo. Hiding an item reports nothing.
     */
    class VideoExposureCallback : ExposureCallback<TrackEventBean> {
        override fun onExposure(bindExposureData: TrackEventBean, position: Int, isShow: Boolean) {
            if (isShow) {
                GaEventTracker.trackFullEvent(bindExposureData, false)
                GaEventTracker.trackDiscoverVideo(bindExposureData)
            }
        }
    }

    companion object {
        /**
         * Opens the player feed with the start id and url extras read later by requestData and the
         * adapter. CLEAR_TOP reuses an existing instance in the task.
         */
        fun start(context: Context, id: String, url: String) {
            val intent = Intent(context, DiscoverVideoPlayerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A non-Activity context has no task to launch into, so NEW_TASK is required for
            // startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("id", id)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
