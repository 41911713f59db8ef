/*
 * divideWide computes (dividend * divisor) / divisorLong and its remainder as a LongPair. When
 * multiplyChecked shows the product fits a long it divides that product directly; otherwise it
 * builds the 128-bit product and divides it bit by bit. The other members clamp a long to int
 * range and share a table of int powers of ten.
 */
package app.math;

public abstract class LongMath {
   /**
    * 10^0 through 10^9, every power of ten that fits in an int.
    */
   private static final int[] POWERS_OF_TEN = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

   public static final int toIntSaturated(long $this$toIntSaturated) {
      // Clamps to int range, e.g. 3_000_000_000L gives Integer.MAX_VALUE.
      return $this$toIntSaturated > (long)Integer.MAX_VALUE ? Integer.MAX_VALUE : ($this$toIntSaturated < (long)Integer.MIN_VALUE ? Integer.MIN_VALUE : (int)$this$toIntSaturated);
   }

   /**
    * Returns the shared array itself, so a write through the result changes it for every later
    * caller.
    */
   public static final int[] getPowersOfTen() {
      return POWERS_OF_TEN;
   }

   public static final LongPair divideWide(long dividend, long divisor, long divisorLong) {
      if (dividend != 0L && divisor != 0L) {
         // Both factors are nonzero here, so 0 means overflow; e.g. 7, 6, 4 gives product 42 and
         // the pair (10, 2).
         long product = multiplyChecked(dividend, divisor);
         if (product != 0L) {
            return new LongPair(product / divisorLong, product % divisorLong);
         } else if (divisor == divisorLong) {
            return new LongPair(dividend, 0L);
         } else if (dividend == divisorLong) {
            return new LongPair(divisor, 0L);
         } else {
            // The product does not fit a long: build it as a 128-bit value (high, low)
            // and divide it bit by bit.
            long dividendSignum = dividend >= 0L ? 0L : -1L;
            // The signums are 0 or -1; multiplied into the other operand's 32-bit halves they add
            // the sign-extension terms, so the sums below give the two's-complement 128-bit
            // product.
            long divisorSignum = divisor >= 0L ? 0L : -1L;
            long dividendLo = dividend & 0xffffffffL;
            long dividendHi = dividend >> 32 & 0xffffffffL;
            long divisorLo = divisor & 0xffffffffL;
            long divisorHi = divisor >> 32 & 0xffffffffL;
            long cross = dividendSignum * divisorLo + dividendHi * divisorHi + divisorSignum * dividendLo;
            long hiLo = dividendHi * divisorLo;
            long loHi = divisorHi * dividendLo;
            long loLo = dividendLo * divisorLo;
            long middle = (hiLo & 0xffffffffL) + (loHi & 0xffffffffL) + (loLo >> 32 & 0xffffffffL);
            long upper = (middle >> 32 & 0xffffffffL) + (cross & 0xffffffffL) + (hiLo >> 32 & 0xffffffffL)
                    + (loHi >> 32 & 0xffffffffL);
            long low = (middle & 0xffffffffL) << 32 | loLo & 0xffffffffL;
            long high = upper & 0xffffffffL
                    | (upper >> 32 & 0xffffffffL) + (cross >> 32 & 0xffffffffL) + (dividendSignum * divisorHi + dividendHi * divisorSignum & 0xffffffffL) << 32;
            int sign;
            if ((high >> 63 & 1L) == 1L) {
               sign = -1;
            } else {
               sign = 1;
            }

            // A negative product is negated as a 128-bit value: invert both words, add 1 to low,
            // and carry into high when low wraps to 0.
            if (sign == -1) {
               low = ~low + 1L;
               high ^= 0xffffffffffffffffL;
               if (low == 0L) {
                  high += 1L;
               }
            }

            long quotient = 0L;
            long remainder = 0L;

            // Shift-subtract division over all 128 bits; e.g. dividend 2^62, divisor 4,
            // divisorLong 8 gives high 1, low 0 and quotient 2^61.
            for(int bit = 127; -1 < bit; --bit) {
               remainder = remainder << 1 | (bit < 64 ? low >> bit : high >> bit - 64) & 1L;
               // remainder < 0 catches a shift past bit 62, where the true value still exceeds a
               // positive divisorLong.
               if (remainder >= divisorLong || remainder < 0L) {
                  remainder -= divisorLong;
                  // A quotient bit at 63 or above cannot fit a signed long.
                  if (bit >= 63) {
                     throw new ArithmeticException("The result of a multiplication followed by division overflows a long");
                  }

                  quotient |= 1L << bit;
               }
            }

            // Quotient and remainder both take the product's sign, as Java's truncating / and %
            // do.
            long signLong = sign;
            return new LongPair(quotient * signLong, signLong * remainder);
         }
      } else {
         return new LongPair(0L, 0L);
      }
   }

   /**
    * Returns the product, or 0 when it overflows; -1 is handled apart because MIN_VALUE * -1 wraps
    * to MIN_VALUE and would pass the division check.
    */
   public static final long multiplyChecked(long $this$multiplyChecked, long other) {
      if (other == -1L) {
         return $this$multiplyChecked == Long.MIN_VALUE ? 0L : -$this$multiplyChecked;
      } else if (other == 1L) {
         return $this$multiplyChecked;
      } else {
         long product = $this$multiplyChecked * other;
         return product / other != $this$multiplyChecked ? 0L : product;
      }
   }
}
