/*
 * Holds a session's id and start time, plus mutable source and last-interaction time.
 */
package app.validation

internal data class UserSession(
    val sessionId: String,
    val startTime: String,
    var source: TrafficSource?,
    var lastInteractionTime: Long
)
