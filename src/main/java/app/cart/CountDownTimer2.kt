/*
 * Counts down from totalTime in interval steps on a Handler. resumeFromElapsed starts the count,
 * or re-syncs it from the wall-clock time since the first start, and each delayed message runs
 * tick to subtract one interval and report onTick or onFinish. pause drops pending messages, and
 * resume re-derives the remaining time from the cached start, so time spent paused still counts
 * against the total. cancel zeroes the time and clears all messages.
 */
package app.cart

import android.os.Handler
import android.os.Message

/**
 * 轻量倒计时工具（基于 Handler 的简易版，支持暂停/继续与结束回调）。
 *
 * 注意：这是一个“近似”实现，非严格基于系统时间的精确计时，适合对精度要求不高、需要手动控制开始/暂停的场景。
 *
 * @param totalTime 总时长（毫秒）
 * @param interval 间隔（毫秒）
 * @param listener 监听回调（onTick/onFinish/onResume/onCancel）
 */
class CountDownTimer2(
    private val totalTime: Long,
    private val interval: Long,
    private val listener: CountDownTimer2.CountDownListener?
) {
    /**
     * 是否已暂停
     */
    private var isPaused = false

    /**
     * 剩余时间（毫秒）
     */
    private var timeLeft: Long = totalTime

    /** 开始时间缓存，用于在继续时重算剩余 */
    private var startTime: Long = 0

    /**
     * 每 {@code interval} 毫秒回调一次，逐步递减剩余时间
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message delivered after pause is ignored, so no tick runs while paused.
            if (!isPaused) { // 处理暂停状态
                tick()
            }
        }
    }

    private fun tick() {
        // The decrement happens before the check. With totalTime 10000, interval 1000 and 2500 ms
        // elapsed, onResume gets 7500 and onTick gets 6500 one interval later.
        timeLeft -= interval
        // Finishing stops rescheduling; with 1500 left and an interval of 1000, one tick reports
        // 500 and the next drops to -500 and calls onFinish.
        if (timeLeft <= 0) {
            listener?.onFinish()
            return
        }
        listener?.onTick(timeLeft)
        mHandler.sendEmptyMessageDelayed(0, interval)
    }

    /**
     * 结束当前倒计时
     */
    fun cancel() {
        timeLeft = 0
        mHandler.removeCallbacksAndMessages(null)
        listener?.onCancel()
    }

    fun isPaused(): Boolean {
        return isPaused
    }

    fun isRunning(): Boolean { //判断计时器是否还在运行
        // A freshly started timer still has timeLeft equal to totalTime, so it reports not running
        // until the first tick subtracts an interval.
        return !isPaused && timeLeft >= 1 && timeLeft < totalTime
    }

    /**
     * 暂停倒计时
     */
    fun pause() {
        if (!isPaused) {
            isPaused = true
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 继续倒计时
     */
    fun resume() {
        // Calling this when not paused does nothing, so it never schedules a second tick chain.
        if (isPaused) {
            // 基于开始时间缓存重新计算剩余时间
            resumeFromElapsed()
            isPaused = false
        }
    }

    /**
     * 开始倒计时，或按首次开始后已流逝的时间继续
     */
    fun resumeFromElapsed() {
        // startTime is set only on the first call and never reset, so later calls measure from
        // that first start; with totalTime 10000 and a call 4000 ms later, onResume receives 6000.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        val elapsed = System.currentTimeMillis() - startTime
        // Once elapsed reaches totalTime, the timer finishes without scheduling any tick.
        if (elapsed >= totalTime) {
            timeLeft = 0
            listener?.onFinish()
            return
        }
        timeLeft = totalTime - elapsed
        listener?.onResume(timeLeft)
        mHandler.sendEmptyMessageDelayed(0, interval)
    }

    interface CountDownListener {
        /**
         * 倒计时每次间隔（毫秒）触发一次，回调当前剩余毫秒数
         */
        fun onTick(millisUntilFinished: Long)

        /**
         * 倒计时继续：携带当前剩余毫秒数
         */
        fun onResume(millisUntilFinished: Long)

        fun onCancel()

        fun onFinish()
    }

    /**
     * onTick and onFinish are left for subclasses to implement, while onResume and onCancel
     * default to no-ops.
     */
    abstract class CountDownListenerAdapter : CountDownListener {
        override fun onResume(millisUntilFinished: Long) {}
        override fun onCancel() {}
    }
}
