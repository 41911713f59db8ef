/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by URL, sized by bitmap byte count up
 * to a quarter of the heap limit.
 */
package com.mi.global.shopcomponents.review.utils

import android.graphics.Bitmap
import com.bumptech.glide.util.LruCache

object ImageCaches {

    private var maxSize = Runtime.getRuntime().maxMemory() / 4

    private var mCache: LruCache<String, Bitmap>? =
        object : LruCache<String, Bitmap>(maxSize) {
            override fun getSize(item: Bitmap?): Int = item?.byteCount ?: 0
        }

    @JvmStatic
    fun addBitmapToCache(url: String, bitmap: Bitmap) {
        // First insert wins: a later bitmap for an already cached URL is dropped.
        if (getBitmapFromCache(url) == null) {
            mCache?.put(url, bitmap)
        }
    }

    @JvmStatic
    fun getBitmapFromCache(url: String): Bitmap? = mCache?.get(url) as Bitmap?

}
