package storefront;

import com.mi.global.shop.R;

/**
 * Static, non-final int fields, read at use time and reassignable from anywhere. Each letter forms
 * a group of fields named with a plain, 0, 1 and sometimes 2 suffix.
 */
public abstract class ResourceIds {
    /**
     * Upper-case groups A to H have four fields each: 0, plain, 1 and 2.
     */
    public static  int  resUpperA0=2131297155;
    public static  int  resUpperA=2131297079;
    public static  int  resUpperA1=2131297212;
    public static  int  resUpperA2=2131298476;

    public static  int  resUpperB0=2131297156;
    public static  int  resUpperB=2131297080;
    public static  int  resUpperB1=2131297213;
    public static  int  resUpperB2=2131298477;

    public static  int  resUpperC0=2131297157;
    public static  int  resUpperC=2131297081;
    public static  int  resUpperC1=2131297214;
    public static  int  resUpperC2=2131298560;

    public static  int  resUpperD0=2131297158;
    public static  int  resUpperD=2131297083;
    public static  int  resUpperD1=2131297216;
    public static  int  resUpperD2=2131298561;

    public static  int  resUpperE0=2131297159;
    public static  int  resUpperE=2131297084;
    public static  int  resUpperE1=2131297217;
    public static  int  resUpperE2=2131298982;

    public static  int  resUpperF0=2131297160;
    public static  int  resUpperF=2131297085;
    public static  int  resUpperF1=2131297218;
    public static  int  resUpperF2=2131299081;

    public static  int  resUpperG0=2131297161;
    public static  int  resUpperG=2131297086;
    public static  int  resUpperG1=2131297219;
    public static  int  resUpperG2=2131299082;

    public static  int  resUpperH0=2131297162;
    public static  int  resUpperH=2131297087;
    public static  int  resUpperH1=2131297220;
    public static  int  resUpperH2=2131299083;

    public static  int  resUpperI0=2131297163;
    public static  int  resUpperI=2131297088;
    public static  int  resUpperI1=2131297222;

    public static  int  resUpperJ0=2131297164;
    public static  int  resUpperJ=2131297089;
    public static  int  resUpperJ1=2131297223;

    public static  int  resUpperK0=2131297165;
    public static  int  resUpperK=2131297090;
    public static  int  resUpperK1=2131297228;

    public static  int  resUpperL0=2131297166;
    public static  int  resUpperL=2131297091;
    public static  int  resUpperL1=2131297229;

    public static  int  resUpperM0=2131297167;
    public static  int  resUpperM=2131297092;
    public static  int  resUpperM1=2131297230;

    public static  int  resUpperN0=2131297168;
    public static  int  resUpperN=2131297093;
    public static  int  resUpperN1=2131297235;

    public static  int  resUpperO0=2131297169;
    public static  int  resUpperO=2131297094;
    public static  int  resUpperO1=2131297236;

    public static  int  resUpperP0=2131297170;
    public static  int  resUpperP=2131297095;
    public static  int  resUpperP1=2131297237;


    public static  int  resUpperQ0=2131297171;
    public static  int  resUpperQ=2131297096;
    public static  int  resUpperQ1=2131297239;

    public static  int  resUpperR0=2131297172;
    public static  int  resUpperR=2131297097;
    public static  int  resUpperR1=2131297241;

    public static  int  resUpperS0=2131297173;
    public static  int  resUpperS=2131297098;
    public static  int  resUpperS1=2131297242;

    public static  int  resUpperT0=2131297174;
    public static  int  resUpperT=2131297100;
    public static  int  resUpperT1=2131297243;

    public static  int  resUpperU0=2131297175;
    public static  int  resUpperU=2131297101;
    public static  int  resUpperU1=2131297244;

    public static  int  resUpperV0=2131297176;
    public static  int  resUpperV=2131297102;
    public static  int  resUpperV1=2131297245;

    public static  int  resUpperW0=2131297177;
    public static  int  resUpperW=2131297104;
    public static  int  resUpperW1=2131297246;

    public static  int  resUpperX0=2131297179;
    public static  int  resUpperX=2131297105;
    public static  int  resUpperX1=2131297247;

    public static  int  resUpperY0=2131297180;
    public static  int  resUpperY=2131297106;
    public static  int  resUpperY1=2131297248;

    public static  int  resUpperZ0=2131297181;
    public static  int  resUpperZ=2131297108;
    public static  int  resUpperZ1=2131297249;

    /**
     * Every lower-case group, A through Z, has all four fields: 0, plain, 1 and 2.
     */
    public static  int  resLowerA0=2131297109;
    public static  int  resLowerA=2131296548;
    public static  int  resLowerA1=2131297182;
    public static  int  resLowerA2=2131297250;

    public static  int  resLowerB0=2131297110;
    public static  int  resLowerB=2131296677;
    public static  int  resLowerB1=2131297183;
    public static  int  resLowerB2=2131297251;

    public static  int  resLowerC0=2131297111;
    public static  int  resLowerC=2131296966;
    public static  int  resLowerC1=2131297185;
    public static  int  resLowerC2=2131297252;

    public static  int  resLowerD0=2131297112;
    public static  int  resLowerD=2131297052;
    public static  int  resLowerD1=2131297186;
    public static  int  resLowerD2=2131297253;

