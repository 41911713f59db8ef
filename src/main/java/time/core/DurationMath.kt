/*
 * Subtracts one raw reading from another in a given unit and returns a Duration that saturates
 * instead of wrapping. Long.MAX_VALUE and Long.MIN_VALUE stand for positive and negative infinity.
 * Infinite operands are settled first, and two equal infinities give zero. Finite operands go to
 * saturatedMinusSlow, which detects wrap-around. It then either splits the difference into
 * milliseconds plus a remainder (for units finer than milliseconds) or returns an infinity of the
 * true sign.
 */
package time.core

object DurationMath {
    @JvmStatic
    fun saturatedMinus(rawValue: Long, other: Long, unit: DurationUnit): Duration {
        fun infiniteWithSignOf(l: Long): Duration = if (l < 0) Duration.negativeInfinity() else Duration.infinity()
        fun saturatedMinusSlow(rawValue: Long, other: Long, unit: DurationUnit): Duration {
            val result = rawValue - other
            // the subtraction overflowed
            if (((rawValue xor result) and (rawValue xor other)) < 0L) {
                if (unit < DurationUnit.MILLISECONDS) {
                    // split into whole milliseconds and the remainder in the given unit
                    val conversionFactor = 1L.convertDurationUnit(DurationUnit.MILLISECONDS, unit)
                    // Each part fits in a Long because the quotients are small. With microseconds,
                    // factor 1000, rawValue 2500 and other -1700 give millis 2-(-1)=3 and
                    // remainder 500-(-700)=1200. That sums to 4200 µs, matching 2500+1700.
                    val minOverflowNanos = rawValue % conversionFactor - other % conversionFactor
                    val minOverflowMillis = rawValue / conversionFactor - other / conversionFactor
                    return minOverflowMillis.toDuration(DurationUnit.MILLISECONDS) + minOverflowNanos.toDuration(unit)
                } else {
                    // Overflow flips the sign of result, so negating the infinity of result's sign
                    // gives the true direction. A positive minus a negative that wraps negative
                    // yields positive infinity.
                    return -infiniteWithSignOf(result)
                }
            } else {
                return result.toDuration(unit)
            }
        }

        // other is an infinite reading
        if ((other - 1).or(1) == Long.MAX_VALUE) return if (rawValue == other) Duration.ZERO else -infiniteWithSignOf(other)

        // rawValue is an infinite reading
        if ((rawValue - 1).or(1) == Long.MAX_VALUE) return infiniteWithSignOf(rawValue)
        return saturatedMinusSlow(rawValue, other, unit)
    }
}
