/*
 * A serializable wrapper that holds the storage-encryption setting; createDefault hands off to
 * StorageEncryptionConfig.createDefault, so the nested default (encryption off) is set there.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
data class StorageSecurityConfig(
    val storageEncryptionConfig: StorageEncryptionConfig,
) {
    companion object {
        fun createDefault(): StorageSecurityConfig {
            return StorageSecurityConfig(
                storageEncryptionConfig = StorageEncryptionConfig.createDefault()
            )
        }
    }
}
