/*
 * Glide listener that sets the target view's layer type from the load result: a software layer
 * once a PictureDrawable is ready, no layer after a failure. Both callbacks return false, so Glide
 * still applies the resource or error drawable itself.
 */
package com.xiaomi.elementcell.utils.svg

import android.graphics.drawable.PictureDrawable
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class PictureDrawableLayerListener : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>?,
        isFirstResource: Boolean
    ): Boolean {
        (target as ImageViewTarget<PictureDrawable>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?,
        model: Any?,
        target: Target<PictureDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        (target as ImageViewTarget<PictureDrawable>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
