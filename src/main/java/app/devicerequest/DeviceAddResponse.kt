/*
 * Result of adding a device: a success flag and an optional token state.
 */
package app.devicerequest

import app.model.TokenState

internal data class DeviceAddResponse(
    val isSuccess: Boolean,
    val tokenState: TokenState?
)
