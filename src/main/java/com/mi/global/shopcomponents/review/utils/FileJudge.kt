/*
 * Classifies a path as image or video, first by the MIME type mapped from its file extension and,
 * failing that, by a suffix regex. For images only, a bounds-only decode of the file sits between
 * those two checks. It also grabs a single frame from a video URL and releases the retriever on
 * every outcome.
 */
package com.mi.global.shopcomponents.review.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import android.text.TextUtils
import java.io.IOException
import java.util.regex.Pattern

object FileJudge {

    /**
     * Used with matches(), so the whole path must end in one of these lowercase suffixes, e.g.
     * "a/b.png" matches but "a/b.png?x=1" and "a/b.PNG" do not.
     */
    private val IMG_URL =
        Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|webp)")

    private val VIDEO_URL =
        Pattern.compile(".*?(mp4|flv|avi|rm|rmvb|wmv)")

    @JvmStatic
    fun isImage(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }

        val suffix = MimeTypeMap.getFileExtensionFromUrl(path)
        var type: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
        if (TextUtils.isEmpty(type)) {
            // Fall back to the decoder's own detection of the file's mime type
            val options = BitmapFactory.Options()
            // inJustDecodeBounds reads only the header, so outMimeType gets filled without
            // allocating pixels; it stays empty when the file can't be decoded.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            type = options.outMimeType
        }

        if (TextUtils.isEmpty(type)) {
            // Reached only when neither the extension map nor the decoder gave a type, such as a
            // remote URL with an unmapped suffix.
            return IMG_URL.matcher(path).matches()
        } else {
            return type?.contains("image") ?: false
        }
    }

    @JvmStatic
    fun isVideo(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }

        val suffix = MimeTypeMap.getFileExtensionFromUrl(path)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)

        // Unlike isImage there is no decoder probe, so an unmapped extension goes straight to the
        // VIDEO_URL regex.
        return if (TextUtils.isEmpty(type)) {
            VIDEO_URL.matcher(path).matches()
        } else {
            type?.contains("video") ?: false
        }
    }

    @Throws(IOException::class)
    fun getNetVideoBitmap(videoUrl: String?): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoUrl, HashMap<String, String>())
            //获得第一帧图片
            return retriever.frameAtTime
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is swallowed, leading to the null return; other
            // exceptions still propagate, after finally releases the retriever.
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return null
    }

}
