/*
 * Serializable screen-name tracking settings: a package-filtering switch and a set of allowed
 * package names.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.ScreenNameTrackingConfig")
data class ScreenNameTrackingConfig(
    val isPackageFilteringEnabled: Boolean,
    val whitelistedPackages: Set<String>,
) {
    companion object {
        fun createDefault(): ScreenNameTrackingConfig {
            // The default turns filtering off and reuses the shared DefaultCollections set instead
            // of building a new one.
            return ScreenNameTrackingConfig(false, DefaultCollections.defaultSet)
        }
    }
}
