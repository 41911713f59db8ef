/*
 * Forwards a JS event map unchanged to TrackHelper.track. The call is fire-and-forget: there is no
 * promise, no return value and no error handling.
 */
package com.mi.global.shopcomponents.yrn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import df.TrackHelper

class RNTrackModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "RNTrackModule"
    }

    override fun getName(): String = TAG

    @ReactMethod
    fun trackEvent(options: ReadableMap) {
        TrackHelper.track(options)
    }
}
