/*
 * Lets a user preview a picked video, choose a 5 to 15 second span of it to clip, and return
 * either the clipped file or a delete request to the caller. Setup runs from onCreate through
 * initView, but playback starts only when the TextureView reports its surface. At that point
 * initPlayer builds the MediaPlayer-backed player, and onProcessCompleted reads the duration,
 * sizes the thumbnail strip and wires the ClipContainer callbacks. startMillSec and endMillSec
 * hold the selection that the range check, the drag callback and the 20 ms polling loop driven by
 * handler all share. Clipping results come back through the VideoClipper listener methods, which
 * set the activity result and finish.
 */
package com.mi.global.shopcomponents.review

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.review.videocut.interfaces.MiVideoPlayer
import com.mi.global.shopcomponents.review.videocut.player.VideoPlayTimeController
import com.mi.global.shopcomponents.review.videocut.player.VideoPlayerOfMediaPlayer
import com.mi.global.shopcomponents.review.videocut.utils.Config
import com.mi.global.shopcomponents.review.videocut.utils.VideoClipper
import com.mi.global.shopcomponents.review.videocut.utils.getVideoDuration
import com.mi.global.shopcomponents.review.videocut.widget.ClipContainer
import com.mi.util.ToastUtils
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import shop.binding.VideoCutItemBinding

