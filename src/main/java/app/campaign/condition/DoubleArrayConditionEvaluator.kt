/*
 * Evaluates a numeric campaign filter against a tracked attribute that holds a list of numbers.
 * Each element becomes a DoubleValue. The comparison operators delegate to DoubleArrayValue with
 * an ArrayFilterType that decides whether any or all elements must pass. IN is resolved here by
 * checking each tracked element against the filter's list.
 */
package app.campaign.condition

import app.logic.ArrayFilterType
import app.logic.AttributeFilter
import app.logic.SupportedOperator
import app.rules.Logger
import payload.PayloadValue
import payload.asDouble
import payload.asList
import payload.asPrimitive
import value.compare.DoubleArrayValue
import value.compare.DoubleValue

internal class DoubleArrayConditionEvaluator: ItemFilter {

    private val tag = "ConditionEvaluator_DoubleArrayEvaluator"

    override fun matches(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: PayloadValue
    ): Boolean {
        Logger.d { "$tag evaluate(): $trackedEventAttributes" }

        val value = campaignAttributeFilter.value ?: run {
            Logger.d { "$tag evaluate(): filter value or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }

        val values = trackedEventAttributes.asList().map { DoubleValue(it.asPrimitive().asDouble()) }
        val trackedValue = DoubleArrayValue(values)
        // An empty tracked list fails every operator, EXISTS included, since this check comes
        // before the operator switch.
        if(trackedValue.values.isEmpty()) {
            Logger.d { "$tag evaluate(): tracked value is empty" }
            return false
        }

        // A negated filter is always evaluated as ANY_OF, whatever arrayFilterType holds;
        // otherwise a missing arrayFilterType defaults to ANY_OF.
        val arrayFilterType = if (!campaignAttributeFilter.negate) {
            campaignAttributeFilter.arrayFilterType ?: ArrayFilterType.ANY_OF
        } else {
            ArrayFilterType.ANY_OF
        }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isEqualTo(filterDouble, arrayFilterType)
            }

            SupportedOperator.LESS_THAN -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isLessThan(filterDouble, arrayFilterType)
            }

            SupportedOperator.GREATER_THAN -> {
                val filterDouble = value.asPrimitive().asDouble()
                trackedValue.isGreaterThan(filterDouble, arrayFilterType)
            }

            SupportedOperator.BETWEEN -> {
                val value1 = campaignAttributeFilter.value1
                    ?: run {
                        Logger.d { "$tag evaluate(): value1 can't be null for between operator" }
                        return false
                    }
                val filterDouble = value.asPrimitive().asDouble()
                val filterDouble1 = value1.asPrimitive().asDouble()
                trackedValue.isWithinRange(filterDouble, filterDouble1, arrayFilterType)
            }

            SupportedOperator.IN -> {
                val filterValues = value.asList().map { it.asPrimitive().asDouble() }
                // ANY_OF returns on the first tracked element found in the filter list, and ALL_OF
                // returns on the first one missing from it. Example: tracked [1.0, 2.0], filter
                // [2.0, 3.0]. ANY_OF skips 1.0 and returns true at 2.0, while ALL_OF returns false
                // at 1.0.
                for (trackedDouble in trackedValue.values) {
                    val contain = filterValues.contains(trackedDouble.value)
                    when {
                        contain -> {
                            if (arrayFilterType == ArrayFilterType.ANY_OF) return true
                        }

                        !contain -> {
                            if (arrayFilterType == ArrayFilterType.ALL_OF) return false
                        }
                    }
                }

                // Reached only when no early return fired: under ALL_OF every element was found,
                // so true; under ANY_OF none was, so false.
                arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                Logger.d { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
