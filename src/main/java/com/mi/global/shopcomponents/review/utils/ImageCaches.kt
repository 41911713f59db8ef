package com.mi.global.shopcomponents.review.utils

import android.graphics.Bitmap
import m5.h_2

object ImageCaches {

    /**
     * A quarter of the heap limit, e.g. 256 MB gives 64 MB.
     */
    private var maxSize = Runtime.getRuntime().maxMemory() / 4

    private var mCache: h_2? =
        h_2(maxSize)

    @JvmStatic
    fun addBitmapToCache(url: String, bitmap: Bitmap) {
        // The first bitmap stored for a URL wins, and later ones are ignored.
        if (getBitmapFromCache(url) == null) {
            mCache?.k(url, bitmap)
        }
    }

    @JvmStatic
    fun getBitmapFromCache(url: String): Bitmap? = mCache?.g(url) as Bitmap?

}
