/*
 * Holds two mutable static int identifiers under lettered names.
 */
package app.res3;

public abstract class DimenIds {
  public static int dimenA = 2131165754;
  public static int dimenB = 2131165755;
}
