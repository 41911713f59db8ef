/*
 * A serializable one-flag setting; unlike the other defaults here, createDefault turns background
 * sync on.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.RttConfig")
data class RttConfig(private val isBackgroundSyncEnabled: Boolean) {
    companion object {
        fun createDefault(): RttConfig {
            return RttConfig(true)
        }
    }
}
