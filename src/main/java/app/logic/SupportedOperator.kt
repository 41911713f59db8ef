/*
 * Operators a filter condition can use, covering equality, ordering, ranges, membership,
 * existence, text matching, date windows and emptiness. Each constant is serialized as a camelCase
 * string, not as its Kotlin name.
 */
package app.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.condition.evaluator.internal.model.SupportedOperator")
enum class SupportedOperator {
    /**
     * EQUAL_TO is read and written as "is".
     */
    @SerialName("is")
    EQUAL_TO,

    @SerialName("lessThan")
    LESS_THAN,

    @SerialName("greaterThan")
    GREATER_THAN,

    @SerialName("between")
    BETWEEN,

    @SerialName("in")
    IN,

    @SerialName("exists")
    EXISTS,

    @SerialName("contains")
    CONTAINS,

    /**
     * Each text-matching operator has a partner ending in "InTheFollowing" with its own serial
     * name.
     */
    @SerialName("containsInTheFollowing")
    CONTAINS_IN_THE_FOLLOWING,

    @SerialName("startsWith")
    STARTS_WITH,

    @SerialName("startsWithInTheFollowing")
    STARTS_WITH_IN_THE_FOLLOWING,

    @SerialName("endsWith")
    ENDS_WITH,

    @SerialName("endsWithInTheFollowing")
    ENDS_WITH_IN_THE_FOLLOWING,

    /**
     * IN_THE_LAST and IN_THE_NEXT appear as "inTheLast" and "inTheNext".
     */
    @SerialName("inTheLast")
    IN_THE_LAST,

    @SerialName("inTheNext")
    IN_THE_NEXT,

    @SerialName("after")
    AFTER,

    @SerialName("before")
    BEFORE,

    @SerialName("on")
    ON,

    @SerialName("today")
    TODAY,

    @SerialName("empty")
    EMPTY,
}
