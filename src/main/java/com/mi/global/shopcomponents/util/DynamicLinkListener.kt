/*
 * Callback interface whose five methods all default to one debug log line under the same tag, so
 * implementers override only the ones they need.
 */
package com.mi.global.shopcomponents.util

import android.util.Log

interface DynamicLinkListener {
    fun showProgress() {
        Log.d("DynamicLinkListener", "--------showProgress-------------");

    }


    fun hideProgress() {
        Log.d("DynamicLinkListener", "--------hideProgress-------------");
    }

    /**
     * The default logs a fixed message and ignores url.
     */
    fun onLoadUrl(url: String) {
        Log.d("DynamicLinkListener", "--------onLoadUrl-------------");
    }

    fun onSuccessListener() {
        Log.d("DynamicLinkListener", "--------onSuccessListener-------------");
    }

    fun onFailureListener() {
        Log.d("DynamicLinkListener", "--------onFailureListener-------------");
    }
}
