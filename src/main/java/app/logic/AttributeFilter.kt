/*
 * One serializable filter condition on a named attribute: an operator plus optional data type,
 * date kind, array mode, case flag, negation and up to two values. Its keys are snake_case, such
 * as "case_sensitive" and "array_filter_type".
 */
package app.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mx.j_2

@Serializable
@SerialName("com.moengage.condition.evaluator.internal.model.AttributeFilter")
data class AttributeFilter(
    @SerialName("name") val name: String,
    @SerialName("negate") val negate: Boolean,
    @SerialName("case_sensitive") val caseSensitive: Boolean?,
    @SerialName("value") val value: j_2?,
    @SerialName("value1") val value1: j_2?,
    @SerialName("value_type") val valueType: DateValueType?,
    @SerialName("operator") val operator: SupportedOperator,
    @SerialName("data_type") val dataType: SupportedDataType?,
    @SerialName("array_filter_type") val arrayFilterType: ArrayFilterType?,
)
