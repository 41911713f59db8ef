/*
 * Holds fixed integer ids in public static int fields, which the static initializer assigns when
 * the class is first initialized; the class has no methods or instances. The values rise through
 * the Low fields and carry on through the upper-case ones: menuLowZ = 2131821803 is followed by
 * menuA = 2131821804.
 */
package app.res;

public abstract class MenuIds {
    /**
     * These fields are not final, so they are not compile-time constants. No switch case can use
     * them, and a reassignment anywhere changes the value that every later reader gets.
     */
    public static int menuA;
    public static int menuB;
    public static int menuC;
    public static int menuD;
    public static int menuE;
    public static int menuF;
    public static int menuG;
    public static int menuH;
    public static int menuI;
    public static int menuJ;
    public static int menuLowA;
    public static int menuLowB;
    public static int menuLowC;
    public static int menuLowD;
    public static int menuLowE;
    public static int menuLowF;
    public static int menuLowG;
    public static int menuLowH;
    public static int menuLowI;
    public static int menuLowJ;
    public static int menuLowK;
    public static int menuLowL;
    public static int menuLowM;
    public static int menuLowN;
    public static int menuLowO;
    public static int menuLowP;
    public static int menuLowQ;
    public static int menuLowR;
    public static int menuLowS;
    public static int menuLowT;
    public static int menuLowU;
    public static int menuLowV;
    public static int menuLowW;
    public static int menuLowX;
    public static int menuLowY;
    public static int menuLowZ;

    static {
        // This block runs on the first read of any field, so callers see these values rather than
        // the default 0.
        menuA = 2131821804;
        menuB = 2131821806;
        menuC = 2131821811;
        menuD = 2131821812;
        menuE = 2131821813;
        menuF = 2131821814;
        menuG = 2131821815;
        menuH = 2131821816;
        menuI = 2131821817;
        // menuJ = 2131822101 stands far above menuI = 2131821817, so the upper-case run is not
        // contiguous.
        menuJ = 2131822101;
        menuLowA = 2131820735;
        menuLowB = 2131821057;
        menuLowC = 2131821058;
        menuLowD = 2131821059;
        menuLowE = 2131821077;
        menuLowF = 2131821264;
        menuLowG = 2131821329;
        menuLowH = 2131821531;
        menuLowI = 2131821594;
        menuLowJ = 2131821595;
        menuLowK = 2131821783;
        menuLowL = 2131821784;
        menuLowM = 2131821785;
        menuLowN = 2131821786;
        menuLowO = 2131821789;
        menuLowP = 2131821792;
        menuLowQ = 2131821794;
        menuLowR = 2131821795;
        menuLowS = 2131821796;
        menuLowT = 2131821797;
        menuLowU = 2131821798;
        menuLowV = 2131821799;
        menuLowW = 2131821800;
        menuLowX = 2131821801;
        menuLowY = 2131821802;
        menuLowZ = 2131821803;
    }
}
