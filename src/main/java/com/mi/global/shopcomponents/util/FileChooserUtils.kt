/*
 * Tells whether a WebView file chooser accepts anything other than images.
 */
package com.mi.global.shopcomponents.util

import android.webkit.WebChromeClient

object FileChooserUtils {
    @JvmStatic
    fun acceptsNonImageTypes(params: WebChromeClient.FileChooserParams?): Boolean {
        // True if any accept type lacks the image/ prefix; null params, a null type array or an
        // empty one give false.
        return params?.acceptTypes?.any { type ->
            !type.startsWith("image/")
        } == true
    }
}
