/*
 * Serializable payload fields sent with a device request: batch id, request time, tracking
 * preference and optional integrations, each written under its short wire key.
 */
package app.devicerequest

import app.model.IntegrationMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.data.DeviceMeta")
internal data class DeviceMeta(
    @SerialName("bid") val batchId: String,
    @SerialName("request_time") val requestTime: String,
    @SerialName("dev_pref") val deviceTrackingPreferences: DeviceTrackingPreference,
    @SerialName("integrations") val integrations: List<IntegrationMeta>?,
)
