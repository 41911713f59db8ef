/*
 * Tells whether an array filter must match any element or all elements; it is serialized as
 * "any_of" or "all_of".
 */
package app.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.condition.evaluator.internal.model.ArrayFilterType")
enum class ArrayFilterType {
    @SerialName("any_of")
    ANY_OF,

    @SerialName("all_of")
    ALL_OF,
}
