package timing

/**
 * When the store page last came to the front (System.currentTimeMillis), for page timing.
 */
object PageTimer {
    @JvmStatic
    var lastResumeTime: Long = 0L
}
