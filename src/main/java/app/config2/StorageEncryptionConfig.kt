/*
 * A serializable one-flag encryption setting that StorageSecurityConfig nests; createDefault
 * leaves encryption off.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
data class StorageEncryptionConfig(
    val isEncryptionEnabled: Boolean
) {
    companion object {
        fun createDefault(): StorageEncryptionConfig {
            return StorageEncryptionConfig(false)
        }
    }
}
