/*
 * Holds four mutable static int identifiers under lettered names.
 */
package app.res3;

public abstract class ColorIds {
  public static int colorA = 2131099709;
  public static int colorB = 2131100261;
  public static int colorC = 2131100381;
  public static int colorD = 2131100497;
}
