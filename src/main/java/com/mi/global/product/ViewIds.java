/*
 * Holds integer view ids as named constants: a block keyed by uppercase letters, a block keyed by
 * lowercase letters, and a final block that aliases fields of com.mi.global.shop.R.id. The letter
 * blocks hold literal numbers, which are compile-time constants, so Java copies them into every
 * class that reads them. Changing one means recompiling those callers, and the literals never
 * follow changes to a resource table the way the aliases at the end do.
 */
package com.mi.global.product;

/**
 * View id constants.
 */
public final class ViewIds {
    /**********************大写字母控件id开始********************************/
    public static final int RES_ID_A = 2131297147;
    /**
     * Across both letter blocks the literal ids rise in this order of groups: bare lowercase, bare
     * uppercase, lowercase 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, and each group
     * rises with the letter. So A0 at 2131297204 is one above RES_ID_LOWER_z0 at 2131297203, and Z
     * at 2131297176 sits just below RES_ID_LOWER_a0 at 2131297177.
     */
    public static final int RES_ID_A0 = 2131297204;
    /**
     * The uppercase 1 ids start one above RES_ID_LOWER_z1 (2131299737) and climb to Z1 at
     * 2131299890, so every one of them is larger than any uppercase 0 id, the largest of which is
     * Z0 at 2131298870.
     */
    public static final int RES_ID_A1 = 2131299738;
    public static final int RES_ID_B = 2131297148;
    public static final int RES_ID_B0 = 2131297425;
    public static final int RES_ID_B1 = 2131299740;
    public static final int RES_ID_C = 2131297149;
    public static final int RES_ID_C0 = 2131297656;
    public static final int RES_ID_C1 = 2131299741;
    public static final int RES_ID_D = 2131297150;
    public static final int RES_ID_D0 = 2131297949;
    public static final int RES_ID_D1 = 2131299742;
    /**
     * E is 2131297153, three above D at 2131297150, so a bare uppercase id cannot be computed as A
     * plus the letter's offset; H is likewise G plus 2 and X is W plus 2, while the other steps
     * are 1.
     */
    public static final int RES_ID_E = 2131297153;
    public static final int RES_ID_E0 = 2131297996;
    public static final int RES_ID_E1 = 2131299743;
    public static final int RES_ID_F = 2131297154;
    public static final int RES_ID_F0 = 2131298035;
    public static final int RES_ID_F1 = 2131299744;
    public static final int RES_ID_G = 2131297155;
    public static final int RES_ID_G0 = 2131298036;
    public static final int RES_ID_G1 = 2131299745;
    public static final int RES_ID_H = 2131297157;
    public static final int RES_ID_H0 = 2131298038;
    public static final int RES_ID_H1 = 2131299746;
    public static final int RES_ID_I = 2131297158;
    public static final int RES_ID_I0 = 2131298040;
    public static final int RES_ID_I1 = 2131299747;
    public static final int RES_ID_J = 2131297159;
    public static final int RES_ID_J0 = 2131298088;
    public static final int RES_ID_J1 = 2131299748;
    public static final int RES_ID_K = 2131297160;
    public static final int RES_ID_K0 = 2131298113;
    public static final int RES_ID_K1 = 2131299749;
    public static final int RES_ID_L = 2131297161;
    /**
     * L0 at 2131298414 is 301 above K0 at 2131298113, the largest step in the uppercase 0 column,
     * whereas F0, G0 and H0 differ only by 1 and 2.
     */
    public static final int RES_ID_L0 = 2131298414;
    /**
     * L1 skips one past K1 (2131299749 to 2131299751), and O1 is 77 above N1, so the 1 column has
     * no fixed stride either.
     */
    public static final int RES_ID_L1 = 2131299751;
    public static final int RES_ID_M = 2131297162;
    public static final int RES_ID_M0 = 2131298458;
    public static final int RES_ID_M1 = 2131299752;
    public static final int RES_ID_N = 2131297163;
    public static final int RES_ID_N0 = 2131298459;
    public static final int RES_ID_N1 = 2131299753;
    public static final int RES_ID_O = 2131297164;
    public static final int RES_ID_O0 = 2131298460;
    public static final int RES_ID_O1 = 2131299830;
    public static final int RES_ID_P = 2131297165;
    public static final int RES_ID_P0 = 2131298529;
    public static final int RES_ID_P1 = 2131299833;
    public static final int RES_ID_Q = 2131297166;
    public static final int RES_ID_Q0 = 2131298564;
    public static final int RES_ID_Q1 = 2131299860;
    public static final int RES_ID_R = 2131297167;
    public static final int RES_ID_R0 = 2131298565;
    public static final int RES_ID_R1 = 2131299861;
    public static final int RES_ID_S = 2131297168;
    public static final int RES_ID_S0 = 2131298621;
    public static final int RES_ID_S1 = 2131299862;
    public static final int RES_ID_T = 2131297169;
    public static final int RES_ID_T0 = 2131298690;
    public static final int RES_ID_T1 = 2131299863;
    public static final int RES_ID_U = 2131297170;
    public static final int RES_ID_U0 = 2131298691;
    public static final int RES_ID_U1 = 2131299864;
    public static final int RES_ID_V = 2131297171;
    public static final int RES_ID_V0 = 2131298692;
    public static final int RES_ID_V1 = 2131299865;
    public static final int RES_ID_W = 2131297172;
    public static final int RES_ID_W0 = 2131298694;
    public static final int RES_ID_W1 = 2131299887;
    public static final int RES_ID_X = 2131297174;
    public static final int RES_ID_X0 = 2131298695;
    public static final int RES_ID_X1 = 2131299888;
    public static final int RES_ID_Y = 2131297175;
    public static final int RES_ID_Y0 = 2131298696;
    public static final int RES_ID_Y1 = 2131299889;
    public static final int RES_ID_Z = 2131297176;
    public static final int RES_ID_Z0 = 2131298870;
    /**
     * Z1 closes the uppercase block; the lowercase 2 ids begin above it, at 2131299914 for a2.
     */
    public static final int RES_ID_Z1 = 2131299890;
    /************************大写字母控件id结束************************/

