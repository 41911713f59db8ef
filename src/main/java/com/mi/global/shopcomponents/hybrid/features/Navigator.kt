/*
 * Handles the openPage bridge action by parsing the raw parameters into PageData and routing to
 * that page. Routing is posted to the activity's UI thread, while handle returns status 0
 * immediately. Other actions get 205 and a null mode.
 */
package com.mi.global.shopcomponents.hybrid.features

import android.app.Activity
import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import app.navigation.PageData
import app.navigation.PageRouter

class Navigator : BridgeHandler {

    companion object {
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "openPage" -> openPageOnUiThread(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - openPage
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "openPage" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun openPageOnUiThread(request: BridgeRequest): BridgeResponse {
        // If the params cannot be parsed into PageData (a null result), nothing is opened, yet
        // status 0 is still returned.
        PageData.parse(request.rawParams)?.let { page ->
            val activity = request.nativeInterface.activity
            // Page routing touches the activity, so it is posted to the UI thread instead of
            // running on the bridge's calling thread.
            activity.runOnUiThread {
                showPage(activity, page)
            }
        }
        // No callback is dispatched here, even though mode reports CALLBACK.
        return BridgeResponse(0)
    }

    private fun showPage(activity: Activity, page: PageData) {
        PageRouter.route(activity, page)
    }
}
