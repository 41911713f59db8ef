/*
 * Evaluates a date campaign filter against a tracked attribute. The tracked value is always parsed
 * as an ABSOLUTE date, while filter values are parsed with the filter's own valueType and reduced
 * to local dates. Filters without a value support TODAY and EXISTS. Filters with a value support
 * BEFORE, AFTER, ON and BETWEEN, plus the rolling IN_THE_LAST and IN_THE_NEXT windows, both
 * anchored to today in the system default time zone.
 */
package app.campaign.condition

import app.logic.AttributeFilter
import app.logic.DateValueType
import app.logic.SupportedOperator
import app.rules.Logger
import payload.PayloadValue
import payload.asPrimitive
import time.Clock
import time.TimeZone
import time.toLocalDate
import value.compare.DateValue

internal class DateConditionEvaluator : ItemFilter {

    private val tag = "ConditionEvaluator_DateEvaluator"

    override fun matches(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: PayloadValue
    ): Boolean {
        Logger.d { "$tag evaluate(): $trackedEventAttributes" }

        // The valueType check runs before any operator is looked at, so even EXISTS yields false
        // when valueType is null.
        val valueType = campaignAttributeFilter.valueType
            ?: run {
                Logger.d { "$tag evaluate(): valueType can't be null for date type" }
                return false
            }
        val trackedValue = DateValue(trackedEventAttributes.asPrimitive().asString(), DateValueType.ABSOLUTE)

        val value = campaignAttributeFilter.value
        if (value == null) {
            return when (campaignAttributeFilter.operator) {
                SupportedOperator.TODAY -> trackedValue.isOn(Clock.now().toLocalDate(TimeZone.systemDefault()))
                SupportedOperator.EXISTS -> true
                else -> false
            }

        } else {
            val filterValue = DateValue(value.asPrimitive().asString(), valueType).toLocalDate()
            return when (campaignAttributeFilter.operator) {
                SupportedOperator.BEFORE -> trackedValue.isBefore(filterValue)

                SupportedOperator.AFTER -> trackedValue.isAfter(filterValue)

                SupportedOperator.ON -> trackedValue.isOn(filterValue)

                SupportedOperator.BETWEEN -> {
                    val value1 = campaignAttributeFilter.value1
                        ?: run {
                            Logger.d { "$tag evaluate(): value1 can't be null for between operator" }
                            return false
                        }
                    val filterValue1 = DateValue(value1.asPrimitive().asString(), valueType).toLocalDate()
                    trackedValue.isWithinRange(filterValue, filterValue1)
                }

                // IN_THE_LAST takes the filter date as the start and today as the end; IN_THE_NEXT
                // below swaps them, so there the filter date ends the window.
                SupportedOperator.IN_THE_LAST -> trackedValue.isWithinRange(filterValue, Clock.now().toLocalDate(TimeZone.systemDefault()))

                SupportedOperator.IN_THE_NEXT -> trackedValue.isWithinRange(Clock.now().toLocalDate(TimeZone.systemDefault()), filterValue)

                else -> {
                    Logger.d { "$tag evaluate(): operator not supported" }
                    false
                }
            }
        }
    }
}
