/*
 * The kind of date value in a filter; it is serialized as "relative_past", "relative_future" or
 * "absolute", while the constant names drop the relative prefix.
 */
package app.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.condition.evaluator.internal.model.DateValueType")
enum class DateValueType {
    @SerialName("relative_past")
    PAST,

    @SerialName("relative_future")
    FUTURE,

    @SerialName("absolute")
    ABSOLUTE,
}
