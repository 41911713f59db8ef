/*
 * Adds a request id and a device data payload to a copied base request.
 */
package app.devicerequest

import com.moengage.core.internal.model.network.BaseRequest

internal class DeviceDataRequest(
    baseRequest: BaseRequest,
    val requestId: String,
    val payload: DeviceDataPayload
) : BaseRequest(baseRequest)
