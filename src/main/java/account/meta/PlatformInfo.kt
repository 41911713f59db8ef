/*
 * Value holder for a platform type and an optional, nullable OS type.
 */
package account.meta

internal data class PlatformInfo(
    val platformType: String,
    val osType: String?
)
