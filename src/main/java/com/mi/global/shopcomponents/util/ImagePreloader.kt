package com.mi.global.shopcomponents.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads an image into Glide's caches ahead of showing it and tells the listener the outcome, so
 * that a view shown later finds it at once.
 */
class ImagePreloader {
    fun preload(context: Context?, url: String?, listener: ImagePreloadListener?) {
        if (context == null || url.isNullOrEmpty()) {
            listener?.onFailure()
            return
        }
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                listener?.onFailure()
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                listener?.onSuccess()
                return false
            }
        }).preload()
    }
}
