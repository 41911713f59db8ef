/*
 * Glide transformation that center-crops an image to the aspect ratio of a mask drawable and keeps
 * only the pixels where the mask is drawn. The mask resource id alone drives equality, the hash
 * and the disk cache key, so all instances share cached results.
 */
package ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.content.Context
import androidx.core.content.ContextCompat
import app.res2.DrawableRes
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class DrawableMaskTransform(private val mContext: Context) : BitmapTransformation() {
    private val paint: Paint
    private val drawableResId = DrawableRes.imageMask

    init {
        paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // the class name and mask resource identify this transform in the cache key
        messageDigest.update((javaClass.name + drawableResId).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is DrawableMaskTransform && other.drawableResId == drawableResId

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + drawableResId.hashCode()

    /**
     * The longer side of the source shrinks to match the mask's ratio. For example, a 400x300
     * source with a 100x100 mask becomes 300x300.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val maskDrawable = ContextCompat.getDrawable(mContext, drawableResId)!!
        val maskWidth = maskDrawable.minimumWidth.toFloat()
        val maskHeight = maskDrawable.minimumHeight.toFloat()
        var targetWidth = toTransform.width
        var targetHeight = toTransform.height
        if (targetWidth > targetHeight) {
            targetWidth = (targetHeight * (maskWidth / maskHeight)).toInt()
        } else {
            targetHeight = (targetWidth * (maskHeight / maskWidth)).toInt()
        }
        val croppedBitmap = TransformationUtils.centerCrop(pool, toTransform, targetWidth, targetHeight)
        // ARGB_8888 keeps an alpha channel, which SRC_IN needs for the areas outside the mask.
        val mask = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        maskDrawable.setBounds(0, 0, targetWidth, targetHeight)
        maskDrawable.draw(canvas)
        // SRC_IN draws the cropped image only where the mask already drawn on this canvas has
        // alpha, which gives the result the mask's shape.
        canvas.drawBitmap(croppedBitmap, 0f, 0f, paint)
        return mask
    }
}
