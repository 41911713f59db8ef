/*
 * Holds fixed integer ids in public static int fields, and the static initializer gives each one
 * its value when the class is first initialized. The class has no methods or instances, and
 * callers only read the fields. Each Low-named field holds a smaller value than each upper-case
 * one; for example, arrayLowZ = 2131886935 sits just below arrayA = 2131886936.
 */
package app.res;

/**
 * The class is abstract with no abstract members, so it cannot be instantiated directly and serves
 * only as a holder of static fields.
 */
public abstract class ArrayIds {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot be used as
     * switch case labels, each read goes to the field at run time, and any code may reassign them.
     */
    public static int arrayA;
    public static int arrayB;
    public static int arrayC;
    public static int arrayD;
    public static int arrayE;
    public static int arrayF;
    public static int arrayG;
    public static int arrayH;
    public static int arrayI;
    public static int arrayJ;
    public static int arrayK;
    public static int arrayL;
    public static int arrayM;
    public static int arrayLowA;
    public static int arrayLowB;
    public static int arrayLowC;
    public static int arrayLowD;
    public static int arrayLowE;
    public static int arrayLowF;
    public static int arrayLowG;
    public static int arrayLowH;
    public static int arrayLowI;
    public static int arrayLowJ;
    public static int arrayLowK;
    public static int arrayLowL;
    public static int arrayLowM;
    public static int arrayLowN;
    public static int arrayLowO;
    public static int arrayLowP;
    public static int arrayLowQ;
    public static int arrayLowR;
    public static int arrayLowS;
    public static int arrayLowT;
    public static int arrayLowU;
    public static int arrayLowV;
    public static int arrayLowW;
    public static int arrayLowX;
    public static int arrayLowY;
    public static int arrayLowZ;

    static {
        arrayA = 2131886936;
        arrayB = 2131886938;
        arrayC = 2131886941;
        arrayD = 2131886942;
        arrayE = 2131886943;
        arrayF = 2131886966;
        arrayG = 2131886967;
        arrayH = 2131886977;
        arrayI = 2131886978;
        arrayJ = 2131886979;
        arrayK = 2131887001;
        arrayL = 2131887009;
        arrayM = 2131887013;
        arrayLowA = 2131886332;
        arrayLowB = 2131886550;
        arrayLowC = 2131886604;
        arrayLowD = 2131886614;
        arrayLowE = 2131886619;
        arrayLowF = 2131886677;
        arrayLowG = 2131886812;
        arrayLowH = 2131886877;
        arrayLowI = 2131886878;
        arrayLowJ = 2131886879;
        arrayLowK = 2131886880;
        arrayLowL = 2131886881;
        arrayLowM = 2131886882;
        arrayLowN = 2131886883;
        arrayLowO = 2131886885;
        arrayLowP = 2131886886;
        arrayLowQ = 2131886887;
        arrayLowR = 2131886901;
        arrayLowS = 2131886902;
        arrayLowT = 2131886910;
        arrayLowU = 2131886922;
        arrayLowV = 2131886928;
        // Name order is not value order here: arrayLowW = 2131886924 is below arrayLowV =
        // 2131886928, so a lookup must not assume that values sort by name.
        arrayLowW = 2131886924;
        arrayLowX = 2131886929;
        arrayLowY = 2131886934;
        arrayLowZ = 2131886935;
    }
}
