/*
 * Bundles the encryption settings and the JWT setting with a connection-caching flag into one
 * serializable network config. defaultConfig puts together each nested default and turns caching
 * on. Only the security settings can be replaced after construction.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkRequestConfig")
internal data class NetworkRequestConfig(
    var networkDataSecurityConfig: NetworkDataSecurityConfig,
    val networkAuthorizationConfig: NetworkAuthorizationConfig,
    val shouldCacheConnection: Boolean
) {

    companion object {
        /** Default config values for the networkConfig */
        fun defaultConfig(): NetworkRequestConfig {
            // The arguments are positional, so they must keep the primary constructor's order:
            // security, then authorization, then caching.
            return NetworkRequestConfig(
                NetworkDataSecurityConfig.defaultConfig(),
                NetworkAuthorizationConfig.defaultConfig(),
                true
            )
        }
    }
}
