/*
 * Implements GeofenceRepository over the network: each call hands the request to
 * GeofenceApiManager and converts the raw NetworkResponse into a NetworkResult with one
 * GeofenceResponseParser built from the same SdkInstance.
 */
package geofence

import app.model.NetworkResult
import com.moengage.core.internal.model.SdkInstance
import geofence.model.FetchGeofenceRequest
import geofence.model.GeofenceHitRequest

internal class GeofenceNetworkRepository(
    private val sdkInstance: SdkInstance,
    private val apiManager: GeofenceApiManager
) : GeofenceRepository {

    private val responseParser = GeofenceResponseParser(sdkInstance)

    override fun fetchGeofences(request: FetchGeofenceRequest): NetworkResult {
        return responseParser.parseFetchResponse(apiManager.fetchGeofence(request))
    }

    override fun sendHit(request: GeofenceHitRequest): NetworkResult {
        return responseParser.parseHitResponse(apiManager.sendGeofenceHit(request))
    }
}
