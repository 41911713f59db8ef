/*
 * Serializable flag that records whether JWT is enabled for network authorization; defaultConfig
 * returns it switched off, so JWT is on only when a caller builds the config with true.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkAuthorizationConfig")
internal data class NetworkAuthorizationConfig(val isJwtEnabled: Boolean) {
    companion object {
        fun defaultConfig(): NetworkAuthorizationConfig {
            return NetworkAuthorizationConfig(isJwtEnabled = false)
        }
    }
}
