package storefront;

/**
 * Static, non-final ints that are reassignable from anywhere. The upper-case names run only from A
 * to I, while the lower-case names cover A to Z.
 */
public abstract class LayoutIds {
    public static int layoutUpperA =2131493194;
    public static int layoutUpperB=2131493195;
    public static int layoutUpperC=2131493196;
    public static int layoutUpperD=2131493197;
    public static int layoutUpperE=2131493198;
    public static int layoutUpperF=2131493199;
    public static int layoutUpperG=2131493200;
    public static int layoutUpperH=2131493578;
    public static int layoutUpperI=2131493729;

    public static int layoutLowerA=2131493166;
    public static int layoutLowerB=2131493167;
    public static int layoutLowerC=2131493168;
    public static int layoutLowerD=2131493169;
    public static int layoutLowerE=2131493170;
    public static int layoutLowerF=2131493171;
    public static int layoutLowerG=2131493172;
    public static int layoutLowerH=2131493173;
    public static int layoutLowerI=2131493174;
    public static int layoutLowerJ=2131493175;
    public static int layoutLowerK=2131493176;
    public static int layoutLowerL=2131493178;
    public static int layoutLowerM=2131493179;
    public static int layoutLowerN=2131493180;
    public static int layoutLowerO=2131493181;
    public static int layoutLowerP=2131493182;
    public static int layoutLowerQ=2131493183;
    public static int layoutLowerR=2131493184;
    public static int layoutLowerS=2131493185;
    public static int layoutLowerT=2131493186;
    public static int layoutLowerU=2131493187;
    public static int layoutLowerV=2131493188;
    public static int layoutLowerW=2131493189;
    public static int layoutLowerX=2131493190;
    public static int layoutLowerY=2131493192;
    public static int layoutLowerZ=2131493193;
}
