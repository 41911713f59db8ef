/*
 * Shows buyer-show review items as a vertical feed that stops on one full page at a time, and
 * plays each page's media through the shared player that DVideoPlayerManager returns. goTo stores
 * the caller's list adapter and copies its data into companion-held state before the activity
 * starts. initContent then fills its own BuyerShowDetailAdapter from that copy, and while the user
 * scrolls it appends any items the source adapter has gained. When scrolling stops, the current
 * player is released, the snapped page's progress bars are reset, a tracking event is sent, device
 * music volume is set for that item and its video is started. onPause and onResume save and
 * restore the player state, and onDestroy releases the player and unmutes.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.locale.RegionManager
import com.mi.dvideo.DVideoPlayer
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel.BuyerShowReviewItemModel
import com.mi.global.shopcomponents.review.utils.FileJudge
import discover.video.VideoGuideDialog
import com.mi.util.PrefUtils

class BuyerShowVideoPlayerActivity: BaseActivity() {
    /**
     * onScrolled calls this each time the last visible page is near the end of the list, so it can
     * fire many times during one scroll.
     */
    interface CheckMoreDataListener {
        fun onLoadMoreData()
    }

    companion object {
        const val PAGE_ID = "BuyerShowVideoPlayerActivity"
        /**
         * Kept in the companion so the adapter given to goTo is still reachable when onCreate runs
         * and when the source list grows later. onDestroy clears it only when the activity is
         * finishing.
         */
        private var listAdapter: BuyerShowListAdapter? = null
        /**
         * Copy of the source adapter's data as last synced. Its size is how many source items
         * mAdapter has already received.
         */
        private val buyershowDatas: MutableList<BuyerShowReviewItemModel> = java.util.ArrayList()
        private var onLoadMoreDataListener: BuyerShowVideoPlayerActivity.CheckMoreDataListener? =
            null
        /**
         * initContent reads this only once, for scrollToPosition. goTo never sets it, so it keeps
         * whatever value it was last given.
         */
        var initPos = 0

        /**
         * The adapter and data copy are stored before startActivity so onCreate can read them.
         * NEW_TASK is added only for a non-Activity context, because starting an activity from
         * such a context needs that flag.
         */
        fun goTo(context: Context, listAdapter: BuyerShowListAdapter) {
            val intent = Intent(context, BuyerShowVideoPlayerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.listAdapter = listAdapter
            buyershowDatas.apply {
                clear()
                addAll(listAdapter.data)
            }
            context.startActivity(intent)
        }

        fun setOnLoadMoreListener(listener: BuyerShowVideoPlayerActivity.CheckMoreDataListener?) {
            onLoadMoreDataListener = listener
        }

    }


    private var iv_video_player_close: ImageView? = null
    var rv_video: RecyclerView? = null
    var mAdapter: BuyerShowDetailAdapter? = null
    var mCurrentPos = 0
    /**
     * Player state saved in onPause and read back in onResume. It stays null if no player existed
     * at pause time.
     */
    private var mLastState: Int? = null
    /**
     * False when there is no adapter or mCurrentPos is out of range, so onPause and onResume then
     * leave the volume alone.
     */
    private val mMuted: Boolean get() = mAdapter?.getData()?.getOrNull(mCurrentPos)?.is_mute == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_buyershow_video_player)
        iv_video_player_close = findViewById(R.id.iv_video_player_close)
        rv_video = findViewById(R.id.rv_video)
        iv_video_player_close?.setOnClickListener {
          onBackPressed()
        }
        showContent()
    }

    private fun initContent() {
        val activity = this
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        rv_video?.apply {
            visibility = View.VISIBLE
            layoutManager = manager
        }
        mAdapter = BuyerShowDetailAdapter(this@BuyerShowVideoPlayerActivity)
        rv_video?.apply {
            adapter = mAdapter
            scrollToPosition(initPos)
        }
        // Makes each fling stop on exactly one page, so findSnapView in onScrollStateChanged gives
        // the page to play.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rv_video)
        val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                listAdapter?.let {
                    val newSize = it.data.size
                    // Example: the copy holds 10 items and the source now holds 15, so subList(10,
                    // 15) is appended and the copy is replaced with all 15. If the source shrank,
                    // nothing happens.
                    if (newSize > buyershowDatas.size) {
                        mAdapter?.addData(
                            it.data.subList(
                                buyershowDatas.size,
                                newSize
                            )
                        )
                        buyershowDatas.clear()
                        buyershowDatas.addAll(it.data)
                    }
                }
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = recyclerView.adapter?.itemCount ?: 0
                // load more once the last visible item is among the last 3 items
                val isBottom = lastVisibleItem >= totalItemCount - 3
                if (isBottom) {
                    onLoadMoreDataListener?.onLoadMoreData()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // find the view the SnapHelper has snapped to
                    val view: View = snapHelper.findSnapView(manager) ?: return
                    mCurrentPos = manager.getPosition(view!!)
                    val player = DVideoPlayerManager.instance.getVideoPlayer()
                    // Releases whatever the shared player was doing before the new page starts, so
                    // only one item plays at a time.
                    player?.release2()
                    val list: List<BuyerShowReviewItemModel> = mAdapter?.getData()?:emptyList()
                    if (list.isNotEmpty() && mCurrentPos < list.size) {
                        // Stops here when the snapped position has no bound VideoHolder.
                        val holder =
                            (rv_video?.findViewHolderForAdapterPosition(mCurrentPos) as? VideoHolder) ?: return


                        holder.let {
                            it.sb_buyershow_video_player_duration?.progress = 0
                            it.sb_buyershow_video_player_duration?.secondaryProgress = 0
                            it.pb_buyershow_video_duration?.progress = 0
                            it.pb_buyershow_video_duration?.secondaryProgress = 0
                        }

                        // Returns when the page's pager has no BuyerShowVideoImagePagerAdapter or
                        // that adapter has no views.
                        val pagerAdapter = (holder?.viewPager?.adapter as? BuyerShowVideoImagePagerAdapter) ?: return
                        if (pagerAdapter.views.isEmpty()) {
                            return
                        }
                        val current = list[mCurrentPos]
                        // Tracking happens before the URL checks, so a page is tracked even if
                        // nothing is played.
                        mAdapter?.trackEvent("53", "0", 0,
                            "5203", null,
                            null, "view", current.pms_product_id,
                            current.comment_id, current.pms_goods_id, null)
                        // Only the first view in the page's pager is looked at for a player.
                        val videoPlayer = pagerAdapter.views[0].findViewById<DVideoPlayer>(R.id.video_player)
                        val url = (videoPlayer?.getController() as? BuyerShowVideoPlayerController)?.url?:return

                        if (TextUtils.isEmpty(url)) {
                            return
                        }
                        val audioManager = activity.getSystemService(AUDIO_SERVICE) as AudioManager
                        // This mutes or unmutes STREAM_MUSIC for the whole device, not just this
                        // player. It runs before the image check, so image items change it too.
                        // onPause and onDestroy unmute again.
                        if (current?.is_mute == true) {
                            audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_MUTE,0
                            )
                        }else {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_UNMUTE,0)
                        }
                        // Image items stop here, after the volume change, so start2 runs only for
                        // non-image URLs.
                        if (FileJudge.isImage(url)) {
                            return
                        }
                        videoPlayer.start2()
                    }
                }
            }
        }
        rv_video?.addOnScrollListener(onScrollListener)
        // Stops the player only if the recycled view's player is the manager's current one, so
        // recycling other pages leaves playback alone.
        rv_video?.setRecyclerListener(object : RecyclerView.RecyclerListener {
            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                val mPlayer = holder.itemView.findViewById<DVideoPlayer>(R.id.video_player)
                if (DVideoPlayerManager.instance.getVideoPlayer() == mPlayer) {
                    mPlayer.stop()
                }
            }
        })
        rv_video?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Asks the parent not to intercept while the touch falls inside the holder's nsv area,
            // as isTouchNsv decides from raw coordinates. A child that is not a VideoHolder throws
            // on the cast, and the catch logs it. Returning false leaves the event to the
            // RecyclerView's normal handling.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                try {
                    val child = rv.findChildViewUnder(e.x, e.y)
                    if (child != null) {
                        val holder = rv.getChildViewHolder(child) as VideoHolder
                        rv.requestDisallowInterceptTouchEvent(
                            holder.isTouchNsv(
                                e.rawX,
                                e.rawY
                            )
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
        // The adapter is filled after the listeners are attached. The posted idle call runs after
        // layout, so the first page starts playing without the user scrolling.
        mAdapter?.addData(buyershowDatas)
        rv_video?.apply {
            post {
                onScrollListener.onScrollStateChanged(rv_video!!, RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }

    private fun showContent(){
        rv_video?.visibility = View.VISIBLE
        initContent()
        // The guide shows whenever the per-region preference is true or unset. Nothing here sets
        // it to false.
        if (PrefUtils.getBoolean(this, "pref_key_buyershow_video_guide_" + RegionManager.region, true)) {
            VideoGuideDialog(this, 1).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DVideoPlayerManager.instance.release()
        // Unmutes on the way out because the scroll handler may have muted STREAM_MUSIC for the
        // whole device.
        rv_video?.clearOnScrollListeners()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_UNMUTE,0)
        // listAdapter is cleared only when finishing, so a recreated instance can still read it.
        if (isFinishing) {
            listAdapter = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no current player, back keeps its default handling.
            val videoPlayer = DVideoPlayerManager.instance.getVideoPlayer() ?: return super.onKeyDown(keyCode, event)
            // In player mode 11, back calls exitFullScreen2 and is consumed instead of closing the
            // activity.
            if (videoPlayer.getCurrentMode() == 11) {
                videoPlayer.exitFullScreen2()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        val mPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        val state = mPlayer?.getCurrentState()
        // States 1 or 2 use pauseWhenPrepared and states 3 or 5 use pauseFromFocusLoss. Other
        // states are not paused but are still saved in mLastState.
        if ((state != null && state == 1) || state != null && state == 2) {
            mPlayer.pauseWhenPrepared()
        } else if ((state != null && state == 3) || state != null && state == 5) {
            mPlayer.pauseFromFocusLoss()
        }
        mLastState = state
        // Gives the device its music volume back while this screen is paused. onResume mutes again
        // if the current item is muted.
        if (mMuted) {
            (getSystemService(AUDIO_SERVICE) as AudioManager).adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        val mPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        val state = mLastState
        // Same state groups as onPause: 1 or 2 calls restartWhenPrepared, 3 or 5 calls restart2,
        // and any other value resumes nothing.
        if ((state != null && 1 == state) || state != null
            && 2 == state
        ) {
            mPlayer?.restartWhenPrepared()
        } else if ((state != null && 3 == state) || state != null
            && 5 == state
        ) {
            mPlayer?.restart2()
        }
        if (mMuted) {
            (getSystemService(AUDIO_SERVICE) as AudioManager).adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        }
    }
}
