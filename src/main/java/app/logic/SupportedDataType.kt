/*
 * Data types a filter value can have: scalars, dates, and arrays of strings or doubles.
 */
package app.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.condition.evaluator.internal.model.SupportedDataType")
enum class SupportedDataType {
    @SerialName("string")
    STRING,

    @SerialName("double")
    DOUBLE,

    @SerialName("bool")
    BOOL,

    /**
     * DATE is read and written as "datetime", so its serialized string differs from the constant
     * name.
     */
    @SerialName("datetime")
    DATE,

    @SerialName("array_string")
    ARRAY_STRING,

    @SerialName("array_double")
    ARRAY_DOUBLE,
}
