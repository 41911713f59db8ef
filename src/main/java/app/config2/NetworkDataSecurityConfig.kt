/*
 * Serializable network encryption settings: an on/off flag plus separate encoded keys for debug
 * and release builds. defaultConfig turns encryption off and fills both keys with blank strings.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkDataSecurityConfig")
internal data class NetworkDataSecurityConfig(
    val isEncryptionEnabled: Boolean,
    val encryptionEncodedDebugKey: String,
    val encryptionEncodedReleaseKey: String
) {
    companion object {
        fun defaultConfig(): NetworkDataSecurityConfig {
            return NetworkDataSecurityConfig(
                isEncryptionEnabled = false,
                encryptionEncodedDebugKey = "",
                encryptionEncodedReleaseKey = ""
            )
        }
    }
}