class ReviewVideoPreviewActivity : BaseActivity(),
    ClipContainer.Callback, TextureView.SurfaceTextureListener, VideoClipper.OnEditFinishListener {

    companion object {
        const val TAG = "ReviewVideoPreviewActivity"
        const val PAGE_ID = "user_review_submit"
        const val VIDEO_DELETE = "click_reviews-delete_video"
        const val VIDEO_CLIPPER = "click_reviews-clipping_video" //视频裁剪点击

    }

    /**
     * Milliseconds of video that each strip thumbnail covers; together with thumbnailCount it is
     * recomputed in onProcessCompleted once the duration is known, then handed to
     * playerView.setDataSource.
     */
    private var millsecPerThumbnail = 1000
    private var thumbnailCount = 0
    private var mProgressDialog: ProgressDialog? = null
    private var videoPlayer: MiVideoPlayer? = null
    private var binding: VideoCutItemBinding? = null
    /**
     * Selection bounds in milliseconds of the source video, kept in range by adjustSelection and
     * read by the polling loop, the play time controller and the clip request.
     */
    private var startMillSec: Long = 0
    private var endMillSec: Long = 0
    /**
     * Wall-clock time in ms, set to 500 ms after the latest drag update, and passed with every
     * progress update to clipContainer.
     */
    private var frozonTime: Long = 0
    private lateinit var finalVideoPath: String
    private var videoPathInput: String? = null
    private val videoClipper = VideoClipper.newInstance()
    private var videoPlayTimeController: VideoPlayTimeController? = null

    /**
     * Source length in ms from getVideoDuration; it stays 0 until the surface is ready, so the
     * action button rejects any clip before then.
     */
    var mediaDuration = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoCutItemBinding.inflate(layoutInflater)
        setCustomContentView(binding!!.root)
        if (null != savedInstanceState) {
            finish()
        }
        setTitle(getString(ShopResourceIds.videoPreviewTitle))
        // The caller must pass the source path under "video_path"; without it the screen shows a
        // toast and closes before any view setup.
        if (TextUtils.isEmpty(intent.getStringExtra("video_path"))) {
            ToastUtils.show(this, getString(ShopResourceIds.videoPathEmpty), Toast.LENGTH_SHORT)
            finish()
            return
        }
        initView()
        videoClipper.setFinishListener(this)
    }
    /**
     * 初始化视图数据以及控件
     */
    private fun initView() {
        videoPathInput = intent.getStringExtra("video_path").toString()
        finalVideoPath = videoPathInput!!
        binding?.textureView?.surfaceTextureListener = this
        binding?.textureView?.setScaleType(444)
        binding?.actionButton?.setOnClickListener { v: View? ->
            if (mediaDuration <= 0 || endMillSec > mediaDuration || (startMillSec < 0 || endMillSec > startMillSec + 15000 || endMillSec < startMillSec + 5000)) {
                ToastUtils.show(this, getString(ShopResourceIds.previewRangeError), Toast.LENGTH_SHORT)
                //预览视频所选范围错误
                return@setOnClickListener
            }
            // The clipper takes microseconds, so the span above becomes start 2,000,000 and length
            // 7,000,000; the outcome arrives in onStartTrim, onFinish or onFailed.
            videoClipper.decodeVideo(
                this,
                finalVideoPath,
                startMillSec * 1000,
                (endMillSec - startMillSec) * 1000
            )
        }
        binding?.closeImage?.setOnClickListener { v: View? -> onDeleteVideo() }
    }


    /**
     * Returns result code 107 with the original path under "deleteVideoUrl" so the caller can drop
     * the video.
     */
    private fun onDeleteVideo() {
        val data = Intent()
        //把数据塞进Intent
        data.putExtra("deleteVideoUrl", intent.getStringExtra("video_path"))
        //设置intent到setResult()函数模块
        setResult(107, data)
        finish()
    }

    /**
     * Clamps the selection to the video and widens it to at least 5 seconds when room remains,
     * moving the end first and then the start. With a 20000 ms video and a drag to 17000–19000,
     * the end becomes min(22000, 20000) = 20000 and the start is pulled back to 15000, giving
     * 15000–20000.
     */
    private fun adjustSelection() {
        if (endMillSec > mediaDuration) {
            endMillSec = mediaDuration
        }
        if (startMillSec < 0) {
            startMillSec = 0
        }
        if (startMillSec + 5000 > endMillSec && endMillSec < mediaDuration) {
            endMillSec = min(
                startMillSec + 5000,
                mediaDuration
            )
            if (startMillSec + 5000 > endMillSec && startMillSec > 0) {
                startMillSec = max(0, endMillSec - 5000)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }




    /**
     * Runs once the player exists; a missing file only shows a toast and leaves mediaDuration
     * unchanged, and any exception is printed and swallowed.
     */
    private fun onProcessCompleted() {
        try {
            val video = File(finalVideoPath)
            if (!video.exists()) {
                //Video does not exist
                Toast.makeText(this@ReviewVideoPreviewActivity,
                    getString(ShopResourceIds.videoNotExist),
                Toast.LENGTH_LONG).show();
                return
            }
            mediaDuration = getVideoDuration(this@ReviewVideoPreviewActivity, finalVideoPath)
            // The first selection covers the opening 15 seconds, or the whole video if it is
            // shorter.
            endMillSec = if (mediaDuration > 15000) {
                15000
            } else {
                mediaDuration
            }
            // Long videos get one thumbnail per 1.5 s, so 20000 ms gives ceil(13.33) = 14; shorter
            // ones always get 10, so an 8000 ms video gives 800 ms each.
            if (mediaDuration > 15000) {
                millsecPerThumbnail = 1500
                thumbnailCount =
                    ceil((1f * mediaDuration / 1500).toDouble()).toInt()
            } else {
                thumbnailCount = 10
                millsecPerThumbnail =
                    (mediaDuration / 10).toInt()
            }
            binding?.clipContainer?.initRecyclerList(thumbnailCount)
            if (null != videoPlayer && videoPlayer!!.isPlaying) {
                releasePlayer()
            }
            setupPlayer()
            // updateInfo needs the container's measured size to map times onto it, so this waits
            // for one layout pass, then starts the polling loop and removes itself.
            binding?.clipContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding?.clipContainer?.updateInfo(
                        mediaDuration,
                        binding?.clipContainer?.list?.size!!
                    )
                    updatePlayPosition()
                    binding?.clipContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
            binding?.clipContainer?.setCallback(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getPlayerCurrentPosition(): Int {
        return if (null != videoPlayer) {
            videoPlayer!!.getPlayerCurrentPosition()
        } else {
            0
        }
    }

    private fun pausePlayer() {
        if (null != videoPlayer) {
            videoPlayer!!.pausePlayer()
        }
    }

    private fun startPlayer() {
        if (null != videoPlayer) {
            videoPlayer!!.startPlayer()
        }
    }

    private fun seekToPosition(seekMillSec: Long) {
        if (null != videoPlayer) {
            videoPlayer!!.seekToPosition(seekMillSec)
        }
    }

    /**
     * Does nothing until initPlayer has created videoPlayer.
     */
    private fun setupPlayer() {
        if (null != videoPlayer) {
            videoPlayer!!.setupPlayer(this@ReviewVideoPreviewActivity, finalVideoPath)
            videoPlayTimeController = VideoPlayTimeController(videoPlayer!!)
            videoPlayTimeController!!.start()
            // Each decoded thumbnail is posted to handler so that clipContainer is changed on the
            // main thread.
            binding?.playerView?.setDataSource(
                finalVideoPath,
                millsecPerThumbnail, thumbnailCount
            ) { bitmapFile, index ->
                handler.post { binding?.clipContainer?.addThumbnail(index, bitmapFile) }
            }
            // playerView is only used here to produce thumbnails and is kept invisible; the
            // picture is shown on textureView.
            binding?.playerView?.alpha = 0f
        }
    }

    private fun releasePlayer() {
        if (null != videoPlayer) {
            videoPlayer!!.releasePlayer()
        }
    }

    /**
     * Stops the time controller and frees any earlier player before building a new one on
     * textureView, so a re-created surface does not leave two players running.
     */
    private fun initPlayer() {
        videoPlayTimeController?.stop()
        releasePlayer()
        binding?.textureView?.visibility = View.VISIBLE
        videoPlayer = VideoPlayerOfMediaPlayer(binding?.textureView!!)
        videoPlayer!!.initPlayer()
    }

    /**
     * Called by ClipContainer as the selection handles change; the start is re-sought each time
     * and, during a drag, playback restarts over the new range.
     */
    override fun onSelectionChange(
        index: Int,
        startTimeMillSec: Long,
        endTimeMillSec: Long,
        moving: Boolean,
    ) {
        startMillSec = startTimeMillSec
        endMillSec = endTimeMillSec
        adjustSelection()
        // When moving is false the poll is cancelled and not rescheduled, so the loop stays
        // stopped until the next moving change or onResume.
        handler.removeMessages(Config.MSG_UPDATE)
        if (moving) {
            handler.sendEmptyMessageDelayed(Config.MSG_UPDATE, 20)
        }
        seekToPosition(startMillSec)
        if (moving) {
            frozonTime =
                System.currentTimeMillis() + 500
            startPlayer()
            videoPlayTimeController?.setPlayTimeRange(startMillSec, endMillSec)
        }
    }

    override fun onPreviewChange(position: Long, isUserTouch: Boolean) {}

    /**
     * Player setup waits for this callback because the player renders into the TextureView's
     * surface.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        initPlayer()
        onProcessCompleted()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        binding?.playerView?.release()
        if (null != videoPlayTimeController) {
            videoPlayTimeController!!.stop()
        }
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Stopping the poll here and restarting it in onResume keeps the loop from running while
        // the screen is hidden.
        handler.removeCallbacksAndMessages(null)
        pausePlayer()
        videoClipper.doReleaseRes()
    }

    override fun onResume() {
        super.onResume()
        updatePlayPosition()
        startPlayer()
    }

    /**
     * Runs every 20 ms through the handler while the screen is active. Once playback passes the
     * selection end, it seeks back to the selection start instead of moving the progress.
     */
    fun updatePlayPosition() {
        val position = getPlayerCurrentPosition().toLong()
        if (position > endMillSec) {
            seekToPosition(startMillSec)
        } else {
            if (binding != null) {
                binding!!.clipContainer.setProgress(position, frozonTime)
            }
        }
        // Several callers start this loop (the layout listener, onResume and the handler itself),
        // so the pending message is removed first to keep only one running.
        handler.removeMessages(Config.MSG_UPDATE)
        handler.sendEmptyMessageDelayed(Config.MSG_UPDATE, 20)
    }

    /**
     * Created with the thread that builds the activity, which is the main thread; every message,
     * whatever its code, runs one step of the polling loop.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            updatePlayPosition()
        }
    }

    /**
     * Returns result code 108 with the clipped file under "finishCropUrl".
     */
    override fun onFinish(outputPath: String) {
        // 设置intent到setResult()函数模块
        val data = Intent()
        data.putExtra("finishCropUrl", outputPath)
        setResult(108, data)
        finish()
    }

    /**
     * The dialog is only dismissed, not cleared, so buildDialog reuses it on the next attempt.
     */
    override fun onFailed() {
        ToastUtils.show(this, getString(ShopResourceIds.videoClipFailed), Toast.LENGTH_SHORT)
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onStartTrim() {
        // Skips building when the dialog is already showing, so repeated trim starts do not stack
        // dialogs.
        if (mProgressDialog == null || !mProgressDialog!!.isShowing) {
            val tips = getString(ShopResourceIds.videoClipping)
            val dialog = buildDialog(tips)
            dialog?.show()
        }
    }

    /**
     * Creates the dialog once, cancelable and not indeterminate, through ProgressDialog.show,
     * which also displays it; later calls only replace the message, and null is returned if
     * creation throws.
     */
    private fun buildDialog(infoText: String): ProgressDialog? {
        var dialog: ProgressDialog? = null
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(this, "", infoText, false, true)
            }
            mProgressDialog?.setMessage(infoText)
            dialog = mProgressDialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }
}
