/*
 * Bundles a campaign id, its trigger definition as JSON and an expiry time into an immutable value
 * whose equals, hashCode and toString use all three fields.
 */
package campaign.event

import org.json.JSONObject

class TriggerCampaignData(campaignId: String, triggerJson: JSONObject, expiryTime: Long) {

    val campaignId: String = campaignId

    val triggerJson: JSONObject = triggerJson

    val expiryTime: Long = expiryTime

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TriggerCampaignData -> false
            campaignId != other.campaignId -> false
            // JSONObject equality is identity, so matching ids and expiry times still differ
            // unless the same trigger object is shared.
            triggerJson != other.triggerJson -> false
            expiryTime != other.expiryTime -> false
            else -> true
        }
    }

    override fun hashCode(): Int = (campaignId.hashCode()*31 + triggerJson.hashCode())*31 + expiryTime.hashCode()

    override fun toString(): String = "TriggerCampaignData(campaignId=$campaignId, triggerJson=$triggerJson, expiryTime=$expiryTime)"
}
