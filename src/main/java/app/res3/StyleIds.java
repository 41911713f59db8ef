/*
 * Holds one mutable static int identifier under a lettered name.
 */
package app.res3;

public abstract class StyleIds {
  public static int styleA = 2131886677;
}
