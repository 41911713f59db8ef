/*
 * Collects int view ids as public constants that callers read directly. The birthday row and
 * birthday picker ids come from the shop module's R class, and the rest are numeric literals
 * grouped by letter and suffix. Each literal-valued field is a constant variable, so Java copies
 * its value into every class that uses it. A changed literal therefore reaches a caller only when
 * that caller is recompiled. No field is computed or changed at run time.
 */
package com.mi.global.user;

public final class ViewIds {

    /** The birthday row's date text, which opens the birthday picker. */
    public static final int BIRTHDAY_ITEM = com.mi.global.shop.R.id.userBirthdayItem;

    /**
     * Each uppercase letter has a base id and a 0-suffixed partner. Both series rise strictly from
     * A to Z, and every base value is below every partner value: A is 2131297514 and A0 is
     * 2131299154.
     */
    public static final int VIEW_ID_A = 2131297514;
    public static final int VIEW_ID_A0 = 2131299154;

    public static final int VIEW_ID_B = 2131297515;
    public static final int VIEW_ID_B0 = 2131299157;

    public static final int VIEW_ID_C = 2131297517;
    public static final int VIEW_ID_C0 = 2131299167;

    /**
     * The series is ascending but not contiguous: C is 2131297517 and D is 2131297532.
     */
    public static final int VIEW_ID_D = 2131297532;
    public static final int VIEW_ID_D0 = 2131299487;

    public static final int VIEW_ID_E = 2131297533;
    public static final int VIEW_ID_E0 = 2131299496;

    public static final int VIEW_ID_F = 2131297639;
    public static final int VIEW_ID_F0 = 2131299502;

    public static final int VIEW_ID_G = 2131297640;
    public static final int VIEW_ID_G0 = 2131299612;

    public static final int VIEW_ID_H = 2131297641;
    public static final int VIEW_ID_H0 = 2131299684;

    public static final int VIEW_ID_I = 2131297643;
    public static final int VIEW_ID_I0 = 2131299716;

    public static final int VIEW_ID_J = 2131297694;
    public static final int VIEW_ID_J0 = 2131299809;

    public static final int VIEW_ID_K = 2131297697;
    public static final int VIEW_ID_K0 = 2131299847;

    public static final int VIEW_ID_L = 2131297719;
    public static final int VIEW_ID_L0 = 2131299866;

    public static final int VIEW_ID_M = 2131297825;
    public static final int VIEW_ID_M0 = 2131299871;

    public static final int VIEW_ID_N = 2131297829;
    public static final int VIEW_ID_N0 = 2131299879;

    public static final int VIEW_ID_O = 2131297856;
    public static final int VIEW_ID_O0 = 2131299880;

    public static final int VIEW_ID_P = 2131297871;
    public static final int VIEW_ID_P0 = 2131299883;

    /**
     * From Q the base series moves to a higher block starting at 2131298064. It still stays below
     * the lowest 0-suffixed value, 2131299154, so the two uppercase series never overlap.
     */
    public static final int VIEW_ID_Q = 2131298064;
    public static final int VIEW_ID_Q0 = 2131299884;

    public static final int VIEW_ID_R = 2131298286;
    public static final int VIEW_ID_R0 = 2131299929;

    public static final int VIEW_ID_S = 2131298293;
    public static final int VIEW_ID_S0 = 2131299930;

    public static final int VIEW_ID_T = 2131298356;
    public static final int VIEW_ID_T0 = 2131300050;

    public static final int VIEW_ID_U = 2131298380;
    public static final int VIEW_ID_U0 = 2131300092;

    public static final int VIEW_ID_V = 2131298383;
    public static final int VIEW_ID_V0 = 2131300241;

    public static final int VIEW_ID_W = 2131298395;
    public static final int VIEW_ID_W0 = 2131300270;

    public static final int VIEW_ID_X = 2131298425;
    public static final int VIEW_ID_X0 = 2131300271;

    public static final int VIEW_ID_Y = 2131298468;
    public static final int VIEW_ID_Y0 = 2131300272;

    /**
     * Z closes the base series at 2131298471, and Z0 is the largest uppercase value at 2131300273.
     */
    public static final int VIEW_ID_Z = 2131298471;
    public static final int VIEW_ID_Z0 = 2131300273;

    /**
     * Lowercase letters use a base id and a 0 suffix, and A through L also have a 1 suffix. The
     * lowercase base ids are the smallest in the class. The 0 ids fall between the uppercase base
     * and 0 series, and the 1 ids are above everything else. Because of this ordering every
     * literal id is distinct, so any of them can appear together as case labels in one switch.
     */
    public static final int VIEW_ID_LOWER_A = 2131296295;
    public static final int VIEW_ID_LOWER_A0 = 2131298474;
    public static final int VIEW_ID_LOWER_A1 = 2131300278;

    public static final int VIEW_ID_LOWER_B = 2131296296;
    public static final int VIEW_ID_LOWER_B0 = 2131298477;
    public static final int VIEW_ID_LOWER_B1 = 2131300279;

    public static final int VIEW_ID_LOWER_C = 2131296297;
    public static final int VIEW_ID_LOWER_C0 = 2131298530;
    public static final int VIEW_ID_LOWER_C1 = 2131300280;

    public static final int VIEW_ID_LOWER_D = 2131296298;
    public static final int VIEW_ID_LOWER_D0 = 2131298532;
    public static final int VIEW_ID_LOWER_D1 = 2131300281;

