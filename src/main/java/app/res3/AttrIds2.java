/*
 * Holds four mutable static int identifiers under lettered names.
 */
package app.res3;

public abstract class AttrIds2 {
  public static int attrA = 2130772045;
  public static int attrB = 2130772046;
  public static int attrC = 2130772051;
  public static int attrD = 2130772052;
}
