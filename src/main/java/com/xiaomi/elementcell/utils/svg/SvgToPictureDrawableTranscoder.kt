package com.xiaomi.elementcell.utils.svg

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Records the SVG into a Picture rather than pixels, so it stays vector until it is drawn.
 */
class SvgToPictureDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable>? {
        val svg: SVG = toTranscode.get()
        // The document size is used only when both width and height are positive. Otherwise the
        // viewBox, if present, sets the size, e.g. a 0 0 24 24 viewBox gives a 24x24 picture.
        val picture: Picture = if (!(svg.documentHeight <= 0.toFloat()) && !(svg.documentWidth <= 0.toFloat())) {
            svg.renderToPicture()
        } else if (svg.documentViewBox == null) {
            svg.renderToPicture()
        } else {
            svg.renderToPicture(
                svg.documentViewBox.width().toInt(),
                svg.documentViewBox.height().toInt()
            )
        }
        val drawable = PictureDrawable(picture)
        return SimpleResource<PictureDrawable>(drawable)
    }
}
