package app.res3;

public abstract class Assertions2 {
   // Always set to true.
   public final static boolean assertionsEnabled;

   static {
      // Assigned in a static block, so the field is not a compile-time constant and callers read
      // it at run time.
      assertionsEnabled = true;
   }
}
