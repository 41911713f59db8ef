package app.util4

/**
 * Array helpers: shared empty arrays, rounding of capacities, and binary search over the sorted
 * first size elements of int or long arrays.
 */
object ArrayUtils {

    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)
    val EMPTY_INTS: IntArray = IntArray(0)
    val EMPTY_LONGS: LongArray = LongArray(0)

    /**
     * Returns the first value of the form 2^i - 12, for i from 4 up, that holds size bytes; e.g.
     * 10 becomes 20.
     */
    fun idealByteArraySize(size: Int): Int {
        for (i in 4..31)
            if (size <= (1 shl i) - 12)
                return (1 shl i) - 12
        return size
    }

    fun idealIntArraySize(size: Int): Int {
        // Rounds the byte size and divides back; e.g. 6 ints are 24 bytes, rounded to 52, giving
        // 13.
        return idealByteArraySize(size * 4) / 4
    }

    fun idealLongArraySize(size: Int): Int {
        return idealByteArraySize(size * 8) / 8
    }

    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            // Infix ushr binds looser than +, so this is (lo + hi) ushr 1, and the unsigned shift
            // keeps the midpoint right even if the sum overflows.
            val mid = lo + hi ushr 1
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        // When not found, returns the bitwise inverse of the insertion point, which is negative;
        // e.g. searching 6 in [2, 5, 9] ends with lo = 2 and returns -3.
        return lo.inv()
    }

    /**
     * Same search as binarySearchInts, over longs.
     */
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    fun areEqual(first: Any?, second: Any?): Boolean {
        return first == second
    }
}
