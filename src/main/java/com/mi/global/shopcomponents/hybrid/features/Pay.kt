/*
 * Handles setPayInPopWindow, which turns multiple-window support on or off in the requesting
 * view's settings from a JSON flag. handle posts the work to the UI thread and returns status 0,
 * and the outcome goes back through the callback. A dead activity yields 200, and a minVersion
 * above 1 or unparsable params yield status 0 with a fail payload.
 */
package com.mi.global.shopcomponents.hybrid.features

import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import logging.Logger
import com.mi.global.shopcomponents.util.CommonUtils2
import org.json.JSONObject

class Pay : BridgeHandler {

    companion object {
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "setPayInPopWindow" -> dispatchSetPayInPopWindow(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - setPayInPopWindow
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "setPayInPopWindow" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun dispatchSetPayInPopWindow(request: BridgeRequest): BridgeResponse {
        // The view settings are changed on the UI thread, where Android requires WebView calls to
        // run.
        request.nativeInterface.activity.runOnUiThread {
            applySetPayInPopWindow(request)
        }
        return BridgeResponse(0)
    }

    private fun applySetPayInPopWindow(request: BridgeRequest) {
        val activity = request.nativeInterface.activity
        // The activity may have been destroyed between posting and running, so it is checked again
        // here.
        if (!CommonUtils2.isActivityAlive(activity)) {
            Logger.i("Pay", "setPayInPopWindow: activity is invalid")
            request.callback?.dispatch(BridgeResponse(200))
            return
        }

        try {
            val json = JSONObject(request.rawParams)
            // A missing minVersion counts as 0, so old pages that omit it are still accepted.
            val minVersion = json.optInt("minVersion", 0)

            // Only minVersion 0 or 1 is handled; for example, minVersion 2 gets status fail with
            // "version not match" and leaves the settings unchanged.
            if (minVersion <= 1) {
                // A missing flag defaults to false, which disables multiple windows.
                val setSupportMultipleWindows = json.optBoolean("setSupportMultipleWindows", false)
                val webSettings = request.view.settings
                webSettings.setSupportMultipleWindows(setSupportMultipleWindows)

                request.callback?.dispatch(BridgeResponse(0))
            } else {
                request.callback?.dispatch(BridgeResponse(0, "", JSONObject().apply {
                    put("status", "fail")
                    put("message", "version not match")
                }))
            }
        } catch (e: Exception) {
            Logger.e("Pay", "Failed to parse setPayInPopWindow from params: ${e.message}")

            // Malformed JSON lands here; the payload keeps the same status/message shape as the
            // version mismatch so the page checks a single form.
            request.callback?.dispatch(BridgeResponse(0, "", JSONObject().apply {
                put("status", "fail")
                put("message", "catch exception")
            }))
        }
    }
}
