/*
 * Forwards each JavaScript tracking event map unchanged to TrackManager, with no promise, so
 * callers get no result or error back.
 */
package com.mi.global.shop.rn.modules

import app.tracking.TrackManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class RNTrackModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNTrackModule"
    }

    @ReactMethod
    fun trackEvent(options: ReadableMap) {
        TrackManager.trackEvent(options)
    }
}
