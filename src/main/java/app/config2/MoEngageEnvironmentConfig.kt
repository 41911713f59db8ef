/*
 * Wraps the chosen environment in a serializable value, and defaultConfig builds the fallback
 * instance from the DEFAULT environment constant.
 */
package app.config2

import bm.MoEngageEnvironment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded form identifies this type by this fixed serial name rather than by the Kotlin
 * package path.
 */
@Serializable
@SerialName("com.moengage.core.config.MoEngageEnvironmentConfig")
internal data class MoEngageEnvironmentConfig(val environment: MoEngageEnvironment) {
    companion object {
        fun defaultConfig(): MoEngageEnvironmentConfig {
            return MoEngageEnvironmentConfig(environment = MoEngageEnvironment.DEFAULT)
        }
    }
}
