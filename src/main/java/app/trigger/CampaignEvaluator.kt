package app.trigger

import campaign.event.CartBaseViewHolder
import campaign.event.CampaignPathInfo
import campaign.event.EnrichedEvent
import campaign.event.TriggerPoint
import com.moengage.core.internal.model.SdkInstance
import app.util.concurrent.currentTime
import app.util.concurrent.isEmpty
import org.json.JSONObject

/**
 * A class responsible for evaluating campaigns based on triggers and attributes.
 *
 * @property sdkInstance The SDK instance associated with the evaluator.
 */
internal class CampaignEvaluator(private val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_2.1.0_Evaluator"

    /**
     * Checks if the campaign traversed the given [campaignPathInfo] path from the
     * [triggerPoint]
     *
     * @param [triggerPoint] where the evaluation is to be performed
     * @param [campaignPathInfo] which needs to be evaluated
     */
    fun evaluateCampaign(
        triggerPoint: TriggerPoint,
        campaignPathInfo: CampaignPathInfo
    ): CartBaseViewHolder {
        sdkInstance.logger.log {
            "$tag evaluateCampaign() : triggerPoint = $triggerPoint, pathInfo = " +
                    "$campaignPathInfo"
        }

        // Order matters: an expired campaign reports CAMPAIGN_EXPIRED even if its secondary window
        // has also lapsed, and the path is checked only when neither has expired. An expiry equal
        // to currentTime() already counts as expired.
        if (campaignPathInfo.campaignExpiryTime <= currentTime()) {
            sdkInstance.logger.log { "$tag evaluateCampaign(): campaign expired" }
            return CartBaseViewHolder.CAMPAIGN_EXPIRED
        } else if (hasCampaignSecondaryPathExpired(campaignPathInfo)) {
            sdkInstance.logger.log { "$tag evaluateCampaign(): secondary path expired" }
            return CartBaseViewHolder.SECONDARY_PATH_EXPIRED
        }
        if (CampaignPathManager(sdkInstance).doesPathExistForCampaign(
                triggerPoint,
                campaignPathInfo.campaignPath
            )
        ) {
            sdkInstance.logger.log { "$tag evaluateCampaign(): campaign evaluated with success" }
            return CartBaseViewHolder.SUCCESS
        } else {
            sdkInstance.logger.log { "$tag evaluateCampaign(): campaign path not completed" }
            return CartBaseViewHolder.PATH_NOT_COMPLETED
        }
    }

    /**
     * Evaluates a single enriched event against the criteria
     *
     * @param [event] which needs to be evaluated
     * @param [eventNameToBeMatch] to check against the event name of the performed event
     * @param [eventAttributeToBeMatch] to check against the
     * event attributes of the performed event
     *
     * @return true if the event matches all the conditions
     */
    fun evaluateEnrichedEvent(
        event: EnrichedEvent,
        eventNameToBeMatch: String,
        eventAttributeToBeMatch: JSONObject?
    ): Boolean {
        // Any Throwable from name or attribute matching is logged and turned into false, so a bad
        // condition does not propagate to the caller.
        return try {
            sdkInstance.logger.log {
                "$tag evaluateEnrichedEvent() : event = $event, " +
                        "eventNameToBeMatch = $eventNameToBeMatch, " +
                        "eventAttributeToBeMatch = $eventAttributeToBeMatch"
            }

            // The name must be exactly equal (String ==, case-sensitive). Attributes are compared
            // only when eventAttributeToBeMatch.isEmpty() is false.
            val matches = event.name == eventNameToBeMatch && (
                    eventAttributeToBeMatch.isEmpty() || EventAttributeMatcher.doAttributesMatch(
                        sdkInstance,
                        conditionAttributes = eventAttributeToBeMatch,
                        performedAttributes = event.attributes
                    )
                    )
            sdkInstance.logger.log { "$tag evaluateEnrichedEvent() : $matches" }

            matches
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag evaluateEnrichedEvent() : " }

            false
        }
    }

    /**
     * Checks whether the secondary path of campaign is expired or not
     *
     * @param [campaignPathInfo] which needs to be checked
     *
     * @return true if the path expired otherwise false
     */
    fun hasCampaignSecondaryPathExpired(campaignPathInfo: CampaignPathInfo): Boolean {
        // If either allowedDurationForSecondaryCondition or primaryEventTime is -1, the result is
        // false. Example: primaryEventTime 1_000_000 and an allowed duration of 300_000 give
        // 1_360_000, and the path counts as expired only once currentTime() is strictly past that.
        sdkInstance.logger.log { "$tag hasCampaignSecondaryPathExpired() :" }

        // Expired when a primary event time is known and the allowed duration plus one minute has passed
        return (campaignPathInfo.allowedDurationForSecondaryCondition != -1L &&
                campaignPathInfo.primaryEventTime != -1L &&
                campaignPathInfo.primaryEventTime + campaignPathInfo.allowedDurationForSecondaryCondition + 60000 < currentTime())
            .also {
                sdkInstance.logger.log { "$tag hasCampaignSecondaryPathExpired() : $it" }
            }
    }
}
