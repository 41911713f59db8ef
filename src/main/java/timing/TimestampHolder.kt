package timing

/**
 * The last timestamp that the shop modules handed to the app (AppBridge.setTimestamp).
 */
object TimestampHolder {
    @JvmStatic
    var timestamp: Long = 0L
}