    /************************小写字母控件id开始************************/
    public static final int RES_ID_LOWER_a = 2131296402;
    /**
     * Lowercase 0 ids are nearly consecutive, from 2131297177 for a0 to 2131297203 for z0, with a
     * single skip of 2 between g0 and h0.
     */
    public static final int RES_ID_LOWER_a0 = 2131297177;
    public static final int RES_ID_LOWER_a1 = 2131298871;
    /**
     * Only a through l carry a 2 suffix, from a2 at 2131299914 to l2 at 2131300359; from m on each
     * lowercase letter has just a bare, a 0 and a 1 id, so there is no RES_ID_LOWER_m2 or later.
     */
    public static final int RES_ID_LOWER_a2 = 2131299914;
    public static final int RES_ID_LOWER_b = 2131296403;
    public static final int RES_ID_LOWER_b0 = 2131297178;
    public static final int RES_ID_LOWER_b1 = 2131298872;
    public static final int RES_ID_LOWER_b2 = 2131299937;
    /**
     * The bare lowercase ids spread widely from a to k (2131296402 up to 2131297129), then step by
     * one from k to z except for a jump of 3 from s to t.
     */
    public static final int RES_ID_LOWER_c = 2131296602;
    public static final int RES_ID_LOWER_c0 = 2131297179;
    public static final int RES_ID_LOWER_c1 = 2131298873;
    public static final int RES_ID_LOWER_c2 = 2131299964;
    public static final int RES_ID_LOWER_d = 2131296824;
    public static final int RES_ID_LOWER_d0 = 2131297180;
    public static final int RES_ID_LOWER_d1 = 2131298874;
    public static final int RES_ID_LOWER_d2 = 2131299968;
    public static final int RES_ID_LOWER_e = 2131296835;
    public static final int RES_ID_LOWER_e0 = 2131297181;
    public static final int RES_ID_LOWER_e1 = 2131298910;
    public static final int RES_ID_LOWER_e2 = 2131299971;
    public static final int RES_ID_LOWER_f = 2131296843;
    public static final int RES_ID_LOWER_f0 = 2131297182;
    public static final int RES_ID_LOWER_f1 = 2131298912;
    public static final int RES_ID_LOWER_f2 = 2131300067;
    public static final int RES_ID_LOWER_g = 2131296844;
    public static final int RES_ID_LOWER_g0 = 2131297183;
    public static final int RES_ID_LOWER_g1 = 2131298913;
    public static final int RES_ID_LOWER_g2 = 2131300069;
    public static final int RES_ID_LOWER_h = 2131296845;
    public static final int RES_ID_LOWER_h0 = 2131297185;
    public static final int RES_ID_LOWER_h1 = 2131298914;
    public static final int RES_ID_LOWER_h2 = 2131300070;
    public static final int RES_ID_LOWER_i = 2131296848;
    public static final int RES_ID_LOWER_i0 = 2131297186;
    public static final int RES_ID_LOWER_i1 = 2131298924;
    public static final int RES_ID_LOWER_i2 = 2131300349;
    public static final int RES_ID_LOWER_j = 2131296899;
    public static final int RES_ID_LOWER_j0 = 2131297187;
    public static final int RES_ID_LOWER_j1 = 2131298925;
    public static final int RES_ID_LOWER_j2 = 2131300357;
    public static final int RES_ID_LOWER_k = 2131297129;
    public static final int RES_ID_LOWER_k0 = 2131297188;
    public static final int RES_ID_LOWER_k1 = 2131298926;
    public static final int RES_ID_LOWER_k2 = 2131300358;
    public static final int RES_ID_LOWER_l = 2131297130;
    public static final int RES_ID_LOWER_l0 = 2131297189;
    public static final int RES_ID_LOWER_l1 = 2131298927;
    public static final int RES_ID_LOWER_l2 = 2131300359;
    public static final int RES_ID_LOWER_m = 2131297131;
    public static final int RES_ID_LOWER_m0 = 2131297190;
    public static final int RES_ID_LOWER_m1 = 2131298928;
    public static final int RES_ID_LOWER_n = 2131297132;
    public static final int RES_ID_LOWER_n0 = 2131297191;
    public static final int RES_ID_LOWER_n1 = 2131298929;
    public static final int RES_ID_LOWER_o = 2131297133;
    public static final int RES_ID_LOWER_o0 = 2131297192;
    public static final int RES_ID_LOWER_o1 = 2131298930;
    public static final int RES_ID_LOWER_p = 2131297134;
    public static final int RES_ID_LOWER_p0 = 2131297193;
    public static final int RES_ID_LOWER_p1 = 2131298931;
    public static final int RES_ID_LOWER_q = 2131297135;
    public static final int RES_ID_LOWER_q0 = 2131297194;
    public static final int RES_ID_LOWER_q1 = 2131298932;
    public static final int RES_ID_LOWER_r = 2131297136;
    public static final int RES_ID_LOWER_r0 = 2131297195;
    public static final int RES_ID_LOWER_r1 = 2131298934;
    public static final int RES_ID_LOWER_s = 2131297137;
    public static final int RES_ID_LOWER_s0 = 2131297196;
    public static final int RES_ID_LOWER_s1 = 2131298942;
    public static final int RES_ID_LOWER_t = 2131297140;
    public static final int RES_ID_LOWER_t0 = 2131297197;
    /**
     * t1 to w1 run 2131299140 to 2131299143, then x1 and y1 jump to 2131299317 and 2131299415, and
     * z1 sits at 2131299737, one below uppercase A1.
     */
    public static final int RES_ID_LOWER_t1 = 2131299140;
    public static final int RES_ID_LOWER_u = 2131297141;
    public static final int RES_ID_LOWER_u0 = 2131297198;
    public static final int RES_ID_LOWER_u1 = 2131299141;
    public static final int RES_ID_LOWER_v = 2131297142;
    public static final int RES_ID_LOWER_v0 = 2131297199;
    public static final int RES_ID_LOWER_v1 = 2131299142;
    public static final int RES_ID_LOWER_w = 2131297143;
    public static final int RES_ID_LOWER_w0 = 2131297200;
    public static final int RES_ID_LOWER_w1 = 2131299143;
    public static final int RES_ID_LOWER_x = 2131297144;
    public static final int RES_ID_LOWER_x0 = 2131297201;
    public static final int RES_ID_LOWER_x1 = 2131299317;
    public static final int RES_ID_LOWER_y = 2131297145;
    public static final int RES_ID_LOWER_y0 = 2131297202;
    public static final int RES_ID_LOWER_y1 = 2131299415;
    public static final int RES_ID_LOWER_z = 2131297146;
    public static final int RES_ID_LOWER_z0 = 2131297203;
    public static final int RES_ID_LOWER_z1 = 2131299737;
    /************************小写字母控件id结束************************/

