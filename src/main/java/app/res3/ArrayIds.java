/*
 * Holds one mutable static int identifier under a lettered name.
 */
package app.res3;

public abstract class ArrayIds {
  public static int arrayA = 2130968739;
}
