/*
 * Holds the attribution fields of a traffic source as a kotlinx.serialization class whose JSON
 * field names are fixed by @SerialName, with every field optional and extras defaulting to an
 * empty map. Equality compares all fields except sourceUrl, and empty() builds an instance with
 * all defaults.
 */
package app.validation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.analytics.TrafficSource")
class TrafficSource(
    @SerialName("source") val source: String? = null,
    @SerialName("medium") val medium: String? = null,
    @SerialName("campaign_name") val campaignName: String? = null,
    @SerialName("campaign_id") val campaignId: String? = null,
    @SerialName("source_url") val sourceUrl: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("term") val term: String? = null,
    @SerialName("extras") val extras: Map<String, String> = emptyMap()
) {

    // sourceUrl takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrafficSource

        if (source != other.source) return false
        if (medium != other.medium) return false
        if (campaignName != other.campaignName) return false
        if (campaignId != other.campaignId) return false
        if (content != other.content) return false
        if (term != other.term) return false
        if (extras != other.extras) return false

        return true
    }

    // Constant hash code, consistent with equals
    override fun hashCode(): Int = 0

    override fun toString(): String =
        "TrafficSource(source=$source, medium=$medium, campaignName=$campaignName, campaignId=$campaignId, " +
            "sourceUrl=$sourceUrl, content=$content, term=$term, extras=$extras)"

    companion object {
        /**
         * Each call builds a new instance; any TrafficSource whose compared fields are all null
         * and whose extras are empty equals it, even one with a sourceUrl set.
         */
        fun empty(): TrafficSource = TrafficSource()
    }
}
