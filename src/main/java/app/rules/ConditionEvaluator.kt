/*
 * Decides whether a tracked event's attributes satisfy a campaign filter condition. The condition
 * is a JSON tree whose "filters" array holds leaf attribute filters or nested groups. evaluate
 * walks one group and combines its children under the group's "filter_operator". evaluateFilters
 * handles a nested child, either recursing into it directly or evaluating it against each object
 * in a named attribute.
 */
package app.rules

import app.evaluation.AttributeEvaluator
import app.evaluation.PayloadCodec
import app.logic.AttributeFilter
import app.logic.LogicOperator
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class ConditionEvaluator {

    private val tag = "ConditionEvaluator_ConditionEvaluator"

    fun evaluate(
        campaignFilterCondition: JsonObject,
        trackedEventAttributes: JsonObject
    ): Boolean {
        Logger.dispatch { "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, trackedEventAttributes = $trackedEventAttributes" }
        try {
            // A missing "filters" key means no restriction, so the condition passes.
            val campaignFilterArray = campaignFilterCondition["filters"]?.jsonArray
            if (campaignFilterArray == null) {
                Logger.dispatch { "$tag evaluate(): no campaign filter available" }
                return true
            }

            var evaluationSuccess = false
            for (element in campaignFilterArray) {
                val filter = element.jsonObject
                // A child with its own "filter_operator" is a nested group; any other child is
                // decoded as a single attribute filter.
                evaluationSuccess = if (filter.containsKey("filter_operator")) {
                    evaluateFilters(filter, trackedEventAttributes)
                } else {
                    val attributeFilter = PayloadCodec.decode(AttributeFilter.serializer(), filter)
                    AttributeEvaluator(attributeFilter).matches(trackedEventAttributes)
                }
                // With OR over children [false, true] the loop returns true at the second child;
                // with AND over [true, false] it returns false there.
                val logicalOp = campaignFilterCondition["filter_operator"]?.jsonPrimitive?.content
                if (logicalOp == LogicOperator.OR.value && evaluationSuccess) {
                    Logger.dispatch { "$tag evaluate(): success for OR condition" }
                    return true
                }

                if (logicalOp == LogicOperator.AND.value && !evaluationSuccess) {
                    Logger.dispatch { "$tag evaluate(): Failure for AND condition" }
                    return false
                }
            }

            // If the operator matches neither value, the loop never exits early, so the result is
            // the last child's result; an empty array passes.
            Logger.dispatch { "$tag evaluate(): evaluation success? ${campaignFilterArray.isEmpty() || evaluationSuccess}" }
            return campaignFilterArray.isEmpty() || evaluationSuccess

        } catch (t: Throwable) {
            // Any failure makes the whole condition fail, such as a filter that does not decode or
            // a child or attribute element that is not a JSON object.
            Logger.dispatch(LogLevel.ERROR, t) { "$tag evaluate(): " }
        }

        return false
    }

    private fun evaluateFilters(
        campaignFilter: JsonObject,
        trackedEventAttribute: JsonObject
    ): Boolean {
        Logger.dispatch { "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute" }

        // Without "data_type" the child is an ordinary nested group, checked against the same
        // attributes.
        if (!campaignFilter.containsKey("data_type")) {
            return evaluate(campaignFilter, trackedEventAttribute)
        }

        val dataType = campaignFilter["data_type"]?.jsonPrimitive?.content
        val name = campaignFilter["name"]?.jsonPrimitive?.content

        // The nested filter group is matched against each element of the named attribute
        var payloadArray: JsonArray = JsonArray(emptyList<JsonObject>())

        // An "object" attribute is wrapped as a one-element array; any other type must already be
        // an array of objects. A missing name leaves the array empty, so the filter fails.
        if (trackedEventAttribute.containsKey(name)) {
            if (dataType == "object") {
                trackedEventAttribute[name]?.jsonObject?.let { payloadObject ->
                    payloadArray = JsonArray(payloadArray + payloadObject)
                }
            } else {
                payloadArray = trackedEventAttribute[name]?.jsonArray ?: payloadArray
            }
        }

        // The nested group passes as soon as one element satisfies it.
        for (attribute in payloadArray) {
            if (evaluate(campaignFilter, attribute.jsonObject)) {
                Logger.dispatch { "$tag evaluateFilters(): success" }
                return true
            }
        }

        Logger.dispatch { "$tag evaluateFilters(): failed, no matching attribute" }

        return false
    }
}
