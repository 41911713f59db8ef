/*
 * ASCII digit helpers: isDigit accepts only '0' through '9', and digitValue subtracts '0', so any
 * other char falls outside 0 to 9.
 */
package app.math;

public abstract class DigitChars {
   public static final int digitValue(char $this$digitValue) {
      return $this$digitValue - 48;
   }

   public static final boolean isDigit(char $this$isDigit) {
      boolean result = true;
      if ('0' > $this$isDigit || $this$isDigit >= ':') {
         result = false;
      }

      return result;
   }
}
