/*
 * Serializable record of one traffic source. Every string field is nullable and defaults to null,
 * and extras defaults to an empty map. SerialName maps the properties to snake_case keys and fixes
 * the type's serial name.
 */
package gartezo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.database.entity.analytics.TrafficSourceEntity")
data class TrafficSourceEntity(
    @SerialName("source") val source: String? = null,
    @SerialName("medium") val medium: String? = null,
    @SerialName("campaign_name") val campaignName: String? = null,
    @SerialName("campaign_id") val campaignId: String? = null,
    @SerialName("source_url") val sourceUrl: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("term") val term: String? = null,
    @SerialName("extras") val extras: Map<String, String> = emptyMap()
)
