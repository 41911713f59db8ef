/*
 * Serializable record of an integration's type and version, both kept as strings.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class IntegrationMeta (
    val type: String,
    val version: String
)
