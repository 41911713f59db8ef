/*
 * Holds mutable static int identifiers under lettered names; none are final, so any class can
 * reassign them at run time.
 */
package app.res3;

public abstract class LayoutIds {
  /**
   * layoutUpperA is larger than every other value here, while layoutA through layoutZ increase in
   * field order.
   */
  public static int layoutUpperA = 2131493794;
  public static int layoutA = 2131492912;
  public static int layoutB = 2131492918;
  public static int layoutC = 2131492923;
  public static int layoutD = 2131492924;
  public static int layoutE = 2131493066;
  public static int layoutF = 2131493067;
  public static int layoutG = 2131493068;
  public static int layoutH = 2131493072;
  public static int layoutI = 2131493088;
  public static int layoutJ = 2131493113;
  public static int layoutK = 2131493201;
  public static int layoutL = 2131493234;
  public static int layoutM = 2131493251;
  public static int layoutN = 2131493341;
  public static int layoutO = 2131493390;
  public static int layoutP = 2131493397;
  public static int layoutQ = 2131493398;
  public static int layoutR = 2131493547;
  public static int layoutS = 2131493548;
  public static int layoutT = 2131493549;
  public static int layoutU = 2131493553;
  public static int layoutV = 2131493714;
  public static int layoutW = 2131493726;
  public static int layoutX = 2131493767;
  public static int layoutY = 2131493768;
  public static int layoutZ = 2131493769;
}
