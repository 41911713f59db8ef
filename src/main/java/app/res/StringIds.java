/*
 * Holds sixteen fixed integer ids in public static int fields; the static initializer sets them on
 * first use, and the values rise in letter order.
 */
package app.res;

public abstract class StringIds {
    /**
     * These are mutable static fields, so they are not constant expressions and cannot label
     * switch cases.
     */
    public static int stringLowA;
    public static int stringLowB;
    public static int stringLowC;
    public static int stringLowD;
    public static int stringLowE;
    public static int stringLowF;
    public static int stringLowG;
    public static int stringLowH;
    public static int stringLowI;
    public static int stringLowJ;
    public static int stringLowK;
    public static int stringLowL;
    public static int stringLowM;
    public static int stringLowN;
    public static int stringLowO;
    public static int stringLowP;

    static {
        stringLowA = 2131099930;
        stringLowB = 2131099958;
        stringLowC = 2131099962;
        stringLowD = 2131099963;
        stringLowE = 2131099964;
        stringLowF = 2131099965;
        // The values skip ahead here, from stringLowF = 2131099965 to stringLowG = 2131100161, so
        // no id can be derived from another by offset.
        stringLowG = 2131100161;
        stringLowH = 2131100162;
        stringLowI = 2131100163;
        stringLowJ = 2131100164;
        stringLowK = 2131100165;
        stringLowL = 2131100170;
        stringLowM = 2131100227;
        stringLowN = 2131100250;
        stringLowO = 2131100251;
        stringLowP = 2131100254;
    }
}