    public static final int VIEW_ID_LOWER_E = 2131296299;
    public static final int VIEW_ID_LOWER_E0 = 2131298567;
    public static final int VIEW_ID_LOWER_E1 = 2131300282;

    public static final int VIEW_ID_LOWER_F = 2131296393;
    public static final int VIEW_ID_LOWER_F0 = 2131298572;
    public static final int VIEW_ID_LOWER_F1 = 2131300283;

    /**
     * Gaps here are wide: F is 2131296393 and G is 2131296597, while A through E are consecutive,
     * 2131296295 to 2131296299.
     */
    public static final int VIEW_ID_LOWER_G = 2131296597;
    public static final int VIEW_ID_LOWER_G0 = 2131298573;
    public static final int VIEW_ID_LOWER_G1 = 2131300286;

    public static final int VIEW_ID_LOWER_H = 2131296609;
    public static final int VIEW_ID_LOWER_H0 = 2131298575;
    public static final int VIEW_ID_LOWER_H1 = 2131300287;

    public static final int VIEW_ID_LOWER_I = 2131296670;
    public static final int VIEW_ID_LOWER_I0 = 2131298594;
    public static final int VIEW_ID_LOWER_I1 = 2131300296;

    public static final int VIEW_ID_LOWER_J = 2131296799;
    public static final int VIEW_ID_LOWER_J0 = 2131298623;
    public static final int VIEW_ID_LOWER_J1 = 2131300298;

    public static final int VIEW_ID_LOWER_K = 2131296940;
    public static final int VIEW_ID_LOWER_K0 = 2131298654;
    public static final int VIEW_ID_LOWER_K1 = 2131300300;

    public static final int VIEW_ID_LOWER_L = 2131297030;
    public static final int VIEW_ID_LOWER_L0 = 2131298668;
    public static final int VIEW_ID_LOWER_L1 = 2131300344;

    /**
     * From M on, lowercase letters have only a base and a 0-suffixed id; the 1 series ends at L1,
     * 2131300344.
     */
    public static final int VIEW_ID_LOWER_M = 2131297036;
    public static final int VIEW_ID_LOWER_M0 = 2131298678;

    public static final int VIEW_ID_LOWER_N = 2131297065;
    public static final int VIEW_ID_LOWER_N0 = 2131298710;

    public static final int VIEW_ID_LOWER_O = 2131297066;
    public static final int VIEW_ID_LOWER_O0 = 2131298713;

    public static final int VIEW_ID_LOWER_P = 2131297067;
    public static final int VIEW_ID_LOWER_P0 = 2131298720;

    public static final int VIEW_ID_LOWER_Q = 2131297068;
    public static final int VIEW_ID_LOWER_Q0 = 2131298845;

    public static final int VIEW_ID_LOWER_R = 2131297069;
    public static final int VIEW_ID_LOWER_R0 = 2131298846;

    /**
     * N through S are consecutive in the base series, 2131297065 to 2131297070, while their 0
     * partners are spread out.
     */
    public static final int VIEW_ID_LOWER_S = 2131297070;
    public static final int VIEW_ID_LOWER_S0 = 2131298983;

    public static final int VIEW_ID_LOWER_T = 2131297094;
    public static final int VIEW_ID_LOWER_T0 = 2131299012;

    public static final int VIEW_ID_LOWER_U = 2131297097;
    public static final int VIEW_ID_LOWER_U0 = 2131299013;

    /**
     * V and W are adjacent in both series: 2131297426 and 2131297427, then 2131299014 and
     * 2131299015.
     */
    public static final int VIEW_ID_LOWER_V = 2131297426;
    public static final int VIEW_ID_LOWER_V0 = 2131299014;

    public static final int VIEW_ID_LOWER_W = 2131297427;
    public static final int VIEW_ID_LOWER_W0 = 2131299015;

    public static final int VIEW_ID_LOWER_X = 2131297457;
    public static final int VIEW_ID_LOWER_X0 = 2131299055;

    public static final int VIEW_ID_LOWER_Y = 2131297472;
    public static final int VIEW_ID_LOWER_Y0 = 2131299079;

    /**
     * Z ends the lowercase base series at 2131297484, still below uppercase A at 2131297514. Z0
     * ends the lowercase 0 series at 2131299085, below uppercase A0.
     */
    public static final int VIEW_ID_LOWER_Z = 2131297484;
    public static final int VIEW_ID_LOWER_Z0 = 2131299085;

    /* Views of the birthday picker dialog, which LoopViewsBinding looks up. */
    public static final int firstLoop = com.mi.global.shop.R.id.birthdayFirstLoop;
    /**
     * Unlike the literal ids above, these read their values from the shop module's R class. They
     * follow that class when resources are regenerated instead of holding fixed numbers.
     */
    public static final int secondLoop = com.mi.global.shop.R.id.birthdaySecondLoop;
    public static final int loadRefresh = com.mi.global.shop.R.id.birthdayLoadRefresh;
    /**
     * image, notData and title use lowercase names, unlike the uppercase constants, but callers
     * read them the same way as plain int fields.
     */
    public static final int image = com.mi.global.shop.R.id.birthdayImage;
    public static final int notData = com.mi.global.shop.R.id.birthdayNotData;
    public static final int title = com.mi.global.shop.R.id.birthdayTitle;
}
