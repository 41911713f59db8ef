/*
 * Drives the overlay for one buyer-show detail item: for an image URL it shows a zoomable picture,
 * and for any other URL it keeps the play button, bottom bar, seek bar, thin progress bar and time
 * label in step with the single video player that DVideoPlayerManager returns. The player calls
 * back into this view through onPlayStateChanged, onPlayModeChanged, onProgressUpdate,
 * onClickScreen and onRelease, and each handler reads that player again rather than keeping its
 * own copy. A main-looper handler hides the controls 1000 ms after playback starts or a seek ends,
 * and every new request restarts that delay. While the user drags the seek bar, mIsMoving makes
 * onProgressUpdate skip its work so the thumb is not pulled back.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import com.github.chrisbanes.photoview.PhotoView
import com.mi.dvideo.BaseVideoController
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.review.utils.FileJudge
import com.mi.global.shopcomponents.util.UrlUtils
import imageloading.ImageLoader
import discover.video.ImageLoader as TimeFormatUtils

/**
 * The controller is itself a view group, because the layout below is inflated into it, so the lint
 * warning about view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class BuyerShowVideoPlayerController(
    private val mActivity: Activity,
    private val mBuyerShowDetailAdapter: BuyerShowDetailAdapter?,
    private val mVideoHolder: VideoHolder,
    val url: String?,
    private val mOnPlayComplete: () -> Unit
) : BaseVideoController(mActivity),
    SeekBar.OnSeekBarChangeListener {

    companion object {
        /**
         * Message code that postHideController queues and that touch tracking and release remove.
         */
        const val HIDE_UI = 1
        /**
         * Delay in milliseconds before a queued HIDE_UI message hides the controls.
         */
        const val HIDE_UI_DELAY = 1000L
    }

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, and while it is true
     * onProgressUpdate changes no views.
     */
    var mIsMoving = false
    /**
     * Set once playback position reaches 1000 and never cleared in this class.
     */
    var mIsRecordPlay = false
    /**
     * Previous state seen by onPlayStateChanged, so that state 3 can tell whether it follows state
     * 5.
     */
    var mLastState = 0
    /**
     * Total length taken from the player in state 2 and refreshed on every seek bar event, and
     * used as the right side of the time label.
     */
    var mTotalDuration = 0L
    private var mCurrentDuration = 0L
    /**
     * The callback ignores msg.what, so any message sent to this handler hides the controls, and
     * returning true marks it handled.
     */
    var mHandler = Handler(Looper.getMainLooper()) {
        hideController()
        true
    }

    init {
        //初始化View（即自己编写Controller UI业务）
        LayoutInflater.from(mActivity).inflate(LayoutIds.buyershow_video_player_controller, this, true)
        // If url is null the picture view keeps the visibility set in the layout.
        val photo = findViewById<PhotoView>(ShopComponentIds.pv_buyershow_video_image)
        url?.let {
            if (FileJudge.isImage(it)) {
                photo.visibility = View.VISIBLE
                // ensureHttpScheme is applied before loading so that a URL without a scheme can
                // still be loaded by the image loader.
                val url = UrlUtils.ensureHttpScheme(it)
                ImageLoader.getInstance().load(url, photo)
            } else {
                photo.visibility = View.GONE
            }
        }

        // 播放按钮
        mVideoHolder.iv_buyershow_video_player_play.setOnClickListener {
            // The button acts on the shared player's current state: 3 or 5 pauses, 4, 6, 7 or -1
            // restarts, 0 starts, and any other state or a missing player does nothing.
            val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
            val currentState = dVideoPlayer?.getCurrentState()
            if (currentState == 3 || currentState == 5) {
                //暂停
                dVideoPlayer?.pauseFromFocusLoss()
            } else if (currentState == 4
                || currentState == 6
                || currentState == 7
                || currentState == -1
            ) {
                //重新播放
                dVideoPlayer?.restart2()
            } else if (currentState == 0) {
                //开始播放
                dVideoPlayer?.start2()
            }
        }

        // 拖动条
        mVideoHolder.ll_buyershow_video_player_bottom.setOnClickListener { }
        // This controller handles its own seek bar callbacks, and the bar stays disabled until
        // onPlayStateChanged enables it for any state except 0, 1 and -1.
        mVideoHolder.sb_buyershow_video_player_duration.setOnSeekBarChangeListener(this)
        // 评论触摸，拖不动进度条
        mVideoHolder.sb_buyershow_video_player_duration.isEnabled = false
    }

    //Animation相关代码
    private fun animShowOrHide(view: View?, isShow: Boolean, onAnimationEnd: () -> Unit = {}) {
        // Visibility changes at once, so the fade only affects how the change looks, and callers
        // that must wait pass onAnimationEnd.
        view?.visibility = if (isShow) View.VISIBLE else View.GONE

        // 先取消上一次的动画
        view?.apply { animation?.cancel() }
        // Starts a new fade-in or fade-out for the view each call, and the lines below start it so
        // the view's earlier animation does not run again.
        view?.animation = AnimationUtils.loadAnimation(
            mActivity,
            if (isShow)
                android.R.anim.fade_in
            else
                android.R.anim.fade_out
        )
        view?.apply {
            // Only the end event is passed on, which is how hideController makes the thin progress
            // bar appear after the bottom bar has faded.
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    onAnimationEnd()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        view?.apply { animation?.start() }
    }

    //显示或隐藏中间的播放按钮
    private fun hideController() {
        // The play button is always hidden; in mode 11 the bottom bar and back button also fade
        // and the thin bar stays gone, while in other modes the thin bar becomes visible once the
        // bottom bar finishes fading out.
        animShowOrHide(mVideoHolder.iv_buyershow_video_player_play, false)
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        // 11: 全屏模式
        if (dVideoPlayer != null && dVideoPlayer.getCurrentMode() == 11) {
            animShowOrHide(mVideoHolder.ll_buyershow_video_player_bottom, false)
            animShowOrHide(mVideoHolder.iv_buyershow_detail_back, false)
            mVideoHolder.pb_buyershow_video_duration?.visibility = View.GONE
        } else {
            animShowOrHide(mVideoHolder.ll_buyershow_video_player_bottom, false) {
                mVideoHolder.pb_buyershow_video_duration?.visibility =
                    View.VISIBLE
            }
        }
    }

    private fun showController() {
        // The thin progress bar is hidden in both modes, so it is visible only while the bottom
        // bar is hidden outside mode 11.
        animShowOrHide(mVideoHolder.iv_buyershow_video_player_play, true)
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        // 11: 全屏模式
        if (dVideoPlayer != null && dVideoPlayer.getCurrentMode() == 11) {
            animShowOrHide(mVideoHolder.ll_buyershow_video_player_bottom, true)
            animShowOrHide(mVideoHolder.iv_buyershow_detail_back, true)
            mVideoHolder.pb_buyershow_video_duration?.visibility = View.GONE
        } else {
            animShowOrHide(mVideoHolder.ll_buyershow_video_player_bottom, true)
            mVideoHolder.pb_buyershow_video_duration?.visibility = View.GONE
        }
    }

    /**
     * Only for a non-empty, non-image URL: a tap hides the controls if the bottom bar is showing,
     * otherwise it shows them and, when the player is in state 3, queues the delayed hide.
     */
    override fun onClickScreen() {
        url?.let {
            if (!TextUtils.isEmpty(it) && !FileJudge.isImage(it)) {
                if (mVideoHolder.ll_buyershow_video_player_bottom.visibility == View.VISIBLE) {
                    hideController()
                } else {
                    showController()
                    //如果是播放状态就过段时间隐藏
                    val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
                    if (dVideoPlayer != null) {
                        val currentState = dVideoPlayer.getCurrentState()
                        if (currentState == 3) {
                            postHideController()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only modes 10 and 11 are handled: 11 shows the back button, swaps in the exit icon and hides
     * the add-cart, like, share and description views, and 10 undoes each of those changes.
     */
    override fun onPlayModeChanged(mode: Int) {
        val videoUrl = url ?: return
        if (TextUtils.isEmpty(videoUrl) || FileJudge.isImage(videoUrl)) {
            return
        }
        //更新全屏按钮
        when (mode) {
            // 普通模式
            10 -> {
                mVideoHolder.iv_buyershow_detail_back.visibility = View.GONE
                mVideoHolder.iv_buyershow_video_player_fullscreen.setImageResource(
                    DrawableIds.ic_buyershow_video_fullscreen
                )
                mVideoHolder.ll_video_addcart.visibility = View.VISIBLE
                mVideoHolder.ll_video_like.visibility = View.VISIBLE
                mVideoHolder.ll_video_share.visibility = View.VISIBLE
                mVideoHolder.tv_video_desc.visibility = View.VISIBLE
            }
            // 全屏模式
            11 -> {
                mVideoHolder.iv_buyershow_detail_back.visibility = View.VISIBLE
                mVideoHolder.iv_buyershow_video_player_fullscreen.setImageResource(
                    DrawableIds.ic_buyershow_video_exit_fullscreen
                )
                mVideoHolder.ll_video_addcart.visibility = View.GONE
                mVideoHolder.ll_video_like.visibility = View.GONE
                mVideoHolder.ll_video_share.visibility = View.GONE
                mVideoHolder.tv_video_desc.visibility = View.GONE
            }
        }
    }

    override fun onPlayStateChanged(state: Int) {
        val videoUrl = url ?: return
        if (TextUtils.isEmpty(videoUrl) || FileJudge.isImage(videoUrl)) {
            return
        }
        // Without an adapter, state changes leave the views and mLastState untouched.
        if (mBuyerShowDetailAdapter == null) {
            return
        }

        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        val w = dVideoPlayer?.mVideoWidth ?: 0
        val h = dVideoPlayer?.mVideoHeight ?: 0
        //更新播放按钮
        mVideoHolder.sb_buyershow_video_player_duration.isEnabled = true
        when (state) {
            0 -> {
                mVideoHolder.sb_buyershow_video_player_duration.isEnabled = false
            }
            1 -> {
                mVideoHolder.sb_buyershow_video_player_duration.isEnabled = false
            }
            2 -> {
                // A missing player gives 0, so the label then shows a zero total.
                mTotalDuration = dVideoPlayer?.getDuration()?.toLong() ?: 0L
                mVideoHolder.tv_buyershow_video_player_duration.text =
                    TimeFormatUtils.formatTimeRange(0L, mTotalDuration)
                startTimer()
            }
            3 -> {
                // Restores the play button when state 3 follows state 5 and the bottom bar is
                // showing but the button is not, because state 5 hides the button.
                if (mLastState == 5
                    && mVideoHolder.ll_buyershow_video_player_bottom.visibility == View.VISIBLE
                    && mVideoHolder.iv_buyershow_video_player_play.visibility != View.VISIBLE
                ) {
                    mVideoHolder.iv_buyershow_video_player_play.visibility = View.VISIBLE
                }
                mVideoHolder.iv_buyershow_video_player_play.setImageResource(
                    DrawableIds.ic_buyershow_video_pause
                )
                // Restarts the progress timer and queues the delayed hide each time state 3
                // arrives.
                startTimer()
                postHideController()
            }
            4 -> {
                mVideoHolder.iv_buyershow_video_player_play.setImageResource(
                    DrawableIds.ic_buyershow_video_play
                )
                stopTimer()
            }
            5 -> {
                mVideoHolder.iv_buyershow_video_player_play.visibility = View.GONE
            }
            6 -> {
                mVideoHolder.iv_buyershow_video_player_play.visibility = View.VISIBLE
            }
            7 -> {
                stopTimer()
                // Resets the seek bar, label and thin bar to the start before calling
                // mOnPlayComplete, so the next run is not blocked by the forward-only check in
                // onProgressUpdate.
                mVideoHolder.sb_buyershow_video_player_duration.progress = 0
                mVideoHolder.tv_buyershow_video_player_duration.text =
                    TimeFormatUtils.formatTimeRange(0L, mTotalDuration)
                mVideoHolder.pb_buyershow_video_duration.progress = 0
                mOnPlayComplete()
            }
            -1 -> {
                stopTimer()
                mVideoHolder.sb_buyershow_video_player_duration.isEnabled = false
            }
        }
        // Recorded after every state, including states with no branch above.
        mLastState = state
    }

    /**
     * fromUser is not checked, so setting progress in onProgressUpdate also rewrites the label
     * from the bar's value: progress 50 with a duration of 120000 shows 60000 of 120000.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        val duration = dVideoPlayer?.getDuration() ?: 0L
        mTotalDuration = duration
        val newPosition = progress.toFloat() / 100 * duration
        mVideoHolder.tv_buyershow_video_player_duration?.text =
            TimeFormatUtils.formatTimeRange(newPosition.toLong(), mTotalDuration)
    }

    override fun onProgressUpdate(progress: Float, currentDuration: Long, extra: Long) {
        val videoUrl = url ?: return
        if (TextUtils.isEmpty(videoUrl) || FileJudge.isImage(videoUrl)) {
            return
        }
        // Like onPlayStateChanged, nothing updates while the adapter is null.
        if (mBuyerShowDetailAdapter == null) {
            return
        }

        mCurrentDuration = currentDuration
        // mIsRecordPlay is updated before the mIsMoving check, so it still changes while the user
        // drags.
        if (mIsRecordPlay.not() && currentDuration >= 1000) {
            mIsRecordPlay = true
        }

        if (mIsMoving) {
            return
        }
        // 只在进度不小于进度条当前值时更新
        if (progress >= mVideoHolder.sb_buyershow_video_player_duration.progress) {
            // Progress is on a 0 to 100 scale and is truncated, so 42.7 becomes 42; a value below
            // the seek bar's current position, such as 39.5 with the bar at 40, updates nothing.
            mVideoHolder.pb_buyershow_video_duration.progress = progress.toInt()
            //更新video进度
            mVideoHolder.sb_buyershow_video_player_duration.progress = progress.toInt()
            //更新已播放时间
            mVideoHolder.tv_buyershow_video_player_duration.text =
                TimeFormatUtils.formatTimeRange(currentDuration, mTotalDuration)
            //更新加载进度
            val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
            // A missing player counts as no buffer, and a value of 96 or more is shown as 100.
            var bufferProgress = dVideoPlayer?.getBufferProgress() ?: 0
            //缓冲超过95时按100处理
            if (bufferProgress > 95) bufferProgress = 100
            // Both bars get the same buffer value so the bottom bar and the thin bar agree.
            mVideoHolder.pb_buyershow_video_duration.secondaryProgress = bufferProgress
            mVideoHolder.sb_buyershow_video_player_duration.secondaryProgress = bufferProgress
        }
    }

    /**
     * For a video URL, pending hide messages are dropped before the adapter resets the holder's
     * views, so a queued hide cannot change them after the reset; a null URL skips all of this.
     */
    override fun onRelease() {
        url?.let {
            if (!FileJudge.isImage(it)) {
                mHandler.removeCallbacksAndMessages(null)
                mBuyerShowDetailAdapter?.resetUI(mVideoHolder)
                stopTimer()
            }
        }
    }

    /**
     * Pending hides are cancelled so the controls stay on screen while the user drags, and the
     * label shows the thumb position, for example 30 percent of 90000 gives 27000.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mIsMoving = true
        mHandler.removeMessages(BuyerShowVideoPlayerController.HIDE_UI)
        //在滑动过程中
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        mTotalDuration = dVideoPlayer?.getDuration()?.toLong() ?: 0L
        val newPosition = ((seekBar?.progress ?: 0) / 100f * mTotalDuration).toLong()
        mVideoHolder.tv_buyershow_video_player_duration?.text =
            TimeFormatUtils.formatTimeRange(newPosition, mTotalDuration)
    }

    /**
     * Clears mIsMoving and seeks to the thumb's share of the total, for example 25 with 200000
     * seeks to 50000, then queues the hide that was cancelled when the drag began.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mIsMoving = false
        //手指抬起，更新进度从开始播放
        val dVideoPlayer = DVideoPlayerManager.instance.getVideoPlayer()
        mTotalDuration = dVideoPlayer?.getDuration()?.toLong() ?: 0L
        val newPosition = ((seekBar?.progress ?: 0) / 100f * mTotalDuration).toLong()
        dVideoPlayer?.seekTo2(newPosition)
        //这里手动触发一次隐藏
        postHideController()
    }

    /**
     * Removing first keeps at most one hide queued, so repeated calls move the hide to 1000 ms
     * after the latest call.
     */
    fun postHideController() {
        mHandler.removeMessages(BuyerShowVideoPlayerController.HIDE_UI)
        mHandler.sendEmptyMessageDelayed(BuyerShowVideoPlayerController.HIDE_UI, HIDE_UI_DELAY)
    }
}
