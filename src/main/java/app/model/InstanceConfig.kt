package app.model

/**
 * Represents the configuration settings for an SDK instance.
 *
 * @property instanceId The unique ID of the instance.
 * @property isEnabled Indicates whether the SDK is enabled or not for this instance
 */
internal class InstanceConfig(
    val instanceId: String,
    val isEnabled: Boolean,
    val isSecure: Boolean,
)