    /* Views of the product module's own layouts (daily pick item, slide tabs, load-more row). */
    public static final int DAILY_PICK_CONTAINER = com.mi.global.shop.R.id.daily_pick_container;
    /**
     * These aliases take their values from com.mi.global.shop.R.id rather than from literals, so
     * they change whenever that class does, and removing any of those ids there stops this class
     * from compiling.
     */
    public static final int DAILY_PICK_DESC = com.mi.global.shop.R.id.daily_pick_desc;
    public static final int DAILY_PICK_ENERGY_IMAGE = com.mi.global.shop.R.id.daily_pick_energy_image;
    public static final int DAILY_PICK_ENERGY_TEXT = com.mi.global.shop.R.id.daily_pick_energy_text;
    public static final int DAILY_PICK_FOLLOW_ICON = com.mi.global.shop.R.id.daily_pick_follow_icon;
    public static final int DAILY_PICK_GIFT_IMAGE = com.mi.global.shop.R.id.daily_pick_gift_image;
    public static final int DAILY_PICK_GIFT_LAYOUT = com.mi.global.shop.R.id.daily_pick_gift_layout;
    public static final int DAILY_PICK_IMAGE = com.mi.global.shop.R.id.daily_pick_image;
    public static final int DAILY_PICK_MARKETING_TAGS = com.mi.global.shop.R.id.daily_pick_marketing_tags;
    public static final int DAILY_PICK_ORIGIN_PRICE = com.mi.global.shop.R.id.daily_pick_origin_price;
    public static final int DAILY_PICK_PRICE = com.mi.global.shop.R.id.daily_pick_price;
    public static final int DAILY_PICK_TITLE = com.mi.global.shop.R.id.daily_pick_title;
    /**
     * Names from here down keep the resource name's own spelling instead of the upper snake case
     * used by the DAILY_PICK_ constants above.
     */
    public static final int loadEndView = com.mi.global.shop.R.id.loadEndView;
    public static final int loadFailView = com.mi.global.shop.R.id.loadFailView;
    public static final int loadingView = com.mi.global.shop.R.id.loadingView;
    public static final int magicIndicator = com.mi.global.shop.R.id.magicIndicator;
    public static final int navIcon = com.mi.global.shop.R.id.navIcon;
    public static final int navTitle = com.mi.global.shop.R.id.navTitle;
    public static final int viewPager = com.mi.global.shop.R.id.viewPager;
}
