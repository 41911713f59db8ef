/*
 * Serializable logging settings: a numeric level and whether logging is enabled for release
 * builds.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.LogConfig")
data class LogConfig(
    val level: Int = 3,
    val isEnabledForReleaseBuild: Boolean = false,
) {
    internal companion object {
        /**
         * Repeats the constructor defaults, so the result equals LogConfig().
         */
        internal fun createDefault() = LogConfig(
            level = 3,
            isEnabledForReleaseBuild = false
        )
    }
}
