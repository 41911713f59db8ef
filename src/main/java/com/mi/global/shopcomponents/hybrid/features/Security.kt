/*
 * Handles getTzSignString by signing the raw params through TzSignManager and sending the outcome
 * to the page through the callback. The signing future is waited on synchronously for up to two
 * seconds, so the calling thread blocks for that time. Success, a reported failure and a thrown
 * exception each dispatch the same five keys (errorCode, errorMsg, tzSignData, tzSignDataHash,
 * deviceId), with empty strings where data is missing, and handle returns status 0 in every case.
 */
package com.mi.global.shopcomponents.hybrid.features

import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import app.hybrid.bridge.CryptoUtils
import logging.Logger
import com.mi.global.shopcomponents.util.DeviceIdUtil
import signing.TzSignManager
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class Security : BridgeHandler {

    companion object {
        /**
         * Upper bound for future.get; a slower signer raises TimeoutException and is reported as
         * "Signature timeout".
         */
        private const val TZ_SIGNATURE_TIMEOUT_SECONDS = 2L
    }

    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "getTzSignString" -> signTzData(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - TzSignData
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "getTzSignString" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun signTzData(request: BridgeRequest): BridgeResponse {
        // A null params string becomes empty, so both the signer and the hash receive the same
        // non-null string.
        val params = request.rawParams ?: ""

        try {
            val context = request.nativeInterface.activity.applicationContext
            val future = TzSignManager.sign(
                context,
                params,
                null
            )

            // This blocks the calling thread for up to two seconds.
            val bundle = future.get(TZ_SIGNATURE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            
            val json = JSONObject()
            
            // The bundle's booleanResult picks the branch; a missing key reads as false and takes
            // the failure path.
            val success = bundle.getBoolean("booleanResult")
            
            if (success) {
                val tzSignData = bundle.getString("userData") ?: ""
                val deviceId = DeviceIdUtil.getStableDeviceId(context) ?: ""

                // The hash is computed from the same string that was signed, so the page can match
                // the signature to its input.
                val origParamsHash = CryptoUtils.sha1Hex(params, false)

                json.put("errorCode", 0)
                json.put("errorMsg", "")
                json.put("tzSignData", tzSignData)
                json.put("tzSignDataHash", origParamsHash)
                json.put("deviceId", deviceId)
                
                Logger.i("Security", "TZ signature success, tzSignData length: ${tzSignData.length}, deviceId: $deviceId")
            } else {
                // On a reported failure the signer's own errorCode and errorMessage are passed
                // through unchanged.
                val error = bundle.getInt("errorCode")
                val errorMsg = bundle.getString("errorMessage") ?: ""
                json.put("errorCode", error)
                json.put("errorMsg", errorMsg)
                json.put("tzSignData", "")
                json.put("tzSignDataHash", "")
                json.put("deviceId", "")
                Logger.e("Security", "TZ signature failed, errorCode: $error, errorMsg: $errorMsg")
            }

            // Built outside the branches so success and reported failure share one dispatch.
            request.callback?.dispatch(BridgeResponse(0, "", json))
        } catch (e: Exception) {
            Logger.e("Security", "TZ signature error:"+e)
            // A timeout gets a fixed text; any other exception uses its message, or its class name
            // when the message is null.
            val errorMsg = when (e) {
                is TimeoutException -> "Signature timeout"
                else -> "Signature error: ${e.message ?: e.javaClass.simpleName}"
            }
            val json = JSONObject()
            // -1 marks a thrown failure, as distinct from a code reported by the signer.
            json.put("errorCode", -1)
            json.put("errorMsg", errorMsg)
            json.put("tzSignData", "")
            json.put("tzSignDataHash", "")
            json.put("deviceId", "")

            request.callback?.dispatch(BridgeResponse(0, "", json))
        }
        return BridgeResponse(0)
    }

}