    public static  int  resLowerE0=2131297113;
    public static  int  resLowerE=2131297053;
    public static  int  resLowerE1=2131297187;
    public static  int  resLowerE2=2131297254;

    public static  int  resLowerF0=2131297114;
    public static  int  resLowerF=2131297054;
    public static  int  resLowerF1=2131297188;
    public static  int  resLowerF2=2131297255;

    public static  int  resLowerG0=2131297131;
    public static  int  resLowerG=2131297055;
    public static  int  resLowerG1=2131297189;
    public static  int  resLowerG2=2131297256;

    public static  int  resLowerH0=2131297135;
    public static  int  resLowerH=2131297057;
    public static  int  resLowerH1=2131297190;
    public static  int  resLowerH2=2131297257;

    public static  int  resLowerI0=2131297136;
    public static  int  resLowerI=2131297058;
    public static  int  resLowerI1=2131297191;
    public static  int  resLowerI2=2131297258;

    public static  int  resLowerJ0=2131297137;
    public static  int  resLowerJ=2131297059;
    public static  int  resLowerJ1=2131297193;
    public static  int  resLowerJ2=2131297259;

    public static  int  resLowerK0=2131297138;
    public static  int  resLowerK=2131297060;
    public static  int  resLowerK1=2131297194;
    public static  int  resLowerK2=2131297260;

    public static  int  resLowerL0=2131297139;
    public static  int  resLowerL=2131297061;
    public static  int  resLowerL1=2131297195;
    public static  int  resLowerL2=2131297261;

    public static  int  resLowerM0=2131297140;
    public static  int  resLowerM=2131297062;
    public static  int  resLowerM1=2131297196;
    public static  int  resLowerM2=2131297263;

    public static  int  resLowerN0=2131297141;
    public static  int  resLowerN=2131297063;
    public static  int  resLowerN1=2131297197;
    public static  int  resLowerN2=2131297264;

    public static  int  resLowerO0=2131297142;
    public static  int  resLowerO=2131297064;
    public static  int  resLowerO1=2131297198;
    public static  int  resLowerO2=2131297265;

    public static  int  resLowerP0=2131297143;
    public static  int  resLowerP=2131297066;
    public static  int  resLowerP1=2131297199;
    public static  int  resLowerP2=2131297266;

    public static  int  resLowerQ0=2131297144;
    public static  int  resLowerQ=2131297068;
    public static  int  resLowerQ1=2131297201;
    public static  int  resLowerQ2=2131297269;

    public static  int  resLowerR0=2131297146;
    public static  int  resLowerR=2131297069;
    public static  int  resLowerR1=2131297202;
    public static  int  resLowerR2=2131297270;

    public static  int  resLowerS0=2131297147;
    public static  int  resLowerS=2131297070;
    public static  int  resLowerS1=2131297203;
    public static  int  resLowerS2=2131297271;

    public static  int  resLowerT0=2131297148;
    public static  int  resLowerT=2131297071;
    public static  int  resLowerT1=2131297204;
    public static  int  resLowerT2=2131297485;

    public static  int  resLowerU0=2131297149;
    public static  int  resLowerU=2131297072;
    public static  int  resLowerU1=2131297205;
    public static  int  resLowerU2=2131297512;

    public static  int  resLowerV0=2131297150;
    public static  int  resLowerV=2131297074;
    public static  int  resLowerV1=2131297206;
    public static  int  resLowerV2=2131297942;

    public static  int  resLowerW0=2131297151;
    public static  int  resLowerW=2131297075;
    public static  int  resLowerW1=2131297207;
    public static  int  resLowerW2=2131298171;

    public static  int  resLowerX0=2131297152;
    public static  int  resLowerX=2131297076;
    public static  int  resLowerX1=2131297208;
    public static  int  resLowerX2=2131298196;

    public static  int  resLowerY0=2131297153;
    public static  int  resLowerY=2131297077;
    public static  int  resLowerY1=2131297210;
    public static  int  resLowerY2=2131298435;

    public static  int  resLowerZ0=2131297154;
    public static  int  resLowerZ=2131297078;
    public static  int  resLowerZ1=2131297211;
    public static  int  resLowerZ2=2131298472;

    // View ids of the banner item layouts that app.ui.BannerLayouts constrains.
    public static int cardBottomTrace = R.id.cardBottomTrace;
    public static int cardBottomTraceContainer = R.id.cardBottomTraceContainer;
    public static int cardImage = R.id.cardImage;
    public static int cardPrice = R.id.cardPrice;
    public static int cardTag = R.id.cardTag;
    public static int cardTagContainer = R.id.cardTagContainer;
    public static int cardTitle = R.id.cardTitle;
    public static int contentArea = R.id.contentArea;
    public static int headerArea = R.id.headerArea;
    public static int itemBottomTrace = R.id.itemBottomTrace;
    public static int itemExtra = R.id.itemExtra;
    public static int itemImage = R.id.itemImage;
    public static int itemNote = R.id.itemNote;
    public static int itemPrice = R.id.itemPrice;
    public static int itemTag = R.id.itemTag;
    public static int itemTitle = R.id.itemTitle;

    // View ids of the element cells (com.xiaomi.adapter).
    public static int navIcon = R.id.navIcon;
    public static int navTitle = R.id.navTitle;
}
