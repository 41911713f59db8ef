/*
 * Samples the microphone as 8 kHz mono 16-bit PCM on a background thread and reports each buffer's
 * loudness to an attached Handler as messages. One shared instance holds the recorder, the handler
 * and a volatile recording flag: the loop thread reads the flag and the calling thread clears it.
 * Callers attach a handler, which creates the recorder, then may set a level listener, start
 * sampling, pause or stop, and release at the end. Every failure goes through reportError, which
 * can also close a BlowCandleActivity that is in front.
 */
package com.mi.global.shopcomponents.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.mi.global.shopcomponents.activitymanager.ActivityTracker
import app.crashreport.CrashReportManager
import com.mi.util.ToastUtils

/**
 * The constructor is private, so the companion's instance is the only one.
 */
class AudioSensor private constructor() {

    private var recorder: AudioRecord? = null
    private var handler: Handler? = null
    /**
     * Written on the caller's thread and read by recordLoop on a pool thread; being volatile,
     * setting it false ends the loop at its next check.
     */
    @Volatile
    private var recording = false
    /**
     * Cleared after its first call in recordLoop, so it fires once per setLevelListener.
     */
    private var levelListener: LevelListener? = null

    /**
     * After this, startSampling returns early until attachHandler or createRecorder builds a new
     * recorder.
     */
    fun release() {
        if (recorder != null) {
            recorder!!.release()
        }
        recorder = null
    }

    fun attachHandler(handler: Handler) {
        this.handler = handler
        // Clearing the flag ends any loop still running from an earlier session; an existing
        // recorder is reused.
        recording = false
        if (recorder == null) {
            createRecorder()
        }
    }

    /**
     * If construction throws, recorder stays null, so startSampling does nothing.
     */
    fun createRecorder() {
        try {
            if (recorder != null) {
                recorder!!.release()
            }
            recorder = null
            recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMP_DIS_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize)
        } catch (e: Exception) {
            e.printStackTrace()
            recording = false
            reportError(e)
        }
    }

    fun setLevelListener(listener: LevelListener) {
        this.levelListener = listener
    }

    /**
     * Needs a recorder from attachHandler or createRecorder; a repeated call while sampling
     * returns early instead of starting a second loop.
     */
    fun startSampling() {
        if (recording) {
            return
        }
        if (recorder == null) return
        recording = true
        // The loop blocks on read, so it runs on the AsyncTask thread pool rather than the
        // caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute { recordLoop() }
    }

    /**
     * Unlike pauseRecording, this also tells the handler the session ended; the recorder is kept
     * for a later start.
     */
    fun stopRecording() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            reportError(e)
        }
        recording = false
        val msg = Message.obtain()
        // 3: recording finished
        msg.what = 3
        handler?.sendMessage(msg)
    }

    fun pauseRecording() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            reportError(e)
        }
        recording = false
    }

    private fun recordLoop() {
        try {
            recorder?.startRecording()
            // Passes the recorder's state after startRecording to the listener, then drops the
            // listener so later sessions don't report again.
            levelListener?.onLevel(recorder?.recordingState)
            levelListener = null
            val buffer = ShortArray(minBufferSize)
            while (recording) {
                val bufferReadResult = recorder?.read(buffer, 0, minBufferSize)
                var sum: Long = 0
                for (i in buffer.indices) {
                    // A Short squared fits in Int (at most 1,073,741,824) before it is widened to
                    // Long.
                    sum += (buffer[i] * buffer[i]).toLong()
                }
                // Loudness in decibels from the mean energy of the buffer
                val decibels: Double = 10 * Math.log10(sum.toDouble() / bufferReadResult!!)
                Log.e("AudioSensor", decibels.toString() + "")
                if (decibels > 70) {
                    val msg = Message.obtain()
                    // 2: level above threshold
                    msg.what = 2
                    msg.arg1 = decibels.toInt()
                    handler?.sendMessage(msg)
                } else {
                    val msg = Message.obtain()
                    // 1: level below threshold
                    msg.what = 1
                    msg.arg1 = decibels.toInt()
                    handler?.sendMessage(msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure ends sampling, so a later startSampling can start a new loop.
            recording = false
            reportError(e)
        }
    }
    
    /**
     * Logs to the crash reporter, then, if the top activity is still alive, shows a toast and
     * finishes it when it is a BlowCandleActivity.
     */
    private fun reportError(e: Exception) {
        CrashReportManager.instance.recordDetailed(Thread.currentThread(), e, e.message)
        val currentActivity = ActivityTracker.getInstance().getTopActivity()
        if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
            ToastUtils.showToast(currentActivity, "Page error", Toast.LENGTH_LONG)
            if (currentActivity is BlowCandleActivity) currentActivity.finish()
        }
    }

    interface LevelListener {
        fun onLevel(recordingState: Int?)
    }

    companion object {
        private const val SAMP_DIS_RATE = 8000
        /**
         * The buffer size is the platform minimum for these same settings and is also the read
         * length in recordLoop.
         */
        private val minBufferSize = AudioRecord.getMinBufferSize(
            SAMP_DIS_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT)

        private val instanceLazy: Lazy<AudioSensor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioSensor() }
        val instance: AudioSensor by instanceLazy
    }
}
