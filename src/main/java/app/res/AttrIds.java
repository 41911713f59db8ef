/*
 * Holds fixed integer ids in public static int fields, which the static initializer sets when the
 * class is first initialized; the class has no methods or instances. The values fall into three
 * bands. The Low fields without a suffix are lowest, the upper-case fields come next, and the Low
 * fields ending in 0 are highest. For example, attrLowZ = 2130969136 sits below attrA =
 * 2130969313, and attrZ = 2130970107 sits below attrLowA0 = 2130970130.
 */
package app.res;

/**
 * Being abstract only stops direct instantiation; the class declares no abstract members.
 */
public abstract class AttrIds {
    /**
     * These are mutable static ints, not constant expressions, so they cannot label switch cases,
     * and a reassignment anywhere changes what every later reader sees.
     */
    public static int attrA;
    public static int attrB;
    public static int attrC;
    public static int attrD;
    public static int attrE;
    public static int attrF;
    public static int attrG;
    public static int attrH;
    public static int attrI;
    public static int attrJ;
    public static int attrK;
    public static int attrL;
    public static int attrM;
    public static int attrN;
    public static int attrO;
    public static int attrP;
    public static int attrQ;
    public static int attrR;
    public static int attrS;
    public static int attrT;
    public static int attrU;
    public static int attrV;
    public static int attrW;
    public static int attrX;
    public static int attrY;
    public static int attrZ;
    public static int attrLowA;
    /**
     * The 0 suffix keeps this field apart from attrLowA; the two are separate fields with
     * different values, 2130970130 and 2130968638.
     */
    public static int attrLowA0;
    public static int attrLowB;
    public static int attrLowB0;
    public static int attrLowC;
    public static int attrLowC0;
    public static int attrLowD;
    public static int attrLowD0;
    public static int attrLowE;
    public static int attrLowF;
    public static int attrLowG;
    public static int attrLowH;
    public static int attrLowI;
    public static int attrLowJ;
    public static int attrLowK;
    public static int attrLowL;
    public static int attrLowM;
    public static int attrLowN;
    public static int attrLowO;
    public static int attrLowP;
    public static int attrLowQ;
    public static int attrLowR;
    public static int attrLowS;
    public static int attrLowT;
    public static int attrLowU;
    public static int attrLowV;
    public static int attrLowW;
    public static int attrLowX;
    public static int attrLowY;
    public static int attrLowZ;

    static {
        // The first read of any field triggers class initialization, which runs this block, so
        // callers see these values and not the default 0.
        attrA = 2130969313;
        attrB = 2130969472;
        attrC = 2130969523;
        attrD = 2130969524;
        attrE = 2130969527;
        attrF = 2130969537;
        attrG = 2130969538;
        attrH = 2130969540;
        attrI = 2130969542;
        attrJ = 2130969544;
        attrK = 2130969545;
        attrL = 2130969607;
        attrM = 2130969617;
        attrN = 2130969642;
        attrO = 2130969643;
        attrP = 2130969646;
        attrQ = 2130969758;
        attrR = 2130969897;
        attrS = 2130969982;
        attrT = 2130969983;
        attrU = 2130969984;
        attrV = 2130969985;
        attrW = 2130969986;
        attrX = 2130970056;
        attrY = 2130970081;
        attrZ = 2130970107;
        attrLowA = 2130968638;
        attrLowA0 = 2130970130;
        attrLowB = 2130968649;
        attrLowB0 = 2130970141;
        attrLowC = 2130968687;
        attrLowC0 = 2130970201;
        attrLowD = 2130968737;
        attrLowD0 = 2130970204;
        attrLowE = 2130968738;
        attrLowF = 2130968739;
        attrLowG = 2130968740;
        attrLowH = 2130968831;
        attrLowI = 2130968845;
        attrLowJ = 2130968860;
        attrLowK = 2130968865;
        attrLowL = 2130968899;
        attrLowM = 2130968904;
        attrLowN = 2130968905;
        attrLowO = 2130968908;
        attrLowP = 2130968913;
        attrLowQ = 2130968914;
        attrLowR = 2130968917;
        attrLowS = 2130968921;
        attrLowT = 2130969061;
        attrLowU = 2130969063;
        attrLowV = 2130969064;
        attrLowW = 2130969065;
        attrLowX = 2130969073;
        attrLowY = 2130969106;
        attrLowZ = 2130969136;
    }
}
