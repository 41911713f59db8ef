/*
 * Holds the tracking state for one campaign path. The module, id, path set and allowed duration
 * are fixed at construction. Expiry time, primary event time and last primary event are vars that
 * can be updated in place. Equality, hashing and the string form all cover the same seven fields
 * in declaration order.
 */
package campaign.event

import app.model.PerformedEvent

class CampaignPathInfo(campaignModule: CampaignModule, campaignId: String, campaignExpiryTime: Long, campaignPath: Set<*>, primaryEventTime: Long = -1, allowedDurationForSecondaryCondition: Long = -1, lastPerformedPrimaryEvent: PerformedEvent? = null) {
    val campaignModule = campaignModule
    val campaignId = campaignId
    var campaignExpiryTime = campaignExpiryTime
    val campaignPath = campaignPath
    /**
     * Defaults to -1, as does allowedDurationForSecondaryCondition; equality treats -1 like any
     * other value.
     */
    var primaryEventTime = primaryEventTime
    val allowedDurationForSecondaryCondition = allowedDurationForSecondaryCondition
    /**
     * hashCode and equals read the three vars, so changing any of them on an instance held as a
     * HashMap key or in a HashSet leaves it filed under its old hash.
     */
    var lastPerformedPrimaryEvent = lastPerformedPrimaryEvent

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is CampaignPathInfo) {
            return false
        } else if (this.campaignModule != other.campaignModule) {
            return false
        } else if (this.campaignId != other.campaignId) {
            return false
        } else if (this.campaignExpiryTime != other.campaignExpiryTime) {
            return false
        } else if (this.campaignPath != other.campaignPath) {
            return false
        } else if (this.primaryEventTime != other.primaryEventTime) {
            return false
        } else if (this.allowedDurationForSecondaryCondition != other.allowedDurationForSecondaryCondition) {
            return false
        } else if (this.lastPerformedPrimaryEvent != other.lastPerformedPrimaryEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int { return (((((campaignModule.hashCode()*31 + campaignId.hashCode())*31 + campaignExpiryTime.hashCode())*31 + campaignPath.hashCode())*31 + primaryEventTime.hashCode())*31 + allowedDurationForSecondaryCondition.hashCode())*31 + (lastPerformedPrimaryEvent?.hashCode() ?: 0) }

    override fun toString(): String { return "CampaignPathInfo(campaignModule=$campaignModule, campaignId=$campaignId, campaignExpiryTime=$campaignExpiryTime, campaignPath=$campaignPath, primaryEventTime=$primaryEventTime, allowedDurationForSecondaryCondition=$allowedDurationForSecondaryCondition, lastPerformedPrimaryEvent=$lastPerformedPrimaryEvent)" }
}
