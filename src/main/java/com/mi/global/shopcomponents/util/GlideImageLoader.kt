/*
 * Warms Glide's cache for an image URL without showing it and reports only the outcome through an
 * ActionCallback. loadImage starts the request, and the nested listener turns Glide's result into
 * onSuccess or onFailure.
 */
package com.mi.global.shopcomponents.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideImageLoader {

    fun loadImage(context: Context?, iconUrl: String?, callback: ActionCallback?) {
        // Without a context no request is made and the callback is never called.
        if (context == null) {
            return
        }
        // preload fetches and decodes into Glide's cache with no view target, so a later load of
        // the same URL can be served from there.
        Glide.with(context)
            .load(iconUrl)
            .listener(ImageLoadListener(callback))
            .preload()
    }

    /**
     * 图片加载监听器，处理加载成功或失败的回调
     *
     * @property callback 图片加载结果的回调接口
     */
    class ImageLoadListener(private val callback: ActionCallback?) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onFailure()
            // Returning false lets Glide go on with its normal failure handling after the callback
            // has run.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callback?.onSuccess()
            // Returning false lets Glide deliver the resource to its target as usual.
            return false
        }
    }
}
