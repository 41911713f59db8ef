/*
 * Extracts video thumbnails by playing the video silently at 20x speed and copying frames off the
 * player's `TextureView`. `setDataSource` builds the list of target times on a background thread
 * and then posts to the UI thread to start `captureThumbnail`. That method polls every 30 ms:
 * whenever playback has passed the next target time, it pauses, saves the frame to a cache file
 * and hands its path and index to the callback. The view must be inflated first so that
 * `textureView` is assigned, and `release` empties the list, which stops the polling loop.
 */
package com.mi.global.shopcomponents.review.videocut.widget

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mi.global.shopcomponents.review.videocut.utils.getVideoDuration
import com.mi.global.shopcomponents.review.videocut.utils.initPlayer
import com.mi.global.shopcomponents.review.videocut.utils.writeToFile
import java.io.File

class ThumbExoPlayerView : PlayerView {
    private lateinit var mediaPath: String
    private lateinit var textureView: TextureView

    private var player: SimpleExoPlayer? = null
    /**
     * Counts saved thumbnails; it names each file and is never reset, so a later `setDataSource`
     * call continues the numbering.
     */
    private var thumbnailIndex = 0
    /**
     * Pending capture times in ascending order; the head is the next frame to grab.
     */
    private val thumbnailMillSecList = arrayListOf<Long>()
    private var thumbnailCallback: ((thumbPath: String, index: Int) -> Boolean)? = null

    private val playerListener: PlayerStateListener = PlayerStateListener()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must use a texture surface, since frames are read with `TextureView.bitmap`.
        textureView = videoSurfaceView as TextureView
    }

    /**
     * 获取视频的缩略图
     * 按间隔播放视频，并从 textureView 截取缩略图
     */
    fun setDataSource(source: String, captureInterval: Int, captureCount: Int, callback: ((thumbPath: String, index: Int) -> Boolean)) {
        try {
            mediaPath = source
            player = initPlayer(context, mediaPath, this, playerListener)
            player?.setVolume(0f)
            player?.setRepeatMode(0)

            player?.setPlayWhenReady(false)

            // Fast playback reaches the capture times sooner, but the actual frame can land past
            // the requested time.
            val playbackParameters = PlaybackParameters(20f)
            getPlayer()?.setPlaybackParameters(playbackParameters)

            thumbnailCallback = callback
            // The duration lookup runs off the UI thread, and the results are handed back through
            // `post`.
            Thread(Runnable {
                val duration = getVideoDuration(context, mediaPath)
                try {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(mediaPath)
                    } finally {
                        retriever.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Times step by `captureInterval` and are capped at the duration: with interval
                // 1000, count 4 and duration 2500, the times are 0, 1000, 2000 and 2500.
                var si: Long = 0
                val times = arrayListOf<Long>()
                for (i in 0 until captureCount) {
                    if (si > duration) {
                        si = duration
                    }
                    times.add(si)

                    Log.d("ThumbExoPlayerView", "getThumbnail() " + " [" + i + "] time:" + si)
                    si += captureInterval
                }


                post {
                    //player捕捉
                    if (player != null) {
                        thumbnailMillSecList.addAll(times)
                        ThumbExoPlayerView@ this.captureThumbnail()
                    }
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun captureThumbnail() {
        if (thumbnailMillSecList.size == 0) {
            return
        }
        val ti = thumbnailMillSecList[0]
        // A frame is taken only after playback has passed the first pending time or has ended. That time is
        // removed only when a bitmap was obtained, so a null bitmap retries the same time.
        if (player != null && (player!!.currentPosition > ti || player!!.playbackState == Player.STATE_ENDED)) {
            // Playback pauses while the frame is copied and written, and resumes below.
            player?.setPlayWhenReady(false)
            val bitmap = textureView.bitmap
            if (bitmap != null) {
                // Uses external cache storage when it is available and the internal cache
                // otherwise; an existing file with the same index is overwritten.
                val path = File(context.externalCacheDir ?: context.cacheDir, "thumbnail_" + thumbnailIndex).absolutePath
                writeToFile(bitmap, path)
                val result = thumbnailCallback?.invoke(path, thumbnailIndex++)
                thumbnailMillSecList.removeAt(0)
            }
        }
        // Also starts the playback that `setDataSource` left paused, so the first poll begins the
        // video.
        player?.setPlayWhenReady(true)
        // Reposts itself on the UI thread until the list is empty, which covers both release and
        // finishing every capture.
        this@ThumbExoPlayerView.postDelayed({
            this@ThumbExoPlayerView.captureThumbnail()
        }, 30)
    }

    fun stopCapture() {

    }

    /**
     * Ends the capture loop (an empty list stops the polling) and releases the player.
     */
    fun release() {
        thumbnailMillSecList.clear()
        player?.release()
        player = null
    }

    /**
     * Only logs state changes and plays no part in capture timing.
     */
    private class PlayerStateListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d("ThumbExoPlayerView", "player state $playbackState")
        }

    }
}
