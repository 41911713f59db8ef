/*
 * A serializable one-flag setting; createDefault leaves registration disabled.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushKitConfig")
data class PushKitConfig(private val isRegistrationEnabled: Boolean) {
    companion object {
        fun createDefault(): PushKitConfig {
            return PushKitConfig(false)
        }
    }
}
