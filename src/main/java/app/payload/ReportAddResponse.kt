package app.payload

/**
 * class used to hold the response of a report add call
 * @param isSuccess it will be true if api call is success, else failed
 * @param responseCode the code that was received from the api response
 * @param message the message of the response
 */
data class ReportAddResponse(
    val isSuccess: Boolean,
    val responseCode: Int = 200,
    val message: String? = ""
)
