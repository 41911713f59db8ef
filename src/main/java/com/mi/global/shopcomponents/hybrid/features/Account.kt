/*
 * Answers the web page's getUserInfo bridge action with the current account's id and name. handle
 * routes the action and mode marks it as CALLBACK, so the data reaches the page through the
 * request's callback, not through the returned response. Any other action gets a 205 response and
 * a null mode.
 */
package com.mi.global.shopcomponents.hybrid.features

import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import account.AccountManager
import org.json.JSONObject

class Account : BridgeHandler {

    companion object {
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "getUserInfo" -> respondUserInfo(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - getUserInfo
    override fun mode(request: BridgeRequest): HandlerMode? {
        // This must list the same actions as handle; null is returned for any action handle does
        // not route.
        return when (request.action) {
            "getUserInfo" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun respondUserInfo(request: BridgeRequest): BridgeResponse {
        // The callback fires synchronously, before handle returns, and only if the request carries
        // a callback.
        request.callback?.dispatch(BridgeResponse(0, "", JSONObject().apply {
            // A null id or name becomes an empty string, so both keys are always present in the
            // JSON.
            put("userId", AccountManager.getInstance().getUserId() ?: "")
            put("userName", AccountManager.getInstance().getUserName() ?: "")
        }))
        // Status 0 is returned whether or not a callback existed to receive the user data.
        return BridgeResponse(0)
    }
}
