/*
 * Serializable session record holding an id, a start time kept as text, its traffic sources and
 * the last interaction time. The sources and the time are var, so they can be updated in place.
 */
package gartezo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.database.entity.analytics.UserSessionEntity")
data class UserSessionEntity(
    @SerialName("session_id") val sessionId: String,
    @SerialName("start_time") val startTime: String,
    @SerialName("source_array") var source: List<TrafficSourceEntity> = emptyList(),
    @SerialName("last_interaction_time") var lastInteractionTime: Long
)
