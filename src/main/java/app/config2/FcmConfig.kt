/*
 * Serializable holder for a single registration switch.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.FcmConfig")
data class FcmConfig(
    val isRegistrationEnabled: Boolean,
) {
    internal companion object {
        /**
         * The internal default turns registration on.
         */
        internal fun createDefault() = FcmConfig(
            isRegistrationEnabled = true
        )
    }
}
