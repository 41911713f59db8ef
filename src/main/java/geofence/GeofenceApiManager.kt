/*
 * Sends the two geofence calls to the backend: one POST asks for the fences around a location, and
 * the other reports that a fence transition happened. Both methods follow the same path. They
 * append a fixed path to the SDK instance's base URL, then open a POST builder with the
 * authorization handler and the request's network encryption key. Next they pass in the JSON body
 * from GeofenceRequestBodyBuilder and run the result through RestApiCall. Any throwable raised
 * while building or executing is logged with level 1 and turned into a FailureResponse, so callers
 * get a NetworkResponse instead of an exception.
 */
package geofence

import app.network.FailureResponse
import app.network.NetworkResponse
import app.network.RestApiCall
import app.util.concurrent.ApiRequestFactory
import com.moengage.core.internal.authorization.AuthorizationHandler
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.RequestType
import geofence.model.FetchGeofenceRequest
import geofence.model.GeofenceHitRequest

internal class GeofenceApiManager(
    private val sdkInstance: SdkInstance,
    private val authorizationHandler: AuthorizationHandler
) {

    private val tag = "Geofence_4.1.0_ApiManager"

    fun fetchGeofence(request: FetchGeofenceRequest): NetworkResponse {
        return try {
            val endPoint = "v1/geoFences"
            val baseUrl = ApiRequestFactory
                .getBaseUrlBuilder(sdkInstance)
                .appendEncodedPath(endPoint)
                .build()
            val builder = ApiRequestFactory
                .getBaseRequestBuilder(
                    baseUrl = baseUrl,
                    requestType = RequestType.POST,
                    sdkInstance = sdkInstance,
                    authorizationHandler = authorizationHandler,
                    networkDataEncryptionKey = request.networkDataEncryptionKey
                )
                .b(GeofenceRequestBodyBuilder().buildFetchGeofenceBody(request))
                .f()
            RestApiCall(builder, sdkInstance).execute()
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag fetchGeofence() : " }
            // The code -100 with an empty body marks a failure that happened on the client side,
            // before any usable server reply; GeofenceResponseParser maps every FailureResponse to
            // FailureResult regardless of the code.
            FailureResponse(-100, "")
        }
    }

    /**
     * This method builds its request like fetchGeofence with one difference: it also passes the
     * request's shouldCloseConnectionAfterRequest flag to g before f.
     */
    fun sendGeofenceHit(request: GeofenceHitRequest): NetworkResponse {
        return try {
            val endPoint = "v1/geoFenceHit"
            val baseUrl = ApiRequestFactory
                .getBaseUrlBuilder(sdkInstance)
                .appendEncodedPath(endPoint)
                .build()
            val builder = ApiRequestFactory
                .getBaseRequestBuilder(
                    baseUrl = baseUrl,
                    requestType = RequestType.POST,
                    sdkInstance = sdkInstance,
                    authorizationHandler = authorizationHandler,
                    networkDataEncryptionKey = request.networkDataEncryptionKey
                )
                .b(GeofenceRequestBodyBuilder().buildGeofenceHitBody(request))
                .g(request.shouldCloseConnectionAfterRequest)
                .f()
            RestApiCall(builder, sdkInstance).execute()
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag geofenceHit() : " }
            FailureResponse(-100, "")
        }
    }
}
