/*
 * A serializable snapshot of the device's OS, hardware, screen, carrier and advertising details,
 * sent together with metadata and query parameters.
 */
package app.devicerequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The explicit class serial name and upper-case keys fix the JSON shape. The fields without
 * defaults, including meta and queryParams, must be given at construction, while the rest default
 * to null.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.network.data.DeviceDataPayload")
internal data class DeviceDataPayload(
    @SerialName("OS_VERSION") val osVersion: String?,
    @SerialName("OS_API_LEVEL") val osApiLevel: Int?,
    @SerialName("DEVICE") val deviceName: String?,
    @SerialName("MODEL") val modelName: String?,
    @SerialName("PRODUCT") val productName: String?,
    @SerialName("MANUFACTURER") val manufacturerName: String?,
    @SerialName("CARRIER") val carrierName: String? = null,
    @SerialName("DENSITYDPI") val deviceDensityDpi: Int? = null,
    @SerialName("WIDTH") val deviceWidth: Int? = null,
    @SerialName("HEIGHT") val deviceHeight: Int? = null,
    @SerialName("MOE_GAID") val gaid: String? = null,
    @SerialName("MOE_ISLAT") val isLimitedAdTracking: Int? = null,
    @SerialName("DEVICE_ID") val androidId: String? = null,

    @SerialName("meta") val meta: DeviceMeta,
    @SerialName("query_params") val queryParams: JsonObject
)
