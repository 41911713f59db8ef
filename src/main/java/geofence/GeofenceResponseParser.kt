/*
 * Turns geofence network responses into NetworkResult values. For a fetch, a reply is accepted
 * only when its JSON "result" is "OK". Each entry of its "fencesInfo" array then goes through
 * parseCampaign, and an entry that fails to parse is dropped instead of failing the whole list. A
 * hit reply maps to a SuccessResult that wraps the OK check as a Boolean. Parsing errors are
 * caught, logged and returned as FailureResult.
 */
package geofence

import account.meta.GeoLocation
import app.model.FailureResult
import app.model.NetworkResult
import app.model.SuccessResult
import app.network.FailureResponse
import app.network.NetworkResponse
import app.network.SuccessResponse
import com.moengage.core.internal.model.SdkInstance
import core.util.StringUtils
import geofence.model.GeofenceCampaign
import geofence.model.GeofenceCampaignList
import org.json.JSONObject

internal class GeofenceResponseParser(private val sdkInstance: SdkInstance) {

    private val tag = "Geofence_4.1.0_ResponseParser"

    fun parseFetchResponse(response: NetworkResponse): NetworkResult {
        return try {
            when (response) {
                is SuccessResponse -> {
                    // The return here exits parseFetchResponse directly, so a reply without "OK"
                    // never reaches the fencesInfo lookup.
                    if (!isSuccessResponse(response.data))
                        return FailureResult()

                    val fencesInfo = JSONObject(response.data).getJSONArray("fencesInfo")
                    val geofenceCampaigns = mutableListOf<GeofenceCampaign>()
                    for (i in 0 until fencesInfo.length()) {
                        val fenceObject = fencesInfo.getJSONObject(i)
                        val campaign = parseCampaign(fenceObject)
                        // A null from parseCampaign skips only that entry; for example, three
                        // fences with one bad transitionType yield a list of two.
                        campaign?.let {
                            geofenceCampaigns.add(it)
                        }
                    }
                    return SuccessResult(
                        GeofenceCampaignList(geofenceCampaigns)
                    )
                }
                is FailureResponse -> FailureResult()
            }
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag parseFetchResponse() : " }
            FailureResult()
        }
    }

    /**
     * A SuccessResponse always becomes SuccessResult, even when the body lacks "OK"; in that case
     * the payload is false, so callers must check the Boolean as well as the result type.
     */
    fun parseHitResponse(response: NetworkResponse): NetworkResult {
        return try {
            when (response) {
                is FailureResponse -> return FailureResult()
                is SuccessResponse -> return SuccessResult(
                    isSuccessResponse(response.data)
                )
            }
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag parseHitResponse() : " }
            return FailureResult()
        }
    }

    /**
     * The keys transitionType, lat, lng, distance and geoId are required, and a missing one throws
     * and yields null. The keys expiry, ldelay, responsiveness_time and cid are optional. Absent
     * expiry and ldelay become -1, and an absent responsiveness_time becomes 0 through optInt. The
     * last constructor argument joins sdkInstance.c().a() and the geoId with an underscore.
     */
    fun parseCampaign(campaignJson: JSONObject): GeofenceCampaign? {
        return try {
            val transitionString = campaignJson.getString("transitionType")
            val transition = transitionToType(transitionString)
            val geoLocation = GeoLocation(
                campaignJson.getDouble("lat"),
                campaignJson.getDouble("lng")
            )
            // The distance is read as a Double and narrowed to Float, so very precise radii lose
            // digits.
            val radius = campaignJson.getDouble("distance").toFloat()
            val expiry = campaignJson.optInt("expiry", -1).toLong()
            val dwellLoiteringDelay = campaignJson.optInt("ldelay", -1)
            val dwellResponsiveness = campaignJson.optInt("responsiveness_time")
            val campaignId = campaignJson.getString("geoId")
            val pushId = campaignJson.optString("cid")
            val geofenceCampaign = GeofenceCampaign(
                transition,
                geoLocation,
                radius,
                expiry,
                dwellLoiteringDelay,
                dwellResponsiveness,
                campaignId,
                pushId,
                "${sdkInstance.c().a()}_${campaignJson.getString("geoId")}"
            )
            // A dwell fence without a loitering delay is skipped.
            if (geofenceCampaign.transitionType == 4 && geofenceCampaign.loiteringDelay == -1)
                return null
            geofenceCampaign
        } catch (e: Throwable) {
            sdkInstance.d.log(1, e) { "$tag campaignFromJson() : " }
            null
        }
    }

    /**
     * The codes 1, 2 and 4 are what parseCampaign stores as transitionType; the dwell check there
     * compares against 4.
     */
    fun transitionToType(transition: String): Int {
        return when (transition) {
            "enter" -> 1
            "exit" -> 2
            "dwell" -> 4
            else -> throw IllegalArgumentException("Not a valid transition type")
        }
    }

    /**
     * A null or whitespace-only body gives false without parsing. A body that is not JSON, or one
     * that lacks a "result" key, throws instead, and both parse methods turn that throw into
     * FailureResult.
     */
    fun isSuccessResponse(responseString: String?): Boolean {
        if (responseString == null || StringUtils.isWhiteSpace(responseString))
            return false
        return "OK" == JSONObject(responseString).getString("result")
    }
}
