/*
 * Handles clearHistory by clearing the requesting view's navigation history on the UI thread.
 * handle posts the work and returns status 0 immediately, and the real outcome goes through the
 * callback: 0 when the history was cleared, 200 when the activity is no longer alive.
 */
package com.mi.global.shopcomponents.hybrid.features

import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import logging.Logger
import com.mi.global.shopcomponents.util.CommonUtils2

class WebView : BridgeHandler {

    companion object {
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "clearHistory" -> dispatchClearHistory(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - clearHistory
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "clearHistory" -> HandlerMode.CALLBACK
            else -> null
        }
    }

    private fun dispatchClearHistory(request: BridgeRequest): BridgeResponse {
        // The clear is posted to the UI thread because WebView methods must run there.
        request.nativeInterface.activity.runOnUiThread {
            clearHistory2(request)
        }
        return BridgeResponse(0)
    }

    private fun clearHistory2(request: BridgeRequest) {
        val activity = request.nativeInterface.activity
        // The activity can die between posting and running, so it is checked only once the task
        // executes.
        if (CommonUtils2.isActivityAlive(activity)) {
            request.view.clearHistory()
            request.callback?.dispatch(BridgeResponse(0))
            return
        } else {
            Logger.i("WebView", "clearHistory: activity is invalid")
            // A dead activity sends 200 and leaves the history untouched.
            request.callback?.dispatch(BridgeResponse(200))
            return
        }
    }
}
