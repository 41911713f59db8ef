/*
 * Describes the current session's visit type, weekday, time of day and optional source for
 * serialization.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded keys come from the SerialName annotations, so renaming a property leaves the format
 * unchanged, and source defaults to null.
 */
@Serializable
data class InSessionAttributes(
    @SerialName("USER_TYPE")
    var visitType: VisitType,
    @SerialName("DAY_OF_THE_WEEK")
    var dayOfTheWeek: String,
    @SerialName("TIME_OF_THE_DAY")
    val timeOfTheDay: String,
    @SerialName("utm_source")
    val source: String? = null,
)
