/*
 * Shapes images for Glide by a mask drawable: the drawable is painted onto a new ARGB bitmap and
 * the center-cropped source is drawn over it with an SRC_IN paint, so source pixels remain only
 * where the mask is opaque. Equality, hashCode and the disk cache key all derive from the class
 * name and the mask resource id, so every instance counts as the same transformation for caching.
 */
package com.mi.global.user.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.mi.global.user.DrawableRes
import com.xiaomi.base.imageloader.BaseBitmapTransformation
import java.security.MessageDigest

class DrawableMaskTransformation(private val context: Context) : BaseBitmapTransformation() {
    private val paint: Paint
    private val maskResId: Int

    init {
        paint = Paint()
        maskResId = DrawableRes.MASK_SHAPE
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    // Crops the bitmap to the mask drawable's aspect ratio and draws it inside the mask shape.
    override fun transformBitmap(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val maskDrawable = ContextCompat.getDrawable(this.context, maskResId)!!
        val maskWidth = maskDrawable.minimumWidth.toFloat()
        val maskHeight = maskDrawable.minimumHeight.toFloat()
        var width = toTransform.getWidth()
        var height = toTransform.getHeight()
        // The longer side is recomputed from the other to match the mask ratio; a 400x200 source
        // with a 100x100 mask becomes 200x200.
        if (width > height) {
            width = (height.toFloat() * (maskWidth / maskHeight)).toInt()
        } else {
            height = (width.toFloat() * (maskHeight / maskWidth)).toInt()
        }
        val mask = TransformationUtils.centerCrop(pool, toTransform, width, height)
        val reslut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(reslut)
        maskDrawable.setBounds(0, 0, width, height)
        // The mask must be drawn before the bitmap, since SRC_IN keeps source pixels only where
        // this destination already has alpha.
        maskDrawable.draw(canvas)
        canvas.drawBitmap(mask, 0f, 0f, this.paint)
        return reslut
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + maskResId).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is DrawableMaskTransformation && other.maskResId == maskResId

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + maskResId
}
