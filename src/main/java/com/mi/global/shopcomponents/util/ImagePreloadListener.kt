package com.mi.global.shopcomponents.util

/** Told whether ImagePreloader got the image into the cache. */
interface ImagePreloadListener {
    fun onSuccess()
    fun onFailure()
}
