/*
 * Maps unit names to DurationUnit. parseShortName takes exact short suffixes such as ms or h.
 * parseIsoUnit takes a single ISO 8601 designator letter and reads it according to whether it
 * appeared in the time part. Any unrecognised input throws IllegalArgumentException naming the
 * offending value.
 */
package time.core

abstract class DurationUnitParser : DurationUnitConversion() {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "MS", "Ms" or a padded " ms" all throw.
         */
        @JvmStatic
        fun parseShortName(shortName: String): DurationUnit = when (shortName) {
            "ms" -> DurationUnit.MILLISECONDS
            "us" -> DurationUnit.MICROSECONDS
            "ns" -> DurationUnit.NANOSECONDS
            "s" -> DurationUnit.SECONDS
            "m" -> DurationUnit.MINUTES
            "h" -> DurationUnit.HOURS
            "d" -> DurationUnit.DAYS
            else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
        }

        @JvmStatic
        fun parseIsoUnit(char: Char, isTime: Boolean): DurationUnit =
            if (isTime) {
                when (char) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $char")
                }
            } else {
                when (char) {
                    'D' -> DurationUnit.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $char")
                }
            }
    }
}
