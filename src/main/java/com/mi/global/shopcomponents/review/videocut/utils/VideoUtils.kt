/*
 * Top-level helpers for the video-cut screens: reading duration and frame size with
 * MediaMetadataRetriever, decoding and JPEG-encoding bitmaps through files and streams, and
 * building an ExoPlayer bound to a PlayerView. Each metadata helper creates its own retriever and
 * releases it in finally. Most failures become 0, -1, false or null rather than exceptions.
 */
package com.mi.global.shopcomponents.review.videocut.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import file.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Returns -1 both for null and for text that isn't a plain decimal long, e.g. "1920" gives 1920
 * but "19.2" gives -1.
 */
fun stringToLong(chars: String?): Long {
    chars?.run {
        try {
            return java.lang.Long.parseLong(this)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }
    return -1L
}


/**
 * Resolves the path to a content Uri through FileUtils before reading the duration in
 * milliseconds; any failure on the way, including a missing duration string that makes parseLong
 * throw, leaves the result at 0.
 */
fun getVideoDuration(context: Context, mediaPath: String): Long {
    val metaRetriever = MediaMetadataRetriever()
    var duration: Long = 0
    try {
        metaRetriever.setDataSource(
            context,
            FileUtils.getVideoContentUri(context, mediaPath)
        )
        val dur = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        duration = java.lang.Long.parseLong(dur)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        metaRetriever.release()
    }

    return duration
}

/**
 * Returns 0 when the file is missing or the retriever throws, but -1 when metadata lacks a
 * parseable width, through stringToLong.
 */
fun getVideoWidth(path: String): Long {
    try {
        val f = File(path)
        if (!f.exists()) {
            return 0
        }
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(path)
            val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            return stringToLong(width)
        } finally {
            metaRetriever.release()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    }

}

/**
 * Mirrors getVideoWidth with the height key, including the 0 versus -1 split.
 */
fun getVideoHeight(path: String): Long {
    try {
        val f = File(path)
        if (!f.exists()) {
            return 0
        }
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(path)
            val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            return stringToLong(height)
        } finally {
            metaRetriever.release()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    }

}

/**
 * The stream is closed in finally even if decoding fails, but a missing file makes FileInputStream
 * throw out of this function instead of returning null.
 */
fun decodeFile(file: String): Bitmap? {
    var fIn: InputStream? = null
    var bitmap: Bitmap? = null

    try {
        fIn = FileInputStream(file)
        bitmap = decodeInputStream(fIn)
    } finally {
        fIn?.close()
    }
    return bitmap
}

/**
 * Decode input stream.
 *
 * @param inputStream the input stream
 * @return the bitmap, or null if decoding fails
 */
fun decodeInputStream(inputStream: InputStream): Bitmap? {
    var bitmap: Bitmap? = null
    val opt = BitmapFactory.Options()
    opt.inPurgeable = true
    opt.inInputShareable = true
    // Catching Throwable also turns an OutOfMemoryError from a large image into a null result.
    bitmap = try {
        BitmapFactory.decodeStream(inputStream, null, opt)
    } catch (e: Throwable) {
        null
    }
    return bitmap
}

/**
 * Write bitmap to file.
 *
 * @param bitmap the bitmap
 * @param outBitmap the out bitmap
 * @param quality the quality
 */
fun writeToFile(bitmap: Bitmap, outBitmap: String, quality: Int = 50): Boolean {
    // Always encodes JPEG whatever the target name, so any alpha is lost; quality runs 0 to 100.
    // Returns compress's result, or false when the file can't be opened.
    var result = false
    var fOut: FileOutputStream? = null
    try {
        fOut = FileOutputStream(outBitmap)
        result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut)
        fOut.close()
    } catch (e: IOException) {

    } finally {
        // This second close covers an exception thrown before the first close; closing an already
        // closed FileOutputStream has no effect.
        try {
            fOut?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return result
}


/**
 * Returns null without touching the view when the path maps to no content Uri. Otherwise it shows
 * playerView, attaches a new player and starts preparing it with playWhenReady, so playback begins
 * once media is ready. Nothing here releases the player, so the caller owns it.
 */
fun initPlayer(
    context: Context,
    videoUrl: String,
    playerView: PlayerView,
    listener: Player.EventListener
): SimpleExoPlayer? {
    val uri = FileUtils.getVideoContentUri(context, videoUrl) ?: return null
    val loadControl = DefaultLoadControl()
    val renderersFactory = DefaultRenderersFactory(context)
    val mediaDataSourceFactory = DefaultDataSourceFactory(
        context,
        "luedong"
    )
    // Create a default TrackSelector
    val trackSelector = DefaultTrackSelector()
    // Create a Player
    val player = SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .build()
    playerView.visibility = View.VISIBLE
    playerView.player = player

    player?.run {
        player.addListener(listener)
        // Fills the surface while keeping the aspect ratio, cropping whatever overflows.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        player.setPlayWhenReady(true)

        val mediaSource = ProgressiveMediaSource.Factory(
            mediaDataSourceFactory
        )
            .createMediaSource(uri)
        // The listener is added before prepare so it sees every state change from loading onward.
        player.prepare(mediaSource)
    }
    return player
}
