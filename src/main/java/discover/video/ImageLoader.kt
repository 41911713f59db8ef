/*
 * Formats millisecond durations as clock text and loads images into ImageViews through Glide.
 * displayImage turns a nullable URL into a string, passes it through the UrlUtils helpers and
 * hands it to loadWithGlide. loadWithGlide sets the placeholder and transformation and attaches a
 * ScaleTypeListener. When the image is ready, the listener switches the view's scale type to match
 * the transformation, replacing the stretched placeholder mode.
 */
package discover.video

import android.graphics.drawable.Drawable
import android.widget.ImageView
import colorres.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mi.global.shopcomponents.util.UrlUtils
import java.util.Formatter
import java.util.Locale

object ImageLoader {
    // Durations outside (0, 24h) are shown as "00:00".
    private fun formatTime(time: Long): String {
        if (time <= 0 || time >= 86400000L) return "00:00"
        
        // Integer division truncates, so 3,725,999 ms becomes 3725 s, giving sec 5, min 2 and hour
        // 1, printed as 01:02:05; with 125,000 ms hour is 0 and the result is 02:05.
        val seconds = time / 1000
        val sec = seconds % 60
        val min = seconds / 60 % 60
        val hour = seconds / 3600
        
        return if (hour > 0) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            Formatter(StringBuilder(), Locale.ENGLISH).format("%02d:%02d:%02d", hour, min, sec).toString()
        } else {
            Formatter(StringBuilder(), Locale.ENGLISH).format("%02d:%02d", min, sec).toString()
        }
    }

    /**
     * Joins two formatted durations with a slash, so 5,000 and 125,000 ms give 00:05/02:05; each
     * side falls back to 00:00 on its own.
     */
    fun formatTimeRange(start: Long, end: Long): String {
        return "${formatTime(start)}/${formatTime(end)}"
    }

    fun displayImage(
        imageView: ImageView,
        url: String?,
        placeholderRes: Int = DrawableRes.PLACEHOLDER,
        scaleType: BitmapTransformation = CenterCrop()
    ) {
        // A null URL becomes an empty string before the UrlUtils helpers see it, and any exception
        // from them or from loading is caught here, so the caller never sees a failure.
        val imageUrl = url ?: ""
        try {
            loadWithGlide(
                imageView,
                UrlUtils.upgradeImageUrlToHttps(UrlUtils.ensureHttpScheme(imageUrl)),
                placeholderRes,
                scaleType
            )
        } catch (e: Exception) {
        }
    }

    private fun loadWithGlide(
        imageView: ImageView,
        url: String,
        placeholderRes: Int,
        scaleType: BitmapTransformation
    ) {
        try {
            // The default placeholder is stretched until the real image arrives.
            if (placeholderRes == DrawableRes.PLACEHOLDER) {
                imageView.scaleType = ImageView.ScaleType.FIT_XY
            }
            
            val options = RequestOptions().apply {
                placeholder(placeholderRes)
                transform(scaleType)
            }
            
            Glide.with(imageView)
                .load(url)
                .apply(options)
                .listener(ScaleTypeListener(scaleType, imageView))
                .into(imageView)
        } catch (e: Exception) {
        }
    }

    // Sets the view's scale type to match the transformation once the image is ready.
    private class ScaleTypeListener(
        private val scaleType: BitmapTransformation,
        private val imageView: ImageView
    ) : RequestListener<Drawable> {
        
        /**
         * Returning false leaves failure handling to Glide and keeps whatever scale type the view
         * already had, such as FIT_XY from the default placeholder.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // CenterInside and CenterCrop map to their matching ImageView modes and any other
            // transformation gets FIT_CENTER; returning false lets Glide still set the drawable on
            // the target.
            when (scaleType) {
                is CenterInside -> imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                is CenterCrop -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                else -> imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return false
        }
    }
}
