/*
 * Decides whether a tracked event attribute satisfies a boolean campaign filter. With a filter
 * value, EQUAL_TO converts both sides to booleans and defers to BooleanValue.matches, EXISTS
 * always matches, and any other operator fails.
 */
package app.campaign.condition

import app.logic.AttributeFilter
import app.logic.SupportedOperator
import app.rules.Logger
import payload.PayloadValue
import payload.asBoolean
import payload.asPrimitive
import value.compare.BooleanValue

internal class BoolConditionEvaluator : ItemFilter {

    private val tag = "ConditionEvaluator_BoolEvaluator"

    override fun matches(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: PayloadValue
    ): Boolean {
        Logger.d { "$tag evaluate(): $trackedEventAttributes" }

        campaignAttributeFilter.value
            ?: run {
                Logger.d { "$tag evaluate(): filter value is null" }
                // With no filter value, EXISTS matches and every other operator, EQUAL_TO
                // included, yields false.
                return campaignAttributeFilter.operator == SupportedOperator.EXISTS
            }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                val trackedBool = trackedEventAttributes.asPrimitive().asBoolean()
                val filterBool = campaignAttributeFilter.value.asPrimitive().asBoolean()
                BooleanValue(trackedBool).matches(filterBool)
            }
            SupportedOperator.EXISTS -> true
            else -> {
                Logger.d { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
