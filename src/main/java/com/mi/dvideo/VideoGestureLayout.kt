/*
 * Overlay on a DVideoPlayer that turns touch drags into seek, brightness and volume callbacks and
 * polls the playback position about once per second. Subclasses override the open no-op hooks, and
 * setDVideoPlayer must be called first, since gestures and progress updates do nothing while
 * mVideoPlayer is null. startTimer lazily builds a main-looper Handler whose UPDATE_TIME message
 * calls notifyProgressUpdate, which calls onProgressUpdate and reposts the message; stopTimer and
 * release end that loop. onTouchEvent picks one gesture per touch from the first move past the
 * touch slop and keeps it until the finger lifts.
 */
package com.mi.dvideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.abs

/**
 * 视频手势控制层，根据手势触摸位置自动调整视频亮度，声音，进度。
 */
open class VideoGestureLayout(context: Context) : FrameLayout(context) {
    protected var mVideoPlayer: DVideoPlayer? = null
    private var mHandler: Handler? = null
    /**
     * Minimum drag distance in pixels before a move counts as a gesture, taken from the device
     * ViewConfiguration.
     */
    private var mTouchSlop = 0
    /**
     * Touch-down point. ACTION_MOVE measures from here, so its deltas cover the whole drag so far,
     * not just the last event.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * At most one of these three flags is set per touch, and all are cleared on ACTION_DOWN.
     */
    private var mNeedChangePosition = false
    private var mNeedChangeVolume = false
    private var mNeedChangeBrightness = false

    init {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        // Makes the view clickable, so super.onTouchEvent turns a tap with no gesture into
        // onClickScreen.
        setOnClickListener { v: View? -> onClickScreen() }
    }

    /**
     * Bound to the main looper so onProgressUpdate runs on the UI thread. Returning true marks
     * every message as handled.
     */
    private fun initHandler() {
        mHandler =
            Handler(Looper.getMainLooper(), Handler.Callback { msg: Message? ->
                when (msg?.what) {
                    UPDATE_TIME -> notifyProgressUpdate()
                    else -> {
                    }
                }
                true
            })
    }

    private fun notifyProgressUpdate(loop: Boolean = true) {
        mVideoPlayer?.let { player ->
            var duration = player.currentPosition
            var totalDuration = player.duration
            // A non-positive duration skips the callback and so avoids dividing by zero, but the
            // loop is still rescheduled. Example: 30,000 ms of 120,000 ms reports 25.0.
            if (totalDuration > 0) {
                onProgressUpdate(duration * 100f / totalDuration, duration, totalDuration)
            }
            // delay until the next whole second of playback
            val sleep = (1000 - (duration % 1000))
            if (loop) {
                // Once releaseTimer has set mHandler to null, nothing is posted and the loop ends.
                mHandler?.sendEmptyMessageDelayed(UPDATE_TIME, sleep)
            }
        }
    }

    companion object {
        const val UPDATE_TIME = 2
    }

    open fun setTitle(title: String) {
    }

    open fun coverView(): ImageView? {
        return null
    }

    protected open fun onProgressUpdate(progress: Float, position: Long, duration: Long) {
    }

    /**
     * Removes every pending message, not only UPDATE_TIME. A later startTimer builds a new
     * Handler.
     */
    private fun releaseTimer() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * Each guard passes the event to FrameLayout unchanged, so a tap can still click while the
     * player is locked, completed, in error, preparing or buffering, but no gesture starts.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // gestures are handled only in player mode 11
        if (!(mVideoPlayer != null && mVideoPlayer!!.currentMode == 11)) return super.onTouchEvent(
            event)
        //锁定时不接受手势操作
        if (mVideoPlayer == null || mVideoPlayer!!.isLocked) {
            return super.onTouchEvent(event)
        }
        //播放结束时不处理手势操作
        if (mVideoPlayer == null || mVideoPlayer!!.isCompleted) {
            return super.onTouchEvent(event)
        }
        //处于错误状态时不处理手势操作
        if (mVideoPlayer == null || mVideoPlayer!!.isError) {
            return super.onTouchEvent(event)
        }
        //处于播放准备中、缓冲中时不需要处理手势
        if (mVideoPlayer == null || mVideoPlayer!!.isPreparing)
            return super.onTouchEvent(event)
        if (mVideoPlayer == null || mVideoPlayer!!.isBuffering)
            return super.onTouchEvent(event)
        // A null event reads as position 0.
        val x = event?.x ?: 0f
        val y = event?.y ?: 0f
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = x
                mDownY = y
                mNeedChangePosition = false
                mNeedChangeVolume = false
                mNeedChangeBrightness = false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - mDownX
                val deltaY = y - mDownY
                val absDeltaX = abs(deltaX)
                val absDeltaY = abs(deltaY)
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    // Horizontal is tested first, so a move past the slop on both axes seeks.
                    // Example: with a slop of 16 px and a down point at x=300 on a 1080 px wide
                    // view, a vertical drag of 20 px picks brightness because 300 < 540.
                    if (absDeltaX >= mTouchSlop) {
                        mNeedChangePosition = true
                    } else if (absDeltaY >= mTouchSlop) {
                        if (mDownX < width * 0.5f) {
                            //左侧改变亮度
                            mNeedChangeBrightness = true
                        } else {
                            //右侧改变声音
                            mNeedChangeVolume = true
                        }
                    }
                }
                // Every later move in the same touch goes to the chosen hook with the full
                // distance from the down point.
                if (mNeedChangePosition) {
                    onHorizontalMove(deltaX)
                } else if (mNeedChangeBrightness) {
                    onVerticalLeftMove(deltaY)
                } else if (mNeedChangeVolume) {
                    onVerticalRightMove(deltaY)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Returning true skips super.onTouchEvent, so a finished gesture does not also
                // fire onClickScreen.
                if (mNeedChangePosition) {
                    onHorizontalMoveEnd()
                    return true
                }
                if (mNeedChangeBrightness) {
                    onVerticalLeftMoveEnd()
                    return true
                }
                if (mNeedChangeVolume) {
                    onVerticalRightMoveEnd()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * After release, startTimer can build a new Handler and restart updates.
     */
    fun release() {
        releaseTimer()
        onRelease()
    }

    open fun onPlayStateChanged(playState: Int) {}

    open fun onPlayModeChanged(playMode: Int) {}

    protected open fun onClickScreen() {}

    protected open fun onVerticalLeftMove(deltaY: Float) {}

    protected open fun onVerticalLeftMoveEnd() {}

    protected open fun onVerticalRightMove(deltaY: Float) {}

    protected open fun onVerticalRightMoveEnd() {}

    protected open fun onHorizontalMove(deltaX: Float) {}

    protected open fun onHorizontalMoveEnd() {}

    protected open fun onRelease() {}

    fun setDVideoPlayer(dVideoPlayer: DVideoPlayer) {
        mVideoPlayer = dVideoPlayer
    }

    /**
     * stopTimer runs first so that only one UPDATE_TIME chain is ever pending. It also reports the
     * position once, and the posted message then reports again and starts the one-second loop.
     */
    protected fun startTimer() {
        if (mHandler == null) {
            initHandler()
        }
        stopTimer()
        mHandler?.sendEmptyMessage(UPDATE_TIME)
    }

    /**
     * Delivers one last update without rescheduling, so the shown progress matches where playback
     * stopped.
     */
    protected fun stopTimer() {
        mHandler?.removeMessages(UPDATE_TIME)
        notifyProgressUpdate(false)
    }
}
