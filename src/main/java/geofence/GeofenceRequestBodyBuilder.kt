/*
 * Builds the JSON bodies for the two geofence calls. Each method writes its fields into the query
 * params builder carried by the request, then wraps what that builder produces under the single
 * key "query_params".
 */
package geofence

import geofence.model.FetchGeofenceRequest
import geofence.model.GeofenceHitRequest
import org.json.JSONObject

internal class GeofenceRequestBodyBuilder {

    fun buildGeofenceHitBody(request: GeofenceHitRequest): JSONObject {
        // The builder comes from the request, not a new instance, so whatever the caller already
        // put in it is sent along with the hit fields.
        val queryParamsBuilder = request.queryParamsBuilder
        queryParamsBuilder
            .putString("geoIds", request.geoIds)
            .putBoolean("isForeground", request.isForeground)
            .putString("transitionType", request.transitionType)
            .putString("push_id", request.pushId)
        return JSONObject().put("query_params", queryParamsBuilder.build())
    }

    fun buildFetchGeofenceBody(request: FetchGeofenceRequest): JSONObject {
        val queryParamsBuilder = request.queryParamsBuilder
        queryParamsBuilder
            .putString("lat", request.geoLocation.latitude.toString())
            .putString("lng", request.geoLocation.longitude.toString())
            .putBoolean("isForeground", request.isForeground)
        return JSONObject().put("query_params", queryParamsBuilder.build())
    }
}
