package app.payload

/**
 * class used to hold an authorization response
 * @param isSuccess it will be true if api call is success, else failed
 * @param token the token string, may be null
 * @param responseCode the code that was received from the api response
 */
data class DeviceAuthorizationResponse(
    val isSuccess: Boolean,
    val token: String?,
    val responseCode: Int
)
