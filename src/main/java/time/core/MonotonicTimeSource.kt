/*
 * Takes readings from NativeTimeSource and wraps each one in a ValueTimeMark, so elapsed time is
 * found by subtracting two marks. A mark keeps only its raw Long reading. Equality, hashing, text
 * and subtraction all go through companion helpers that work on that Long. Subtraction passes both
 * readings to NativeTimeSource.differenceBetween and rejects any other ComparableTimeMark type.
 */
package time.core

object MonotonicTimeSource {

    /**
     * The reading is taken at the moment of the call and fixed in the returned mark.
     */
    fun markNow(): TimeMark = ValueTimeMark.of(readingNow())

    /**
     * Reads the current time value of the current time source.
     */
    fun readingNow(): Long = NativeTimeSource.read()

    override fun toString(): String = NativeTimeSource.toString()


    /**
     * The private constructor means marks are only built through of.
     */
    class ValueTimeMark private constructor(private val reading: Long) : ComparableTimeMark {
        companion object {
            fun of(reading: Long): ValueTimeMark = ValueTimeMark(reading)
            fun elapsedBetween(reading: Long, other: Long) =
                NativeTimeSource.differenceBetween(reading, other)

            /**
             * Equal only when the other object is also a ValueTimeMark with an identical reading.
             */
            fun equalsReading(reading: Long, other: Any?): Boolean =
                other is ValueTimeMark && reading == other.reading

            fun describeReading(reading: Long) = "ValueTimeMark(reading=$reading)"


            fun hashReading(reading: Long) = reading.hashCode()

            fun readingOf(reading: Long) = reading

            fun minusMark(reading: Long, other: ComparableTimeMark): Duration =
                if (other is ValueTimeMark)
                    elapsedBetween(reading, other.reading)
                else
                    throw IllegalArgumentException(
                        "Subtracting or comparing time marks from different time sources is not possible: " +
                                "${describeReading(reading)} and $other"
                    )
        }


        // Throws IllegalArgumentException when other is not a ValueTimeMark, since its reading
        // cannot be compared with this source.
        override fun elapsedSince(other: ComparableTimeMark): Duration = minusMark(reading, other)

        override fun equals(other: Any?): Boolean = equalsReading(reading, other)

        override fun hashCode(): Int = hashReading(reading)

        override fun toString(): String = describeReading(reading)
    }
}
