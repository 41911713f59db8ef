/*
 * Draws the player's control overlay and turns taps, seek-bar drags and swipe gestures into calls
 * on mVideoPlayer. The player pushes state, mode and progress changes into the on... callbacks,
 * which set button selection, spinner and cover visibility and the timer. User input goes back
 * through pause2, restart2, start2, seekTo2, the full-screen calls and setVolume. A main-looper
 * handler hides the control bar 3 seconds after state 3 or a finished seek. A seeking flag keeps
 * progress updates off the seek bar while the user moves it.
 */
package com.mi.dvideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import kotlin.math.max
import kotlin.math.min

class VideoController(context: Context) : BaseVideoController(context), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    private lateinit var sivController: FrameLayout
    private lateinit var mPlayButton: ImageView
    private lateinit var fullScreenIcon: ImageView
    private lateinit var mSeekBar: SeekBar
    private lateinit var mCurrentTime: TextView
    private lateinit var mTotalTime: TextView
    private lateinit var sivTip: TextView
    private lateinit var mCoverImage: ImageView
    private lateinit var backView: ImageView
    private lateinit var title: TextView

    private lateinit var mCenterStart: ImageView
    private lateinit var sivLoading: ProgressBar

    /**
     * Duration in ms, captured when state 2 is reported. Seek-bar progress (0..100) is scaled
     * against it, and seeks are skipped while it is 0.
     */
    private var duration: Long = 0
    /**
     * True while the user drags the seek bar or swipes horizontally; onProgressUpdate ignores
     * player updates during that time.
     */
    private var seeking = false
    private var hideHandler: Handler? = null

    /**
     * Starting values of the current swipe gestures, where -1 means no gesture is in progress.
     * Each is captured on the first move event and reset by its End callback, so later moves stay
     * relative to where the gesture began.
     */
    private var startPosition = -1L
    private var startBrightness = -1f
    private var startVolume = -1

    init {
        LayoutInflater.from(context).inflate(LayoutIdConstants.layoutId, this, true)
        sivController = findViewById(ViewIdConstants.viewIdHeader)
        mPlayButton = findViewById(ViewIdConstants.viewIdBadge)
        fullScreenIcon = findViewById(ViewIdConstants.viewIdIcon)
        mSeekBar = findViewById(ViewIdConstants.viewIdFooter)
        mCurrentTime = findViewById(ViewIdConstants.viewIdLabel)
        mTotalTime = findViewById(ViewIdConstants.viewIdButton)
        sivTip = findViewById(ViewIdConstants.viewIdPrice)
        mCoverImage = findViewById(ViewIdConstants.viewIdTitle)
        mCenterStart = findViewById(ViewIdConstants.viewIdContainer)
        title = findViewById(ViewIdConstants.viewIdImage)
        backView = findViewById(ViewIdConstants.viewIdTabBar)
        sivLoading = findViewById(ViewIdConstants.viewIdList)

        backView.setOnClickListener(this)
        mSeekBar.setOnSeekBarChangeListener(this)
        mPlayButton.setOnClickListener(this)
        mCoverImage.setOnClickListener(this)
        mCenterStart.setOnClickListener(this)
        fullScreenIcon.setOnClickListener(this)
        initHandler()
    }

    private fun initHandler() {
        // Any message hides the control bar; the only message ever sent is what=1, from delayHide.
        hideHandler = Handler(Looper.getMainLooper()) { msg ->
            sivController.visibility = View.GONE
            true
        }
    }

    private fun delayHide() {
        // onRelease discards the handler, so it is rebuilt here on next use.
        if (hideHandler == null) {
            initHandler()
        }
        // Removing the pending message first restarts the 3000 ms countdown instead of stacking
        // hides.
        hideHandler?.removeMessages(1)
        hideHandler?.sendEmptyMessageDelayed(1, 3000)
    }

    override fun coverView(): ImageView? {
        return mCoverImage
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The cover, the centre start button and the play button all act on the current state.
        // State 3 or 5 pauses; 4, 6, 7 or -1 resumes; 0 starts; any other state is ignored.
        if (id == ViewIdConstants.viewIdTitle ||
            id == ViewIdConstants.viewIdContainer ||
            id == ViewIdConstants.viewIdBadge
        ) {
            val state = mVideoPlayer?.getCurrentState()
            if (state == 3 ||
                state == 5
            ) {
                mVideoPlayer?.pause2()
            } else if (state == 4 ||
                state == 6 ||
                state == 7 ||
                state == -1
            ) {
                mVideoPlayer?.restart2()
            } else if (state == 0) {
                mVideoPlayer?.start2()
            }
        } else if (id == ViewIdConstants.viewIdIcon) {
            // 10 = normal mode, 11 = full-screen mode
            val mode = mVideoPlayer?.getCurrentMode()
            if (mode == 11) {
                mVideoPlayer?.exitFullScreen2()
            } else if (mode == 10) {
                mVideoPlayer?.enterFullScreen2()
            }
        } else if (id == ViewIdConstants.viewIdTabBar) {
            if (mVideoPlayer?.getCurrentMode() == 11) {
                mVideoPlayer?.exitFullScreen2()
            }
        }
    }

    override fun onClickScreen() {
        if (sivController.visibility == View.VISIBLE) {
            sivController.visibility = View.GONE
        } else {
            sivController.visibility = View.VISIBLE
            // Auto-hide is scheduled only in state 3; otherwise the bar stays until the next tap.
            if (mVideoPlayer?.getCurrentState() == 3) {
                delayHide()
            }
        }
    }

    override fun onHorizontalMove(actualDelta: Float) {
        if (startPosition == -1L) {
            startPosition = mVideoPlayer?.getCurrentPosition() ?: 0L
        }
        val totalDuration = mVideoPlayer?.getDuration() ?: 0L
        // A swipe across the whole view width moves by one full duration. For example, start
        // 10,000 ms, delta 100 px, duration 60,000 ms and width 600 px give 20,000 ms; this is
        // clamped to 0..duration, giving progress 33.
        var newPosition = (startPosition + actualDelta * totalDuration / width).toLong()
        newPosition = max(0L, min(totalDuration, newPosition))
        val newProgress = ((100f * newPosition) / totalDuration).toInt()
        if (sivController.visibility == View.GONE) {
            sivController.visibility = View.VISIBLE
        }
        mCenterStart.visibility = GONE
        // Only the bar moves here; the actual seek waits for onHorizontalMoveEnd.
        seeking = true
        mSeekBar.progress = newProgress
    }

    override fun onHorizontalMoveEnd() {
        startPosition = -1L
        sivTip.visibility = View.GONE
        // Reuses the drag-end path, so the swipe seeks to the bar's progress, clears seeking and
        // restarts auto-hide.
        onStopTrackingTouch(mSeekBar)
    }

    override fun onPlayModeChanged(isFullScreen: Int) {
        if (isFullScreen == 10) {
            backView.visibility = View.GONE
            fullScreenIcon.isSelected = false
        } else if (isFullScreen == 11) {
            fullScreenIcon.isSelected = true
            backView.visibility = View.VISIBLE
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        // Common reset before the per-state changes: the centre button and control bar are shown,
        // any pending hide is cancelled and the cover is hidden.
        mCenterStart.visibility = VISIBLE
        sivController.visibility = View.VISIBLE
        hideHandler?.removeMessages(1)
        mCoverImage.visibility = View.GONE
        when (playState) {
            -1 -> stopTimer()

            1 -> {
                sivLoading.visibility = View.VISIBLE
                sivController.visibility = View.GONE
            }

            2 -> {
                // The total is read only here; onProgressChanged and onStopTrackingTouch depend on
                // this value.
                duration = mVideoPlayer?.getDuration() ?: 0L
                mTotalTime.text = ScreenUtils.formatTime(duration)
                startTimer()
            }

            3 -> {
                mPlayButton.isSelected = true
                mCenterStart.isSelected = true
                sivLoading.visibility = View.GONE
                startTimer()
                delayHide()
            }

            4 -> {
                mPlayButton.isSelected = false
                mCenterStart.isSelected = false
                sivLoading.visibility = View.GONE
                stopTimer()
            }

            // States 5 and 6 show the spinner in place of the centre button and leave the play
            // icons unchanged.
            5, 6 -> {
                sivLoading.visibility = View.VISIBLE
                mCenterStart.visibility = View.GONE
            }

            7 -> {
                mPlayButton.isSelected = false
                mCenterStart.isSelected = false
                stopTimer()
                mSeekBar.progress = 0
            }

            else -> Unit
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is a 0..100 percentage, so 50 with a 60,000 ms duration shows 00:30. This also
        // runs for progress set in code, so the time label follows horizontal swipes.
        val newPosition = progress / 100f * duration
        mCurrentTime.text = ScreenUtils.formatTime(newPosition.toLong())
    }

    override fun onProgressUpdate(newProgress: Float, position: Long, duration: Long) {
        if (seeking) return
        mSeekBar.progress = newProgress.toInt()
        // Secondary progress shows the player's buffer progress, or 0 when no player is attached.
        mSeekBar.secondaryProgress = mVideoPlayer?.getBufferProgress() ?: 0
        mCurrentTime.text = ScreenUtils.formatTime(position)
    }

    override fun onRelease() {
        mSeekBar.progress = 0
        mPlayButton.isSelected = false
        mCenterStart.isSelected = false
        fullScreenIcon.isSelected = false
        // Clears every pending hide and drops the handler; delayHide creates a new one when
        // needed.
        hideHandler?.removeCallbacksAndMessages(null)
        hideHandler = null
        sivController.visibility = View.VISIBLE
        mCoverImage.visibility = View.VISIBLE
        sivLoading.visibility = View.GONE
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seeking = true
        hideHandler?.removeMessages(1)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seeking = false
        seekBar?.let {
            if (duration != 0L) {
                // Skipped while duration is 0, so no seek happens before state 2. For example,
                // progress 25 of 80,000 ms seeks to 20,000 ms.
                val newPosition = it.progress / 100f * duration
                mVideoPlayer?.seekTo2(newPosition.toLong())
            }
        }
        delayHide()
    }

    override fun onVerticalLeftMove(actualDelta: Float) {
        val activity = ScreenUtils.getActivity(context)
        if (startBrightness == -1f) {
            // A negative window brightness means the window sets no override. In that case the
            // system setting (0..255, or 255 if missing) is scaled to 0..1.
            startBrightness = activity?.window?.attributes?.screenBrightness ?: 0f
            if (startBrightness < 0f) {
                startBrightness = Settings.System.getInt(
                    context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255
                ) / 255f
            }
        }
        // A drag of three view heights covers the full 0..1 range: 100 px on a 1000 px view
        // changes the starting brightness by 0.3, and the result is clamped to 0..1.
        var newBrightness = actualDelta * 3 / height
        newBrightness = max(0f, min(startBrightness + newBrightness, 1f))
        val attributes = activity?.window?.attributes
        attributes?.screenBrightness = newBrightness
        // Applied only to this activity's window, not to the system setting.
        activity?.window?.setAttributes(attributes)
        val newBrightnessPercentage = (100f * newBrightness).toInt()
        sivController.visibility = View.GONE
        sivTip.visibility = View.VISIBLE
        sivTip.text = "亮度${newBrightnessPercentage}%"
    }

    override fun onVerticalLeftMoveEnd() {
        startBrightness = -1f
        sivTip.visibility = View.GONE
    }

    override fun onVerticalRightMove(actualDelta: Float) {
        if (startVolume == -1) {
            startVolume = mVideoPlayer?.getVolume() ?: 0
        }
        val maxVolume = mVideoPlayer?.getMaxVolume() ?: 0
        // Same scaling as brightness, in volume steps. For example, max 15, delta 100 px and
        // height 1000 px give 15 * 300 / 1000 = 4.5, which truncates to 4 and is then clamped to
        // 0..max.
        val newVolume = startVolume + (maxVolume * actualDelta * 3 / height).toInt()
        val newVolume2 = max(0, min(maxVolume, newVolume))
        mVideoPlayer?.setVolume(newVolume2)
        // With maxVolume 0 this is 0f divided by 0, which is NaN, and toInt turns it into 0.
        val newVolumePercentage = (100f * newVolume2 / maxVolume).toInt()
        sivController.visibility = View.GONE
        sivTip.visibility = View.VISIBLE
        sivTip.text = "音量${newVolumePercentage}%"
    }

    override fun onVerticalRightMoveEnd() {
        startVolume = -1
        sivTip.visibility = View.GONE
    }

    override fun setTitle(title: String) {
        this.title.text = title
    }

    companion object
}
