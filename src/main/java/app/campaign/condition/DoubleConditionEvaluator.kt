/*
 * Evaluates a single-number campaign filter against a tracked attribute converted to a
 * DoubleValue. A null filter value matches only for EXISTS. EQUAL_TO, LESS_THAN, GREATER_THAN and
 * BETWEEN delegate to DoubleValue, and IN scans the filter's list. Unlisted operators yield false,
 * EXISTS among them once a value is present.
 */
package app.campaign.condition

import app.logic.AttributeFilter
import app.logic.SupportedOperator
import app.rules.Logger
import payload.PayloadValue
import payload.asDouble
import payload.asList
import payload.asPrimitive
import value.compare.DoubleValue

internal class DoubleConditionEvaluator : ItemFilter {

    private val tag = "ConditionEvaluator_DoubleEvaluator"

    override fun matches(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: PayloadValue
    ): Boolean {
        Logger.d { "$tag evaluate(): $trackedEventAttributes" }

        campaignAttributeFilter.value
            ?: run {
            Logger.d { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        val value = campaignAttributeFilter.value
        val trackedValue = DoubleValue(trackedEventAttributes.asPrimitive().asDouble())
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isEqualTo(filterDouble)
            }

            SupportedOperator.LESS_THAN -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isLessThan(filterDouble)
            }

            SupportedOperator.GREATER_THAN -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isGreaterThan(filterDouble)
            }

            SupportedOperator.BETWEEN -> {
                // BETWEEN takes value as one bound and value1 as the other; without value1 the
                // filter fails rather than treating the range as open.
                val value1 = campaignAttributeFilter.value1
                    ?: run {
                        Logger.d { "$tag evaluate(): value1 can't be null for between operator" }
                        return false
                    }
                val filterDouble = value.asPrimitive().asDouble()
                val filterDouble1 = value1.asPrimitive().asDouble()
                trackedValue.isWithinRange(filterDouble, filterDouble1)
            }

            SupportedOperator.IN -> {
                // IN compares each list entry with plain == on the converted doubles. So 5.0 in
                // [3.0, 5.0] matches on the second entry, and an empty list yields false.
                value.asList().forEach {
                    val filterDouble = it.asPrimitive().asDouble()
                    if (filterDouble == trackedValue.value) {
                        return true
                    }
                }
                false
            }
            else -> {
                Logger.d { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
