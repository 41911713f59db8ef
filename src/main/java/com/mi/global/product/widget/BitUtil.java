/*
 * Static helpers that test or set one bit of a 32-bit int; any position outside 0..31 throws
 * IllegalArgumentException.
 */
package com.mi.global.product.widget;

public class BitUtil {
    /**
     * Check if a bit is set
     */
    public static boolean isBitSet(int number, int position) {
        if (position < 0 || position >= 32) {
            throw new IllegalArgumentException("Invalid position");
        }
        return (number & (1 << position)) != 0;
    }

    /**
     * Set a bit
     */
    public static int setBit(int number, int position) {
        if (position < 0 || position >= 32) {
            throw new IllegalArgumentException("Invalid position");
        }
        // The result is number with that bit ORed in; for example, setBit(5, 1) gives 7.
        return number |= (1 << position);
    }


}
