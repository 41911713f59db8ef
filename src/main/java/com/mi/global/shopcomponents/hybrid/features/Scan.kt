/*
 * Handles scanCode by opening ScanQRCodeActivity for a result and returning the scanned text
 * through the request callback. handle stores the request in a field, startScan registers an
 * activity-result listener and starts the scan, and the listener later answers that stored
 * request. The listener removes itself on a matching result or on detach, so each scan registers
 * it once more.
 */
package com.mi.global.shopcomponents.hybrid.features

import android.content.Intent
import app.hybrid.bridge.ActivityResultListener
import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import logging.Logger
import com.mi.global.shopcomponents.activity.ScanQRCodeActivity
import org.json.JSONObject

class Scan : BridgeHandler {

    companion object {
        /**
         * Request code passed to startActivityForResult and matched in the listener; results with
         * other codes are ignored.
         */
        const val REQUEST_CODE_SCAN = 1001
    }

    /**
     * Shared between handle and the listener; the listener reads whichever request the latest
     * handle call stored.
     */
    private var request: BridgeRequest? = null

    private val activityResultListener = object : ActivityResultListener() {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            // resultCode is not checked, so a cancelled scan also reaches the callback, with an
            // empty result.
            if (requestCode == REQUEST_CODE_SCAN) {
                request?.nativeInterface?.removeListener(this)
                // A missing intent or missing extra gives an empty string, so "result" is always
                // present.
                val resultString = data?.getStringExtra("scan_qrcode_result") ?: ""
                request?.callback?.dispatch(BridgeResponse(0, "", JSONObject().apply {
                    put("result", resultString)
                }))
            }
        }

        // The listener also removes itself when the native interface detaches, so one that never
        // got a result does not stay registered.
        override fun onDetach() {
            super.onDetach()
            request?.nativeInterface?.removeListener(this)
        }
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        // This is stored before routing so the listener can find it when the result arrives,
        // including for unsupported actions.
        this.request = request
        return when (request.action) {
            "scanCode" -> startScan(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - scanCode
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "scanCode" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun startScan(request: BridgeRequest): BridgeResponse {
        // The listener is added before the activity starts so that the result is not missed.
        request.nativeInterface.addListener(activityResultListener)

        val activity = request.nativeInterface.activity
        val intent = Intent(activity, ScanQRCodeActivity::class.java)
        val params = request.rawParams
        // With empty params no codeType extra is set; with JSON lacking codeType the extra is
        // "all"; invalid JSON is logged and the scan still starts without the extra.
        if (params.isNotEmpty()) {
            try {
                val json = JSONObject(params)
                val codeType = json.optString("codeType", "all")
                intent.putExtra("codeType", codeType)
            } catch (e: Exception) {
                Logger.e("Scan", "invalid param")
            }
        }
        // The result comes back asynchronously; status 0 here means only that the scan was
        // launched.
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN)

        return BridgeResponse(0)
    }
}
