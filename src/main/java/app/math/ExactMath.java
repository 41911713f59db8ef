/*
 * Wrappers over Math.addExact and Math.multiplyExact: each returns the exact int or long result
 * and throws ArithmeticException on overflow instead of wrapping.
 */
package app.math;

public abstract class ExactMath {
   public static final long addExact(long $this$addExact, long other) {
      return Math.addExact($this$addExact, other);
   }

   public static final int multiplyIntExact(int $this$multiplyIntExact, int other) {
      return Math.multiplyExact($this$multiplyIntExact, other);
   }

   public static final long multiplyLongExact(long $this$multiplyLongExact, long other) {
      return Math.multiplyExact($this$multiplyLongExact, other);
   }
}
