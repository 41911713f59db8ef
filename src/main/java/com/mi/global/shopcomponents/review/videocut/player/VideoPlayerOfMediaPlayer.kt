/*
 * Plays a local video through an Android MediaPlayer drawn onto a ZTextureView's texture, behind
 * the MiVideoPlayer interface. setupPlayer creates the player on demand through initPlayer, which
 * wraps the view's SurfaceTexture in a Surface. It then loads and prepares the file and passes
 * video size changes back to the view. All other calls go through the nullable mediaPlayer field,
 * so after releasePlayer they do nothing and the getters return 0 or false until setupPlayer runs
 * again.
 */
package com.mi.global.shopcomponents.review.videocut.player

import android.annotation.TargetApi
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Build
import android.view.Surface
import com.mi.global.shopcomponents.review.videocut.interfaces.MiVideoPlayer
import com.mi.global.shopcomponents.review.videocut.widget.ZTextureView
import app.helpers.AppDebugUtil
import com.mi.global.shopcomponents.crashReport.CrashReporter
import file.FileUtils

/**
 * 基于 MediaPlayer 的 MiVideoPlayer 实现
 */
class VideoPlayerOfMediaPlayer(zTextureView: ZTextureView) : MiVideoPlayer {

    private val textureView = zTextureView

    private var mTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    var mediaPlayer: MediaPlayer? = null


    @TargetApi(Build.VERSION_CODES.M)
    private fun setMediaPlayerSpeed(speed: Float) {
        mediaPlayer?.let {
            if (it.isPlaying) {
                // Setting a non-zero speed can also resume playback, so each branch then restores
                // the state the player had before.
                it.playbackParams = it.playbackParams.setSpeed(speed)
                it.start()
            } else {
                it.playbackParams = it.playbackParams.setSpeed(speed)
                it.pause()
            }
        }
    }

    override fun initPlayer() {
        mediaPlayer = MediaPlayer()
        // The view's texture must already exist here, because it is read only once and wrapped.
        mTexture = textureView.surfaceTexture
        surface = Surface(mTexture)
        mediaPlayer?.setSurface(surface)
    }

    /**
     * Releases the player and its surface; a later setupPlayer makes new ones.
     */
    override fun releasePlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        surface?.release()
        surface = null
    }

    override fun seekToPosition(sec: Long) {
        // The value is handed to seekTo, which takes milliseconds. SEEK_CLOSEST lands on the
        // nearest frame rather than a sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer?.seekTo(sec, MediaPlayer.SEEK_CLOSEST)
        } else {
            // Older versions take an Int, so the Long is narrowed.
            mediaPlayer?.seekTo(sec.toInt())
        }
    }

    override fun setupPlayer(context: Context, mediaPath: String) {
        if (mediaPlayer == null) initPlayer()
        // Any failure is printed and reported only in non-debuggable builds. Setup then goes on to
        // register the size listener.
        try {
            mediaPlayer?.setDataSource(context, FileUtils.getUri(context, mediaPath))
            mediaPlayer?.prepare()
            mediaPlayer?.setOnPreparedListener { player ->
                player.start()
                player.isLooping = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (!AppDebugUtil.isDebuggable(context)) {
                CrashReporter.instance.logException(e)
            }
        }

        //视频尺寸改变时由 textureView 适配显示尺寸
        mediaPlayer?.setOnVideoSizeChangedListener { _, width, height ->
            if (width != 0 && height != 0) {
                textureView.adaptVideoSize(width, height)
            }
        }
    }

    /**
     * This player has no frame preview mode, so the call does nothing.
     */
    override fun enableFramePreviewMode() {}

    override fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    override fun getPlayerCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    override fun pausePlayer() {
        mediaPlayer?.pause()
    }

    override fun setPlaySpeed(speed: Float) {
        setMediaPlayerSpeed(speed)
    }

    override fun startPlayer() {
        mediaPlayer?.start()
    }

}
