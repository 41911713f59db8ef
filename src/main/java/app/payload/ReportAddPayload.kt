/*
 * Holds a report add call's batch data together with its query parameters.
 */
package app.payload

import org.json.JSONObject

data class ReportAddPayload(
    val batchData: JSONObject,
    val queryParams: JSONObject,

)
