/*
 * Serializable holder for data sync settings: periodic sync on or off, its interval, and
 * background sync on or off.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.DataSyncConfig")
data class DataSyncConfig(
    val isPeriodicSyncEnabled: Boolean,
    val periodicSyncInterval: Long,
    val isBackgroundSyncEnabled: Boolean,
) {
    internal companion object {
        /**
         * Defaults enable both kinds of sync and leave the interval negative, at -1.
         */
        internal fun createDefault() = DataSyncConfig(
            isPeriodicSyncEnabled = true,
            periodicSyncInterval = -1,
            isBackgroundSyncEnabled = true
        )
    }

}
