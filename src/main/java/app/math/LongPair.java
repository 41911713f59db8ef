/*
 * Immutable pair of longs; divideWide puts the quotient in first and the remainder in second.
 */
package app.math;

public final class LongPair {
   private final long first;
   private final long second;

   public LongPair(long first, long second) {
      this.first = first;
      this.second = second;
   }

   public final long getFirst() {
      return this.first;
   }

   public final long getSecond() {
      return this.second;
   }
}
