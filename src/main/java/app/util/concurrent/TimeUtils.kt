package app.util.concurrent

import org.json.JSONObject

/**
 * Clock readings of the SDK code: seconds for stored state, milliseconds for event times.
 */
object TimeUtils {

    /** Seconds since the epoch. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun currentMillis(): Long = System.currentTimeMillis()

    /** Epoch milliseconds, which are the same in every zone. */
    @JvmStatic
    fun currentUtcTimeMillis(): Long = System.currentTimeMillis()
}

/** Milliseconds since the epoch. */
fun currentTime(): Long = System.currentTimeMillis()

fun JSONObject.isEmpty(): Boolean = length() == 0
