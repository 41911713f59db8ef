/*
 * Drives the on-screen controls of a video player for one discover item and wires up that item's
 * like, share and product or ad entrance actions. The init block inflates the layout, looks up
 * every view, attaches listeners, fills text from landData, and ends by resetting the controls to
 * their idle look. After that, the base controller calls onPlayStateChanged, onProgressUpdate,
 * onClickScreen, onPlayModeChanged and onRelease, which update the seek bar, the thin progress
 * bar, the time text and the loading spinner. A main-looper handler hides the controls after a
 * 3-second delay, using message 1. Playing and the end of a seek schedule that hide, and pausing,
 * dragging and release cancel it.
 */
package discover.video

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import analytics2.GaEventTracker
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler
import app.util2.ZalbeLorViewUtils
import com.mi.dvideo.BaseVideoController
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.StringIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverPageViewsDate
import com.mi.global.shopcomponents.newmodel.discover.NewUpResult2
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.elementcell.font.CamphorTextView
import com.mi.util.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterInside
import sharing.ShareHelper

/**
 * landData may be null; every value read from it falls back to an empty string, "0" or an empty
 * list. onPlayComplete runs each time the player reports STATE_COMPLETED, and referrer is passed
 * through to the share helper.
 */
class DiscoverVideoView(
    private val activity: Activity,
    private val landData: DiscoverLandData?,
    private val referrer: String?,
    private val onPlayComplete: () -> Unit
) :
    BaseVideoController(activity), SeekBar.OnSeekBarChangeListener {

    lateinit var ivVideoPlayerBack: ImageView
    lateinit var ivVideoPlayerPlay: ImageView
    lateinit var llVideoPlayerBottom: LinearLayout
    lateinit var sbVideoPlayerDuration: SeekBar
    lateinit var tvVideoPlayerDuration: CamphorTextView
    lateinit var ivVideoPlayerFullScreen: ImageView
    lateinit var pbVideoDuration: ProgressBar

    lateinit var tvVideoDesc: CamphorTextView
    lateinit var llVideoEntrance: LinearLayout
    lateinit var ivVideoEntrance: ImageView
    lateinit var tvVideoEntranceType: CamphorTextView
    lateinit var llVideoLike: LinearLayout
    lateinit var ivVideoLike: ImageView
    lateinit var tvVideoLikeCount: CamphorTextView
    lateinit var llVideoShare: LinearLayout
    lateinit var tvVideoShareCount: CamphorTextView

    lateinit var ivLoading: ImageView

    private var currentPosition: Long = 0
    /**
     * Set from the player at STATE_PREPARED and stays 0 until then. While it is 0, every
     * seek-bar-to-position conversion below gives 0.
     */
    private var duration: Long = 0
    /**
     * True while the user drags the seek bar. onProgressUpdate checks it so playback updates don't
     * move the thumb out from under the finger.
     */
    private var tracking: Boolean = false
    /**
     * The state from the previous onPlayStateChanged call. It is used to tell when playback
     * resumes after STATE_BUFFERING_PLAYING.
     */
    private var lastState = 0
    private var hasStarted = false

    /**
     * Built once and shared by every click listener. Each listener overwrites eventName,
     * elementName, c and e through apply before sending, so no value from an earlier click reaches
     * a later event.
     */
    private val trackEventBean: TrackEventBean by lazy {
        TrackEventBean().apply {
            pageReferrer = ""
            pageClass = "DiscoverVideoPlayerActivity"
            pageType = "discover_video"
            version = ""
            elementTitle = landData?.title ?: ""
            b = "37"
            c1 = ""
            d = 0
            isHasRefTip = true
            link = ""
            assetId = landData?.video_url ?: ""
        }
    }

    init {
        // attachToRoot is true, so the inflated views become children of this controller, and the
        // findViewById calls below can only find them because of that.
        LayoutInflater.from(context).inflate(LayoutIds.discover_video_controller, this, true)
        ivVideoPlayerBack = findViewById(ShopComponentIds.iv_video_player_back)
        ivVideoPlayerPlay = findViewById(ShopComponentIds.iv_video_player_play)
        llVideoPlayerBottom = findViewById(ShopComponentIds.ll_video_player_bottom)
        sbVideoPlayerDuration = findViewById(ShopComponentIds.sb_video_player_duration)
        ivVideoPlayerFullScreen = findViewById(ShopComponentIds.iv_video_player_full_screen)
        tvVideoDesc = findViewById(ShopComponentIds.tv_video_desc)
        tvVideoEntranceType = findViewById(ShopComponentIds.tv_video_entrance_type)
        ivVideoEntrance = findViewById(ShopComponentIds.iv_video_entrance)
        llVideoEntrance = findViewById(ShopComponentIds.ll_video_entrance)
        ivVideoLike = findViewById(ShopComponentIds.iv_video_like)
        tvVideoLikeCount = findViewById(ShopComponentIds.tv_video_like_count)
        llVideoLike = findViewById(ShopComponentIds.ll_video_like)
        tvVideoShareCount = findViewById(ShopComponentIds.tv_video_share_count)
        llVideoShare = findViewById(ShopComponentIds.ll_video_share)
        tvVideoPlayerDuration = findViewById(ShopComponentIds.tv_video_player_duration)
        pbVideoDuration = findViewById(ShopComponentIds.pb_video_duration)
        ivLoading = findViewById(ShopComponentIds.iv_loading)

        //退回全屏
        ivVideoPlayerBack.setOnClickListener { mVideoPlayer?.exitFullScreen2() }
        // Chooses the action from the player's current state: playing or buffering-while-playing
        // pauses; paused, buffering-while-paused, completed or error restarts; idle starts.
        // Preparing, prepared or a null player does nothing.
        ivVideoPlayerPlay.setOnClickListener {
            when (mVideoPlayer?.getCurrentState()) {
                STATE_PLAYING, STATE_BUFFERING_PLAYING -> mVideoPlayer?.pause2()
                STATE_PAUSED, STATE_BUFFERING_PAUSED, STATE_COMPLETED, STATE_ERROR -> mVideoPlayer?.restart2()
                STATE_IDLE -> mVideoPlayer?.start2()
            }
        }
        // An empty listener still makes the bar clickable, so taps on the bar are consumed by it.
        llVideoPlayerBottom.setOnClickListener { }
        sbVideoPlayerDuration.setOnSeekBarChangeListener(this)
        // Stays disabled until onPlayStateChanged reports a state other than error, idle or
        // preparing.
        sbVideoPlayerDuration.isEnabled = false
        ivVideoPlayerFullScreen.setOnClickListener {
            when (mVideoPlayer?.getCurrentMode()) {
                MODE_NORMAL -> mVideoPlayer?.enterFullScreen2()
                MODE_FULL_SCREEN -> mVideoPlayer?.exitFullScreen2()
            }
        }

        tvVideoDesc.text = landData?.desc ?: ""

        var coverUrl = ""
        // With at least one product, the entrance shows the first product's image under the
        // products label. Otherwise it shows the ad image under the details label. Either image
        // also becomes the share cover below.
        if (!landData?.productList.isNullOrEmpty()) {
            coverUrl = landData?.productList?.get(0)?.imageUrl ?: ""
            tvVideoEntranceType.text = activity.getString(StringIds.discover_video_products)
            ImageLoader.displayImage(ivVideoEntrance, coverUrl, scaleType = CenterInside())
            llVideoEntrance.setOnClickListener {
                //商品入口所有单个商品列表入口
                if (landData?.productList?.size == 1) {
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("url", landData.productList?.get(0)?.gotoUrl ?: "")
                    activity.startActivity(intent)
                } else {
                    ProductListDialog(activity, landData?.productList ?: emptyList()).show()
                }
                GaEventTracker.trackFullEvent(trackEventBean.apply {
                    eventName = "click"
                    elementName = "detail"
                    c = "3"
                    e = "7492"
                }, false)
            }
            if ((landData?.productList?.size ?: 0) > 1) {
                //TODO 增加角标显示
            }
        } else {
            coverUrl = landData?.ad?.image_url ?: ""
            tvVideoEntranceType.text = activity.getString(StringIds.discover_video_details)
            ImageLoader.displayImage(ivVideoEntrance, coverUrl, scaleType = CenterInside())
            llVideoEntrance.setOnClickListener {
                GaEventTracker.trackFullEvent(trackEventBean.apply {
                    eventName = "click"
                    elementName = "detail"
                    c = "3"
                    e = "7492"
                }, false)
                //跳转广告
                val ad = landData?.ad
                // The click is tracked before this check, so it is recorded even when the ad has
                // no link and nothing opens.
                if (!TextUtils.isEmpty(ad?.link)) {
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("url", ad?.link ?: "")
                    activity.startActivity(intent)
                }
            }
        }

        ivVideoLike.setImageResource(if (landData?.haslike == true) DrawableIds.ic_discover_liked else DrawableIds.ic_discover_like)

        // sendLike later parses this text with toLong, so it must hold a plain integer.
        tvVideoLikeCount.text = landData?.like_cnt ?: "0"
        llVideoLike.setOnClickListener {
            sendLike()
            GaEventTracker.trackFullEvent(trackEventBean.apply {
                eventName = "click"
                elementName = "like"
                c = "3"
                e = "7495"
            }, false)
        }

        tvVideoShareCount.text = landData?.shareCnt ?: "0"
        // The cover picked in the branch above, used as the share image.
        val finalCoverUrl = coverUrl
        llVideoShare.setOnClickListener {
            // Sends a share request whose response the callback ignores. The share sheet opens
            // right away without waiting for it.
            fetchShareData()
            val shareHelper = ShareHelper()
            shareHelper.share(
                activity,
                activity,
                "discover_video",
                "",
                "",
                landData?.desc ?: "",
                referrer,
                finalCoverUrl,
                landData?.desc ?: "",
                ""
            )
            shareHelper.showCopyLink = false
            GaEventTracker.trackFullEvent(trackEventBean.apply {
                eventName = "click"
                elementName = "share"
                c = "3"
                e = "7494"
            }, false)
        }

        // Leaves the controls in their idle look until the player reports a state.
        resetViews()
    }

    /**
     * The spinner animates only when the image's drawable is an AnimationDrawable; otherwise it is
     * just made visible.
     */
    private fun showLoading() {
        ivLoading.visibility = View.VISIBLE
        (ivLoading.drawable as? AnimationDrawable)?.start()
    }

    private fun hideLoading() {
        ivLoading.visibility = View.GONE
        (ivLoading.drawable as? AnimationDrawable)?.stop()
    }

    /**
     * Sets the final visibility at once, cancels any fade still running on the view, then plays a
     * fade-in or fade-out. onEnd runs when that fade finishes, and a null view makes the whole
     * call a no-op.
     */
    private fun animShowOrHide(view: View?, show: Boolean, onEnd: () -> Unit = {}) {
        view?.visibility = if (show) View.VISIBLE else View.GONE
        view?.animation?.cancel()
        view?.animation = AnimationUtils.loadAnimation(
            context,
            if (show) android.R.anim.fade_in else android.R.anim.fade_out
        )
        view?.animation?.setAnimationListener(AnimationEndListener(onEnd))
        view?.animation?.start()
    }

    /**
     * In full screen the back button hides too, and the thin progress bar stays hidden. In normal
     * mode the thin bar appears only after the bottom bar's fade-out ends, so the two bars are
     * never visible together.
     */
    private fun hideController() {
        animShowOrHide(ivVideoPlayerPlay, false)
        if (mVideoPlayer != null && mVideoPlayer!!.getCurrentMode() == MODE_FULL_SCREEN) {
            animShowOrHide(llVideoPlayerBottom, false)
            animShowOrHide(ivVideoPlayerBack, false)
            pbVideoDuration.visibility = View.GONE
        } else {
            animShowOrHide(llVideoPlayerBottom, false) {
                pbVideoDuration.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The thin progress bar is hidden in both modes, because the bottom bar shown here carries the
     * seek bar.
     */
    private fun showController() {
        animShowOrHide(ivVideoPlayerPlay, true)
        if (mVideoPlayer != null && mVideoPlayer!!.getCurrentMode() == MODE_FULL_SCREEN) {
            animShowOrHide(llVideoPlayerBottom, true)
            animShowOrHide(ivVideoPlayerBack, true)
            pbVideoDuration.visibility = View.GONE
        } else {
            animShowOrHide(llVideoPlayerBottom, true)
            pbVideoDuration.visibility = View.GONE
        }
    }

    /**
     * Runs on the main thread, so onHideTimeout can touch views. Returning true marks message 1 as
     * handled.
     */
    private val hideHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        onHideTimeout(msg)
    })

    /**
     * Clears any pending hide first, so only the latest call counts. For example, with a call at 0
     * s and another at 2 s, the controls hide at 5 s.
     */
    private fun postHideController() {
        hideHandler.removeMessages(1)
        hideHandler.sendEmptyMessageDelayed(1, 3000)
    }

    private fun onHideTimeout(msg: Message): Boolean {
        hideController()
        return true
    }

    /**
     * Stops unless the account check passes, and disables the like button until the request
     * answers, so repeated taps can't send duplicate requests. The id is captured so the callback
     * can compare it with landData's id.
     */
    private fun sendLike() {
        if (!ZalbeLorViewUtils.checkAccount(activity)) {
            return
        }
        llVideoLike.isEnabled = false
        val id = landData?.id ?: ""
        val upCallback = object : ShopResponseHandler<NewUpResult2>() {
            override fun success(result: NewUpResult2?) {
                llVideoLike.isEnabled = true
                // A missing result or number counts as 0.
                val likeCount = result?.data?.num ?: 0L
                landData?.like_cnt = likeCount.toString()
                // Liked state comes from comparing the server count with the count on screen. For
                // example, if 10 is shown, a reply of 11 means liked and a reply of 9 means not
                // liked.
                landData?.haslike = tvVideoLikeCount.text.toString().toLong() < likeCount
                // The views update only while landData's id still equals the id that was sent.
                if (id == landData?.id) {
                    tvVideoLikeCount.text = likeCount.toString()
                    ivVideoLike.setImageResource(if (landData?.haslike == true) DrawableIds.ic_discover_liked else DrawableIds.ic_discover_like)
                }
            }

            override fun error(errmsg: String) {
                llVideoLike.isEnabled = true
                if (id == landData?.id) {
                    // The base handler's error handling runs only for the item that was sent.
                    super.error(errmsg)
                }
            }
        }

        val builder = Uri.parse(ConnectionHelper.U()).buildUpon()
        builder.appendQueryParameter("id", id)
        builder.appendQueryParameter("style", "discoveryvideo")
        // ShopApp.isGo() chooses between ApiRequest2 and ApiRequest for the same URL and callback.
        val upRequest = if (ShopApp.isGo()) ApiRequest2(
            builder.toString(),
            NewUpResult2::class.java,
            upCallback
        ) else ApiRequest(builder.toString(), NewUpResult2::class.java, upCallback)
        RequestManager.getInstance().addRequest(upRequest)
    }

    private fun fetchShareData() {
        val callback = PageViewsCallback()
        val builder = Uri.parse(ConnectionHelper.getDiscoverViewsUrl()).buildUpon()
        builder.appendQueryParameter("id", landData?.id ?: "")
        builder.appendQueryParameter("style", "share")
        // Always uses ApiRequest2, unlike sendLike.
        val shareRequet = ApiRequest2(
            builder.toString(),
            NewDiscoverPageViewsDate::class.java,
            callback
        )
        RequestManager.getInstance().addRequest(shareRequet)
    }

    /**
     * Hides the back, play and full-screen buttons, the spinner and the bottom bar, zeroes both
     * bars and the time text, and leaves only the thin progress bar visible.
     */
    private fun resetViews() {
        ivVideoPlayerBack.visibility = View.GONE
        ivVideoPlayerPlay.visibility = View.GONE
        hideLoading()

        llVideoPlayerBottom.visibility = View.GONE
        tvVideoPlayerDuration.text = ImageLoader.formatTimeRange(0L, 0L)
        sbVideoPlayerDuration.progress = 0
        sbVideoPlayerDuration.secondaryProgress = 0
        ivVideoPlayerFullScreen.visibility = View.GONE

        pbVideoDuration.progress = 0
        pbVideoDuration.secondaryProgress = 0
        pbVideoDuration.visibility = View.VISIBLE
    }

    /**
     * The full-screen button shows only when the video size is known and the video is landscape or
     * square. For example, 1920x1080 shows it, while 720x1280 or 0x0 hides it. The seek bar is
     * enabled first, then disabled again for error, idle and preparing.
     */
    override fun onPlayStateChanged(playState: Int) {
        val videoWidth = mVideoPlayer?.mVideoWidth ?: 0
        val videoHeight = mVideoPlayer?.mVideoHeight ?: 0
        val visibility =
            if (videoWidth != 0 && videoHeight != 0 && videoWidth >= videoHeight) View.VISIBLE else View.GONE
        if (ivVideoPlayerFullScreen.visibility != visibility) {
            ivVideoPlayerFullScreen.visibility = visibility
        }
        sbVideoPlayerDuration.isEnabled = true
        when (playState) {
            STATE_ERROR -> {
                stopTimer()
                sbVideoPlayerDuration.isEnabled = false
            }
            STATE_IDLE -> sbVideoPlayerDuration.isEnabled = false
            STATE_PREPARING -> {
                //播放器开始准备
                showLoading()
                sbVideoPlayerDuration.isEnabled = false
            }
            STATE_PREPARED -> {
                //播放器准备完毕
                duration = mVideoPlayer?.getDuration() ?: 0L
                // Shows the total time against a start of 0 as soon as the length is known.
                tvVideoPlayerDuration.text =
                    ImageLoader.formatTimeRange(0L, duration)
                startTimer()
            }
            STATE_PLAYING -> {
                //播放器开始播放
                if (lastState == STATE_BUFFERING_PLAYING) {
                    if (llVideoPlayerBottom.visibility == View.VISIBLE && ivVideoPlayerPlay.visibility != View.VISIBLE) {
                        ivVideoPlayerPlay.visibility = View.VISIBLE
                    }
                }
                ivVideoPlayerPlay.setImageResource(DrawableIds.ic_discover_video_pause)
                hideLoading()
                startTimer()
                // Each time playback starts, the controls are scheduled to hide.
                postHideController()
            }
            STATE_PAUSED -> {
                //播放器暂停播放
                hideHandler.removeMessages(1)
                ivVideoPlayerPlay.setImageResource(DrawableIds.ic_discover_video_play)
                hideLoading()
                stopTimer()
            }
            STATE_BUFFERING_PLAYING -> {
                //播放器缓冲后播放
                showLoading()
                ivVideoPlayerPlay.visibility = View.GONE
            }
            STATE_BUFFERING_PAUSED -> {
                //播放器缓冲后暂停
                hideLoading()
                ivVideoPlayerPlay.visibility = View.VISIBLE
            }
            // Rewinds both bars to 0 and shows 0 against the full duration before calling
            // onPlayComplete.
            STATE_COMPLETED -> {
                stopTimer()
                sbVideoPlayerDuration.progress = 0
                tvVideoPlayerDuration.text =
                    ImageLoader.formatTimeRange(0L, duration)
                pbVideoDuration.progress = 0
                onPlayComplete()
            }
        }
        // Updated last, so the next call sees this state as the previous one.
        lastState = playState
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val duration = duration
        // Treats progress as a percentage of duration. For example, progress 25 with a duration of
        // 200000 shows 50000.
        val newPosition = progress.toFloat() / 100 * duration
        tvVideoPlayerDuration.text =
            ImageLoader.formatTimeRange(newPosition.toLong(), duration)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
        // Cancels the auto-hide so the controls stay visible while the user drags.
        hideHandler.removeMessages(1)
        val progressRatio = (seekBar?.progress ?: 0) / 100.0f
        val duration = duration
        tvVideoPlayerDuration.text =
            ImageLoader.formatTimeRange((progressRatio * duration).toLong(), duration)
    }

    //拖动进度条结束后跳转到对应位置
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        tracking = false
        val duration = duration
        // Maps the thumb back to a position and seeks there. For example, progress 50 with a
        // duration of 60000 seeks to 30000. The hide is then scheduled again.
        val newPosition = (seekBar?.progress ?: 0) / 100.0f * duration
        mVideoPlayer?.seekTo2(newPosition.toLong())
        postHideController()
    }

    override fun onProgressUpdate(
        progress: Float,
        position: Long,
        secProgress: Long
    ) {
        currentPosition = position
        // Set once the player reports a position of 1000 or more.
        if (!hasStarted && position >= 1000) {
            hasStarted = true
        }
        // Skips every update while the user drags, so the thumb stays where the finger put it.
        if (tracking) {
            return
        }
        // Bars only move forward. A report below the current seek-bar value is dropped: with the
        // bar at 40, a progress of 39.6 is ignored, and 40.7 sets 40.
        if (progress >= sbVideoPlayerDuration.progress) {
            pbVideoDuration.progress = progress.toInt()
            sbVideoPlayerDuration.progress = progress.toInt()
            tvVideoPlayerDuration.text =
                ImageLoader.formatTimeRange(position, duration)
            //底层缓冲了多少
            var bufferProgress = mVideoPlayer?.getBufferProgress() ?: 0
            // Rounds buffer values above 95 up to 100, so the buffer bar fills completely near the
            // end. For example, 96 becomes 100.
            if (bufferProgress > 95) {
                bufferProgress = 100
            }
            pbVideoDuration.secondaryProgress = bufferProgress
            sbVideoPlayerDuration.secondaryProgress = bufferProgress
        }
    }

    /**
     * Tapping the screen toggles the controls, based on whether the bottom bar is visible. After
     * showing them, a hide is scheduled only if the player is in STATE_PLAYING.
     */
    override fun onClickScreen() {
        if (llVideoPlayerBottom.visibility == View.VISIBLE) {
            hideController()
        } else {
            showController()
            if (mVideoPlayer?.getCurrentState() == STATE_PLAYING) {
                postHideController()
            }
        }
    }

    /**
     * Full screen hides the description, entrance, like and share rows and shows the back button.
     * Normal mode reverses this, and the full-screen icon switches to match.
     */
    override fun onPlayModeChanged(playMode: Int) {
        when (playMode) {
            MODE_NORMAL -> {
                ivVideoPlayerBack.visibility = View.GONE
                ivVideoPlayerFullScreen.setImageResource(DrawableIds.ic_discover_video_full_screen)

                llVideoEntrance.visibility = View.VISIBLE
                llVideoLike.visibility = View.VISIBLE
                llVideoShare.visibility = View.VISIBLE
                tvVideoDesc.visibility = View.VISIBLE
            }
            MODE_FULL_SCREEN -> {
                ivVideoPlayerBack.visibility = View.VISIBLE
                ivVideoPlayerFullScreen.setImageResource(DrawableIds.ic_discover_video_exit_full_screen)

                llVideoEntrance.visibility = View.GONE
                llVideoLike.visibility = View.GONE
                llVideoShare.visibility = View.GONE
                tvVideoDesc.visibility = View.GONE
            }
        }
    }

    override fun onRelease() {
        // Removes every pending message, so no hide can fire after release.
        hideHandler.removeCallbacksAndMessages(null)
        resetViews()
        hideLoading()
        stopTimer()
    }

    /**
     * Turns a lambda into an AnimationListener that reacts only to the end of an animation.
     */
    internal class AnimationEndListener(val onEnd: () -> Unit) :
        Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            onEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    /**
     * Ignores a successful response; errors go to ShopResponseHandler's default handling.
     */
    internal class PageViewsCallback :
        ShopResponseHandler<NewDiscoverPageViewsDate>() {
        override fun success(result: NewDiscoverPageViewsDate?) {
        }
    }

    /**
     * Compared with getCurrentState and onPlayStateChanged, and with getCurrentMode and
     * onPlayModeChanged. They must match the codes the player reports, or the when branches above
     * will never match.
     */
    companion object {
        // 播放器状态
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_BUFFERING_PLAYING = 5
        private const val STATE_BUFFERING_PAUSED = 6
        private const val STATE_COMPLETED = 7

        // 播放模式
        private const val MODE_NORMAL = 10
        private const val MODE_FULL_SCREEN = 11
    }
}
