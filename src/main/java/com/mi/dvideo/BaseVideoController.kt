/*
 * An abstract overlay that turns touches on the player into seek, brightness and volume gestures
 * and drives a once-per-second progress callback. Subclasses supply the UI by overriding the empty
 * hooks. Nothing happens until setDVideoPlayer provides the player, since both the touch path and
 * notifyProgressUpdate do nothing while mVideoPlayer is null. startTimer lazily creates a
 * main-looper Handler whose UPDATE_TIME message calls notifyProgressUpdate, which posts the next
 * one. stopTimer removes it, and release discards the Handler and then calls onRelease.
 */
package com.mi.dvideo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * 播放器控制器，包括控制UI和手势
 */
abstract class BaseVideoController(context: Context) : FrameLayout(context) {
    protected var mVideoPlayer: DVideoPlayer? = null
    private var mTouchSlop: Int = 0
    private var mHandler: Handler? = null
    private var mNeedChangePosition: Boolean = false
    private var mNeedChangeVolume: Boolean = false
    private var mNeedChangeBrightness: Boolean = false
    private var mDownX: Float = 0.toFloat()
    private var mDownY: Float = 0.toFloat()

    /**
     * Setting a click listener also makes the view clickable, so super.onTouchEvent consumes
     * ACTION_DOWN and the later MOVE and UP events keep arriving here.
     */
    init {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        setOnClickListener { onClickScreen() }
    }

    private fun initHandler() {
        mHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    UPDATE_TIME ->
                        //继续发送延时消息用于更新进度
                        notifyProgressUpdate()
                }
                return true
            }
        })
    }

    private fun notifyProgressUpdate(updateNext: Boolean = true) {
        mVideoPlayer?.let {
            val actPosition = it.getCurrentPosition()
            val duration = it.getDuration()
            if (duration > 0) {
                // Percent is on a 0–100 scale, e.g. position 30000 of 120000 gives 25.0; no update
                // is sent while duration is 0 or less.
                onProgressUpdate(actPosition * 100.0f / duration, actPosition, duration)
            }
            // Aligns ticks to whole seconds of playback: at position 2350 the delay is 650 ms, so
            // the next update lands near 3000.
            val delay = 1000L - actPosition % 1000L
            if (updateNext) {
                mHandler?.sendEmptyMessageDelayed(UPDATE_TIME, delay)//每隔一秒更新ui
            }
        }
    }

    private fun releaseHandler() {
        // A null token removes every pending message; a later startTimer call builds a new
        // Handler.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mVideoPlayer?.let {
            // Gestures are handled only when the player reports mode 11; any other mode falls back
            // to default handling, which includes the click.
            if (it.getCurrentMode() != 11) {
                return super.onTouchEvent(event)
            }
            // Gestures also need an active playback state, so touches while idle, preparing,
            // prepared, completed or in error act only as clicks.
            if (!it.isIdle() && !it.isError() && !it.isPreparing() && !it.isPrepared() && !it.isCompleted()) {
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
                        val absDeltaX = Math.abs(deltaX)
                        val absDeltaY = Math.abs(deltaY)
                        // The gesture type is locked on the first move beyond the touch slop and
                        // held until the next ACTION_DOWN. Horizontal wins when both axes pass the
                        // slop, and the half of the view where the finger went down picks
                        // brightness or volume. Deltas are measured from the down point, so each
                        // call gets the total drag.
                        if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                            if (absDeltaX >= mTouchSlop) {
                                mNeedChangePosition = true
                            } else if (absDeltaY >= mTouchSlop) {
                                if (mDownX < width * 0.5f) {//左侧改变亮度
                                    mNeedChangeBrightness = true
                                } else {//右侧改变声音
                                    mNeedChangeVolume = true
                                }
                            }
                        }
                        if (mNeedChangePosition) {
                            onHorizontalMove(deltaX)
                        } else if (mNeedChangeBrightness) {
                            onVerticalLeftMove(deltaY)
                        } else if (mNeedChangeVolume) {
                            onVerticalRightMove(deltaY)
                        }
                    }
                    // Returning true without calling super keeps a finished drag from also being
                    // delivered as a click to onClickScreen.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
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
        }
        return super.onTouchEvent(event)
    }

    /**
     * 水平滑动手势结束，主要用于手势更改位置情况
     */
    protected open fun onHorizontalMoveEnd() {

    }

    /**
     * 左侧垂直滑动手势结束，主要用于亮度手势更改
     */
    protected open fun onVerticalLeftMoveEnd() {

    }

    /**
     * 右侧垂直滑动手势结束，主要用于声音手势更改
     */
    protected open fun onVerticalRightMoveEnd() {

    }

    open fun setTitle(title: String) {
    }

    fun release() {
        releaseHandler()
        onRelease()
    }

    protected open fun onRelease() {

    }

    /**
     * 获取封面View，用于变换屏幕时恢复封面
     */
    open fun coverView(): ImageView? {
        return null
    }

    /**
     * 水平滑动手势变化中，更改进度
     */
    protected open fun onHorizontalMove(deltaX: Float) {

    }

    /**
     * 声音手势变化中，高度改变
     */
    protected open fun onVerticalRightMove(deltaY: Float) {

    }

    /**
     * 亮度变化手势中，亮度改变
     */
    protected open fun onVerticalLeftMove(deltaY: Float) {

    }

    /**
     * 点击界面
     */
    protected open fun onClickScreen() {

    }

    fun setDVideoPlayer(dVideoPlayer: DVideoPlayer) {
        mVideoPlayer = dVideoPlayer
    }

    /**
     * 刷新屏幕模式图标
     */
    open fun onPlayModeChanged(playMode: Int) {

    }

    /**
     * 状态更新，需要更新不同的UI状态
     */
    abstract fun onPlayStateChanged(playState: Int)

    /**
     * 进度改变，主要用于进度条改变
     */
    protected open fun onProgressUpdate(percent: Float, position: Long, duration: Long) {

    }

    protected fun startTimer() {
        if (mHandler == null) {
            initHandler()
        }
        // Clears any pending tick so repeated calls never run two chains at once; stopTimer also
        // pushes one immediate update without rescheduling.
        stopTimer()
        mHandler?.sendEmptyMessage(UPDATE_TIME)
    }

    protected fun stopTimer() {
        mHandler?.removeMessages(UPDATE_TIME)
        notifyProgressUpdate(false)
    }

    companion object {
        //召唤更新时间的标识
        const val UPDATE_TIME = 2
    }
}
