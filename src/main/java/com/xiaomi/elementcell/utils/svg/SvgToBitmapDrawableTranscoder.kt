/*
 * Rasterises a decoded SVG into a BitmapDrawable by sizing an ARGB_8888 bitmap from the document,
 * drawing the SVG onto it through a Canvas and wrapping the bitmap in a Glide resource. Options
 * are not read, so the output size comes only from the SVG.
 */
package com.xiaomi.elementcell.utils.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgToBitmapDrawableTranscoder : ResourceTranscoder<SVG, BitmapDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<BitmapDrawable>? {
        // Each bitmap side uses the document size when it is positive, otherwise the viewBox size,
        // otherwise the document size again. For example, width 0 with viewBox 0 0 24 24 gives 24;
        // fractions are truncated.
        val svg: SVG = toTranscode.get()

        // 将SVG转换为Bitmap
        val bitmap: Bitmap = Bitmap.createBitmap(
            (svg.documentWidth.takeIf { it > 0 } ?: svg.documentViewBox?.width() ?: svg.documentWidth).toInt(),
            (svg.documentHeight.takeIf { it > 0 } ?: svg.documentViewBox?.height() ?: svg.documentHeight).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        svg.renderToCanvas(canvas)

        // 将Bitmap封装为BitmapDrawable
        val drawable = BitmapDrawable(bitmap)
        return SimpleResource<BitmapDrawable>(drawable)
    }
}
