/*
 * Holds fixed integer ids in public static int fields, which the static initializer sets once when
 * the class is first initialized; the class has no methods or instances. Read the bands in this
 * order: Low fields, then upper-case fields, then Low fields ending in 0. In that order the values
 * rise strictly, and the bands do not overlap. The bands also meet edge to edge: dimenLowZ =
 * 2131165778 is followed by dimenA = 2131165779, and dimenZ = 2131166008 by dimenLowA0 =
 * 2131166009.
 */
package app.res;

/**
 * The class is abstract so it cannot be created directly; it exists only for its static fields.
 */
public abstract class DimenIds {
    /**
     * These fields are not final, so none of them is a compile-time constant. Switch labels cannot
     * use them, readers fetch them at run time, and an assignment anywhere replaces the value for
     * every caller.
     */
    public static int dimenA;
    public static int dimenB;
    public static int dimenC;
    public static int dimenD;
    public static int dimenE;
    public static int dimenF;
    public static int dimenG;
    public static int dimenH;
    public static int dimenI;
    public static int dimenJ;
    public static int dimenK;
    public static int dimenL;
    public static int dimenM;
    public static int dimenN;
    public static int dimenO;
    public static int dimenP;
    public static int dimenQ;
    public static int dimenR;
    public static int dimenS;
    public static int dimenT;
    public static int dimenU;
    public static int dimenV;
    public static int dimenW;
    public static int dimenX;
    public static int dimenY;
    public static int dimenZ;
    /**
     * Each lower-case letter names two fields, one bare and one ending in 0. They are declared
     * side by side but hold values from different bands.
     */
    public static int dimenLowA;
    public static int dimenLowA0;
    public static int dimenLowB;
    public static int dimenLowB0;
    public static int dimenLowC;
    public static int dimenLowC0;
    public static int dimenLowD;
    public static int dimenLowD0;
    public static int dimenLowE;
    public static int dimenLowE0;
    public static int dimenLowF;
    public static int dimenLowF0;
    public static int dimenLowG;
    public static int dimenLowG0;
    public static int dimenLowH;
    public static int dimenLowH0;
    public static int dimenLowI;
    public static int dimenLowI0;
    public static int dimenLowJ;
    public static int dimenLowJ0;
    public static int dimenLowK;
    public static int dimenLowK0;
    public static int dimenLowL;
    public static int dimenLowL0;
    public static int dimenLowM;
    public static int dimenLowM0;
    public static int dimenLowN;
    public static int dimenLowN0;
    public static int dimenLowO;
    public static int dimenLowO0;
    public static int dimenLowP;
    public static int dimenLowP0;
    public static int dimenLowQ;
    public static int dimenLowQ0;
    public static int dimenLowR;
    public static int dimenLowR0;
    public static int dimenLowS;
    public static int dimenLowS0;
    public static int dimenLowT;
    public static int dimenLowT0;
    public static int dimenLowU;
    public static int dimenLowU0;
    public static int dimenLowV;
    public static int dimenLowV0;
    public static int dimenLowW;
    public static int dimenLowW0;
    public static int dimenLowX;
    public static int dimenLowX0;
    public static int dimenLowY;
    public static int dimenLowY0;
    public static int dimenLowZ;
    public static int dimenLowZ0;

    static {
        // This block runs on the first read of any field, so in normal use callers never see the
        // default 0.
        dimenA = 2131165779;
        dimenB = 2131165780;
        dimenC = 2131165781;
        dimenD = 2131165782;
        dimenE = 2131165783;
        dimenF = 2131165784;
        // The values are not contiguous: dimenF = 2131165784 and dimenG = 2131165790 differ by 6,
        // so one id cannot be derived from its neighbour by adding 1.
        dimenG = 2131165790;
        dimenH = 2131165791;
        dimenI = 2131165943;
        dimenJ = 2131165944;
        dimenK = 2131165945;
        dimenL = 2131165946;
        dimenM = 2131165950;
        dimenN = 2131165951;
        dimenO = 2131165952;
        dimenP = 2131165984;
        dimenQ = 2131165985;
        dimenR = 2131165987;
        dimenS = 2131165991;
        dimenT = 2131165992;
        dimenU = 2131165993;
        dimenV = 2131166004;
        dimenW = 2131166005;
        dimenX = 2131166006;
        dimenY = 2131166007;
        dimenZ = 2131166008;
        dimenLowA = 2131165362;
        // dimenLowA0 starts the top band, one above dimenZ, even though it is declared among the
        // Low fields.
        dimenLowA0 = 2131166009;
        dimenLowB = 2131165363;
        dimenLowB0 = 2131166031;
        dimenLowC = 2131165364;
        dimenLowC0 = 2131166032;
        dimenLowD = 2131165369;
        dimenLowD0 = 2131166034;
        dimenLowE = 2131165370;
        dimenLowE0 = 2131166053;
        dimenLowF = 2131165372;
        dimenLowF0 = 2131166065;
        dimenLowG = 2131165373;
        dimenLowG0 = 2131166066;
        dimenLowH = 2131165377;
        dimenLowH0 = 2131166067;
        dimenLowI = 2131165381;
        dimenLowI0 = 2131166078;
        dimenLowJ = 2131165382;
        dimenLowJ0 = 2131166080;
        dimenLowK = 2131165387;
        dimenLowK0 = 2131166085;
        dimenLowL = 2131165392;
        dimenLowL0 = 2131166090;
        dimenLowM = 2131165401;
        dimenLowM0 = 2131166096;
        dimenLowN = 2131165402;
        dimenLowN0 = 2131166099;
        dimenLowO = 2131165405;
        dimenLowO0 = 2131166101;
        dimenLowP = 2131165407;
        dimenLowP0 = 2131166105;
        dimenLowQ = 2131165408;
        dimenLowQ0 = 2131166107;
        // The Low band jumps here, from dimenLowQ = 2131165408 to dimenLowR = 2131165759, yet it
        // stays below dimenA.
        dimenLowR = 2131165759;
        dimenLowR0 = 2131166108;
        dimenLowS = 2131165760;
        dimenLowS0 = 2131166109;
        dimenLowT = 2131165761;
        dimenLowT0 = 2131166111;
        dimenLowU = 2131165766;
        dimenLowU0 = 2131166116;
        dimenLowV = 2131165770;
        dimenLowV0 = 2131166119;
        dimenLowW = 2131165775;
        dimenLowW0 = 2131166120;
        dimenLowX = 2131165776;
        dimenLowX0 = 2131166121;
        dimenLowY = 2131165777;
        dimenLowY0 = 2131166122;
        dimenLowZ = 2131165778;
        dimenLowZ0 = 2131166127;
    }
}
