/*
 * Groups push settings into one serializable value that nests the notification, FCM and push-kit
 * configs; each part takes its defaults from its own createDefault.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized data this class is identified by the fixed serial name below, not by its Kotlin
 * package path.
 */
@Serializable
@SerialName("com.moengage.core.config.PushConfig")
data class PushConfig(
    val tokenRetryInterval: Long,
    var meta: NotificationConfig,
    val fcm: FcmConfig,
    private val pushKit: PushKitConfig
) {

    companion object {
        fun createDefault(): PushConfig {
            return PushConfig(
                tokenRetryInterval = 20L,
                meta = NotificationConfig.createDefault(),
                fcm = FcmConfig.createDefault(),
                pushKit = PushKitConfig.createDefault()
            )
        }
    }
}
