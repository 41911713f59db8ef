/*
 * Holds fixed integer ids in public static int fields; the class has no methods or instances. Most
 * fields get literal values from the static initializer. The last four are copied from R.id fields
 * by their own initializers, which run after that block because static initializers execute in
 * textual order. Read as Low fields, then upper-case fields, then Low fields ending in 0, the
 * literal values rise strictly, and the last two bands meet edge to edge at viewZ = 2131299109 and
 * viewLowA0 = 2131299110.
 */
package app.res;

import com.mi.global.shop.R;

/**
 * The class is abstract so it cannot be created directly; it only carries static fields.
 */
public abstract class ViewIds {
    /**
     * These fields are not final, so they are not compile-time constants. Switch labels cannot use
     * them, and any code may reassign them for all readers.
     */
    public static int viewA;
    public static int viewB;
    public static int viewC;
    public static int viewD;
    public static int viewE;
    public static int viewF;
    public static int viewG;
    public static int viewH;
    public static int viewI;
    public static int viewJ;
    public static int viewK;
    public static int viewL;
    public static int viewM;
    public static int viewN;
    public static int viewO;
    public static int viewP;
    public static int viewQ;
    public static int viewR;
    public static int viewS;
    public static int viewT;
    public static int viewU;
    public static int viewV;
    public static int viewW;
    public static int viewX;
    public static int viewY;
    public static int viewZ;
    public static int viewLowA;
    /**
     * The 0-suffixed fields, which exist only for a to c here, sit in the top band even though
     * they are declared among the Low ones.
     */
    public static int viewLowA0;
    public static int viewLowB;
    public static int viewLowB0;
    public static int viewLowC;
    public static int viewLowC0;
    public static int viewLowD;
    public static int viewLowE;
    public static int viewLowF;
    public static int viewLowG;
    public static int viewLowH;
    public static int viewLowI;
    public static int viewLowJ;
    public static int viewLowK;
    public static int viewLowL;
    public static int viewLowM;
    public static int viewLowN;
    public static int viewLowO;
    public static int viewLowP;
    public static int viewLowQ;
    public static int viewLowR;
    public static int viewLowS;
    public static int viewLowT;
    public static int viewLowU;
    public static int viewLowV;
    public static int viewLowW;
    public static int viewLowX;
    public static int viewLowY;
    public static int viewLowZ;

    static {
        // This block runs when the class is first initialized, which the first read of any field
        // triggers, including a read of the four R.id-based fields.
        viewA = 2131298392;
        viewB = 2131298393;
        viewC = 2131298394;
        viewD = 2131298395;
        viewE = 2131298399;
        viewF = 2131298401;
        viewG = 2131298402;
        viewH = 2131298403;
        viewI = 2131298404;
        viewJ = 2131298405;
        viewK = 2131298410;
        viewL = 2131298411;
        viewM = 2131298412;
        viewN = 2131298413;
        viewO = 2131298414;
        viewP = 2131298415;
        viewQ = 2131298778;
        viewR = 2131298905;
        viewS = 2131298939;
        viewT = 2131298940;
        viewU = 2131299087;
        viewV = 2131299105;
        viewW = 2131299106;
        viewX = 2131299107;
        viewY = 2131299108;
        viewZ = 2131299109;
        viewLowA = 2131296570;
        viewLowA0 = 2131299110;
        viewLowB = 2131296676;
        viewLowB0 = 2131299160;
        viewLowC = 2131296750;
        viewLowC0 = 2131300048;
        viewLowD = 2131296769;
        viewLowE = 2131296897;
        viewLowF = 2131296899;
        viewLowG = 2131296900;
        // There is a wide gap here: viewLowG = 2131296900 jumps to viewLowH = 2131298322. The Low
        // band ends at viewLowZ = 2131298389, three below viewA.
        viewLowH = 2131298322;
        viewLowI = 2131298323;
        viewLowJ = 2131298324;
        viewLowK = 2131298327;
        viewLowL = 2131298329;
        viewLowM = 2131298330;
        viewLowN = 2131298332;
        viewLowO = 2131298340;
        viewLowP = 2131298374;
        viewLowQ = 2131298376;
        viewLowR = 2131298377;
        viewLowS = 2131298378;
        viewLowT = 2131298379;
        viewLowU = 2131298384;
        viewLowV = 2131298385;
        viewLowW = 2131298386;
        viewLowX = 2131298387;
        viewLowY = 2131298388;
        viewLowZ = 2131298389;
    }

    // The view ids that callers name; each is the id resource of that name.
    public static int childrenAlphaTag = R.id.childrenAlphaTag;
    /**
     * This field and the two after it, like childrenAlphaTag, take their values from R.id when
     * ViewIds initializes, not from literals.
     */
    public static int loadMoreEnd = R.id.loadMoreEnd;
    public static int loadMoreFail = R.id.loadMoreFail;
    public static int loadMoreLoading = R.id.loadMoreLoading;
}
