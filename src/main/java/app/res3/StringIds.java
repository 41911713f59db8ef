/*
 * Holds twenty-one mutable static int identifiers under lettered names.
 */
package app.res3;

public abstract class StringIds {
  /**
   * Values increase from stringA through stringU in field order.
   */
  public static int stringA = 2131820675;
  public static int stringB = 2131820684;
  public static int stringC = 2131821174;
  public static int stringD = 2131821247;
  public static int stringE = 2131821252;
  public static int stringF = 2131821344;
  public static int stringG = 2131821509;
  public static int stringH = 2131821526;
  public static int stringI = 2131821527;
  public static int stringJ = 2131821885;
  public static int stringK = 2131821890;
  public static int stringL = 2131821899;
  public static int stringM = 2131821923;
  public static int stringN = 2131821926;
  public static int stringO = 2131821994;
  public static int stringP = 2131822107;
  public static int stringQ = 2131822112;
  public static int stringR = 2131822188;
  public static int stringS = 2131822386;
  public static int stringT = 2131822453;
  public static int stringU = 2131822640;
}
