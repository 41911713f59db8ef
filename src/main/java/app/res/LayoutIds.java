/*
 * Holds fixed integer ids in public static int fields, which the static initializer assigns when
 * the class is first initialized; the class has no methods or instances. The values rise in name
 * order through the Low fields and carry straight on into the three upper-case ones: layoutLowZ =
 * 2131493538 is followed by layoutA = 2131493539.
 */
package app.res;

public abstract class LayoutIds {
    /**
     * These fields are mutable and are not constant expressions, so they cannot label switch
     * cases, and any code may overwrite them for every reader.
     */
    public static int layoutA;
    public static int layoutB;
    public static int layoutC;
    public static int layoutLowA;
    public static int layoutLowB;
    public static int layoutLowC;
    public static int layoutLowD;
    public static int layoutLowE;
    public static int layoutLowF;
    public static int layoutLowG;
    public static int layoutLowH;
    public static int layoutLowI;
    public static int layoutLowJ;
    public static int layoutLowK;
    public static int layoutLowL;
    public static int layoutLowM;
    public static int layoutLowN;
    public static int layoutLowO;
    public static int layoutLowP;
    public static int layoutLowQ;
    public static int layoutLowR;
    public static int layoutLowS;
    public static int layoutLowT;
    public static int layoutLowU;
    public static int layoutLowV;
    public static int layoutLowW;
    public static int layoutLowX;
    public static int layoutLowY;
    public static int layoutLowZ;

    static {
        layoutA = 2131493539;
        layoutB = 2131493545;
        layoutC = 2131493546;
        layoutLowA = 2131493070;
        layoutLowB = 2131493071;
        layoutLowC = 2131493075;
        layoutLowD = 2131493076;
        layoutLowE = 2131493078;
        layoutLowF = 2131493079;
        layoutLowG = 2131493080;
        layoutLowH = 2131493081;
        layoutLowI = 2131493082;
        layoutLowJ = 2131493083;
        layoutLowK = 2131493084;
        layoutLowL = 2131493085;
        // A wide gap opens here, from layoutLowL = 2131493085 to layoutLowM = 2131493416, so
        // neighbouring names need not hold neighbouring ids.
        layoutLowM = 2131493416;
        layoutLowN = 2131493417;
        layoutLowO = 2131493418;
        layoutLowP = 2131493420;
        layoutLowQ = 2131493421;
        layoutLowR = 2131493422;
        layoutLowS = 2131493524;
        layoutLowT = 2131493525;
        layoutLowU = 2131493527;
        layoutLowV = 2131493529;
        layoutLowW = 2131493532;
        layoutLowX = 2131493533;
        layoutLowY = 2131493536;
        layoutLowZ = 2131493538;
    }
}
