/*
 * Serves the getLocation bridge action by sending the device's location to the web page through
 * the request callback. handle checks for both coarse and fine location permission. If both are
 * held, it answers at once from LocationUtil; otherwise it launches a permission request, and the
 * answer follows from the grant or deny callback. handle returns status 0 straight away in both
 * branches, so the page must wait on the callback for the real result. Every callback payload
 * carries permStatus and message, and adds longitude and latitude only when a location object
 * exists.
 */
package com.mi.global.shopcomponents.hybrid.features

import android.Manifest
import android.location.Location
import app.dialog3.PermissionDialog
import app.hybrid.bridge.BridgeHandler
import app.hybrid.bridge.BridgeHandler.HandlerMode
import app.hybrid.bridge.BridgeRequest
import app.hybrid.bridge.BridgeResponse
import logging.Logger
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.RequestPermissionActivity
import com.mi.global.shopcomponents.util.LocationUtil
import com.mi.global.shopcomponents.util.PermissionUtils
import org.json.JSONObject

class Data : BridgeHandler {

    companion object{

    }
    override fun handle(request: BridgeRequest): BridgeResponse {
        return when (request.action) {
            "getLocation" -> handleGetLocation(request)
            else -> BridgeResponse(205)
        }
    }

    // MARK: - getLocation
    override fun mode(request: BridgeRequest): HandlerMode? {
        return when (request.action) {
            "getLocation" -> HandlerMode.CALLBACK
            else -> null
        }
    }
    private fun handleGetLocation(request: BridgeRequest): BridgeResponse {
        val context = request.nativeInterface.activity.applicationContext
        // Both permissions are required together; holding only one of them still takes the request
        // path.
        if (PermissionUtils.hasAllPermissions(
                context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            respondWithLastLocation(request)
        } else {
            // The request activity shows the rationale below, then reports through onGranted or
            // onDenied; this anonymous callback keeps a reference to the original request so it
            // can answer it later.
            RequestPermissionActivity.requestPermissions(request.nativeInterface.activity,object: RequestPermissionActivity.PermissionCallback {
                override val permissions: Array<String> = arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

                // Title, message, cancel and confirm texts for the rationale dialog, in that
                // order, all from ShopResourceIds.
                override val rationale: PermissionDialog.PermDialogInfo = PermissionDialog.PermDialogInfo(
                    ShopResourceIds.locationPermTitle,
                    ShopResourceIds.locationPermMessage,
                    ShopResourceIds.permCancel,
                    ShopResourceIds.locationPermConfirm
                )

                override fun onGranted() {
                    respondWithLastLocation(request)
                }

                override fun onDenied(deniedPerms: Array<out String>) {
                    // 检查是否为永久拒绝
                    val permanentlyDenied =
                        PermissionUtils.getPermanentlyDeniedPermissions(
                            request.nativeInterface.activity,
                            *deniedPerms,
                        )

                    // If any permission is permanently denied, only those are named. For example,
                    // with denied [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION] and only fine
                    // permanently denied, the message is "android.permission.ACCESS_FINE_LOCATION
                    // permanently denied".
                    val message = if (permanentlyDenied.isNotEmpty()) {
                        "${permanentlyDenied.joinToString(",") { it }} permanently denied"
                    } else {
                        "${deniedPerms.joinToString(",") { it }} denied"
                    }
                    Logger.i("Data", message)
                    // Passing null as the location means no coordinates are sent, and DENIED
                    // overrides the GRANTED default.
                    sendLocationResult(request, null, permStatus = "DENIED", message = message)
                }
            })
        }
        // This returns before any permission outcome, so the callback in the other branch fires
        // later.
        return BridgeResponse(0)
    }

    private fun respondWithLastLocation(request: BridgeRequest) {
        val context = request.nativeInterface.activity.applicationContext
        // The refresh comes before the read so that getLocation can see the updated fix; the
        // returned location may still be null, and then only the status keys are sent.
        LocationUtil.updateLocation(context)
        val location = LocationUtil.getLocation(context)
        sendLocationResult(request, location)
    }

    /**
     * The defaults describe the granted case, so the location paths pass only the request and
     * location, and only the deny path overrides permStatus and message.
     */
    private fun sendLocationResult(
        request: BridgeRequest,
        location: Location?,
        permStatus: String? = "GRANTED",
        message: String? = ""
    ) {
        request.callback?.dispatch(BridgeResponse(0, "", JSONObject().apply {
            // Coordinates are added only when a location exists; the page must handle a GRANTED
            // status that has no longitude or latitude.
            location?.let {
                put("longitude", it.longitude)
                put("latitude", it.latitude)
            }
            put("permStatus", permStatus)
            put("message", message)
        }))
    }
}
