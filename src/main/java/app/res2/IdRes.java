/*
 * Gives callers view id values under fixed field names: a lettered series of literal ints,
 * lowercase then uppercase, followed by aliases copied from the imported R class when IdRes
 * initializes. Every field is public, static and non-final, so a write anywhere changes what every
 * later reader sees, while R itself is untouched. An R.id name that stops existing makes this
 * class fail to compile; the literals carry no such check.
 */
package app.res2;

import com.mi.global.shop.R;

public abstract class IdRes {

    /**
     * Lowercase series: letters a to y each have a plain entry and entries suffixed 0 and 1;
     * within each suffix the value rises with the letter, e.g. resIdLc_a 2131296288, resIdLc_b
     * 2131296289, resIdLc_c 2131296290.
     */
    public static int resIdLc_a = 2131296288;
    public static int resIdLc_a0 = 2131298190;
    public static int resIdLc_a1 = 2131299580;
    public static int resIdLc_b = 2131296289;
    public static int resIdLc_b0 = 2131298221;
    public static int resIdLc_b1 = 2131299587;
    public static int resIdLc_c = 2131296290;
    public static int resIdLc_c0 = 2131298245;
    public static int resIdLc_c1 = 2131299642;
    public static int resIdLc_d = 2131296291;
    public static int resIdLc_d0 = 2131298251;
    public static int resIdLc_d1 = 2131299643;
    public static int resIdLc_e = 2131296292;
    public static int resIdLc_e0 = 2131298268;
    public static int resIdLc_e1 = 2131299707;
    public static int resIdLc_f = 2131296293;
    public static int resIdLc_f0 = 2131298270;
    public static int resIdLc_f1 = 2131299753;
    /**
     * Spacing is uneven: resIdLc_f is 2131296293 and resIdLc_g is 2131296385, a gap of 92, so a
     * value cannot be worked out from its neighbours.
     */
    public static int resIdLc_g = 2131296385;
    public static int resIdLc_g0 = 2131298271;
    public static int resIdLc_g1 = 2131299799;
    public static int resIdLc_h = 2131296545;
    public static int resIdLc_h0 = 2131298273;
    public static int resIdLc_h1 = 2131299806;
    public static int resIdLc_i = 2131296556;
    public static int resIdLc_i0 = 2131298315;
    public static int resIdLc_i1 = 2131299852;
    public static int resIdLc_j = 2131296569;
    public static int resIdLc_j0 = 2131298317;
    public static int resIdLc_j1 = 2131299930;
    public static int resIdLc_k = 2131296642;
    public static int resIdLc_k0 = 2131298356;
    public static int resIdLc_k1 = 2131299958;
    public static int resIdLc_l = 2131296643;
    public static int resIdLc_l0 = 2131298360;
    public static int resIdLc_l1 = 2131299959;
    public static int resIdLc_m = 2131296664;
    public static int resIdLc_m0 = 2131298361;
    public static int resIdLc_m1 = 2131299960;
    public static int resIdLc_n = 2131296789;
    public static int resIdLc_n0 = 2131298363;
    public static int resIdLc_n1 = 2131299961;
    public static int resIdLc_o = 2131296880;
    public static int resIdLc_o0 = 2131298380;
    public static int resIdLc_o1 = 2131299963;
    public static int resIdLc_p = 2131296906;
    public static int resIdLc_p0 = 2131298441;
    public static int resIdLc_p1 = 2131299965;
    public static int resIdLc_q = 2131296907;
    public static int resIdLc_q0 = 2131298450;
    public static int resIdLc_q1 = 2131299966;
    public static int resIdLc_r = 2131296908;
    public static int resIdLc_r0 = 2131298458;
    public static int resIdLc_r1 = 2131299967;
    public static int resIdLc_s = 2131296909;
    public static int resIdLc_s0 = 2131298460;
    public static int resIdLc_s1 = 2131299968;
    public static int resIdLc_t = 2131296910;
    public static int resIdLc_t0 = 2131298497;
    public static int resIdLc_t1 = 2131299969;
    public static int resIdLc_u = 2131296911;
    public static int resIdLc_u0 = 2131298499;
    public static int resIdLc_u1 = 2131299970;
    public static int resIdLc_v = 2131296935;
    public static int resIdLc_v0 = 2131298502;
    public static int resIdLc_v1 = 2131299971;
    public static int resIdLc_w = 2131296938;
    public static int resIdLc_w0 = 2131298548;
    public static int resIdLc_w1 = 2131299973;
    public static int resIdLc_x = 2131297276;
    public static int resIdLc_x0 = 2131298549;
    public static int resIdLc_x1 = 2131299978;
    public static int resIdLc_y = 2131297277;
    public static int resIdLc_y0 = 2131298673;
    public static int resIdLc_y1 = 2131300024;
    public static int resIdLc_z = 2131297303;
    /**
     * There is no resIdLc_z1, so the lowercase series holds 77 fields: 25 letters times three plus
     * two for z.
     */
    public static int resIdLc_z0 = 2131298674;

    /**
     * Uppercase series: A to Z each have a plain entry and one suffixed 0, 52 fields in all;
     * resIdUc_A 2131297331 lies above resIdLc_z 2131297303, and resIdUc_Z 2131298175 lies below
     * resIdLc_a0 2131298190.
     */
    public static int resIdUc_A = 2131297331;
    /**
     * resIdUc_A0 2131298675 is one above resIdLc_z0 2131298674 and resIdUc_Z0 2131299565 is below
     * resIdLc_a1 2131299580, so plain lowercase, plain uppercase, lowercase 0, uppercase 0 and
     * lowercase 1 form one rising chain and none of the 129 literals repeat.
     */
    public static int resIdUc_A0 = 2131298675;
    public static int resIdUc_B = 2131297358;
    public static int resIdUc_B0 = 2131298676;
    public static int resIdUc_C = 2131297359;
    public static int resIdUc_C0 = 2131298714;
    public static int resIdUc_D = 2131297360;
    public static int resIdUc_D0 = 2131298733;
    public static int resIdUc_E = 2131297374;
    public static int resIdUc_E0 = 2131298736;
    public static int resIdUc_F = 2131297375;
    public static int resIdUc_F0 = 2131298741;
    public static int resIdUc_G = 2131297468;
    public static int resIdUc_G0 = 2131298824;
    public static int resIdUc_H = 2131297469;
    public static int resIdUc_H0 = 2131298826;
    public static int resIdUc_I = 2131297470;
    public static int resIdUc_I0 = 2131298841;
    public static int resIdUc_J = 2131297472;
    public static int resIdUc_J0 = 2131298858;
    public static int resIdUc_K = 2131297518;
    public static int resIdUc_K0 = 2131299124;
    public static int resIdUc_L = 2131297531;
    public static int resIdUc_L0 = 2131299138;
    public static int resIdUc_M = 2131297623;
    public static int resIdUc_M0 = 2131299244;
    public static int resIdUc_N = 2131297626;
    public static int resIdUc_N0 = 2131299246;
    public static int resIdUc_O = 2131297638;
    public static int resIdUc_O0 = 2131299355;
    public static int resIdUc_P = 2131297644;
    public static int resIdUc_P0 = 2131299356;
    public static int resIdUc_Q = 2131297789;
    public static int resIdUc_Q0 = 2131299357;
    public static int resIdUc_R = 2131297800;
    public static int resIdUc_R0 = 2131299358;
    public static int resIdUc_S = 2131297858;
    public static int resIdUc_S0 = 2131299359;
    public static int resIdUc_T = 2131298051;
    public static int resIdUc_T0 = 2131299360;
    public static int resIdUc_U = 2131298064;
    public static int resIdUc_U0 = 2131299361;
    public static int resIdUc_V = 2131298126;
    public static int resIdUc_V0 = 2131299363;
    public static int resIdUc_W = 2131298158;
    public static int resIdUc_W0 = 2131299388;
    public static int resIdUc_X = 2131298159;
    public static int resIdUc_X0 = 2131299496;
    public static int resIdUc_Y = 2131298172;
    public static int resIdUc_Y0 = 2131299519;
    public static int resIdUc_Z = 2131298175;
    public static int resIdUc_Z0 = 2131299565;

    // The view ids that callers name; each is the id resource of that name.
    public static int actionText = R.id.actionText;
    /**
     * Aliases, 103 fields from actionText to vip_container, run in case-sensitive character order,
     * uppercase before underscore before lowercase; each copies its R.id value once at class
     * initialization, so reassigning one here changes neither R.id nor any other field.
     */
    public static int allOrdersEntry = R.id.allOrdersEntry;
    public static int analyticsEmptyText = R.id.analyticsEmptyText;
    public static int analyticsList = R.id.analyticsList;
    public static int analyticsRootLayout = R.id.analyticsRootLayout;
    public static int announcement_text = R.id.announcement_text;
    public static int avatar_image = R.id.avatar_image;
    public static int badgeIcon = R.id.badgeIcon;
    public static int boxLayout = R.id.boxLayout;
    public static int companyText = R.id.companyText;
    public static int contentText = R.id.contentText;
    public static int coupons_icon = R.id.coupons_icon;
    public static int cover_image = R.id.cover_image;
    public static int deliveryText = R.id.deliveryText;
    public static int descriptionText = R.id.descriptionText;
    public static int deviceList = R.id.deviceList;
    public static int divider = R.id.divider;
    public static int emptyLayout = R.id.emptyLayout;
    public static int emptyListRecycler = R.id.emptyListRecycler;
    public static int exchangeLayout = R.id.exchangeLayout;
    public static int exchangeText = R.id.exchangeText;
    public static int expressIcon = R.id.expressIcon;
    public static int expressMarquee = R.id.expressMarquee;
    /**
     * formActionsEnd precedes formActionsStart because E sorts before S, not because of any
     * position in a layout.
     */
    public static int formActionsEnd = R.id.formActionsEnd;
    public static int formActionsStart = R.id.formActionsStart;
    public static int formFieldFirst = R.id.formFieldFirst;
    public static int formFieldSecond = R.id.formFieldSecond;
    public static int formGrid = R.id.formGrid;
    public static int formTitle = R.id.formTitle;
    public static int functionDot = R.id.functionDot;
    public static int functionIcon = R.id.functionIcon;
    public static int functionName = R.id.functionName;
    public static int functionNumber = R.id.functionNumber;
    /**
     * functional_layer follows functionNumber because 'N' (78) sorts before 'a' (97).
     */
    public static int functional_layer = R.id.functional_layer;
    public static int headerActions = R.id.headerActions;
    public static int headerBadge = R.id.headerBadge;
    public static int headerBody = R.id.headerBody;
    public static int headerContainer = R.id.headerContainer;
    public static int headerIcon = R.id.headerIcon;
    public static int headerRoot = R.id.headerRoot;
    public static int headerSubContainer = R.id.headerSubContainer;
    public static int headerSubtitle = R.id.headerSubtitle;
    public static int headerTitle = R.id.headerTitle;
    /**
     * header_text follows headerTitle because 'T' (84) sorts before '_' (95).
     */
    public static int header_text = R.id.header_text;
    public static int iconDesc = R.id.iconDesc;
    public static int iotTab = R.id.iotTab;
    public static int itemBadge = R.id.itemBadge;
    public static int itemContainer = R.id.itemContainer;
    public static int itemIcon = R.id.itemIcon;
    public static int itemTag = R.id.itemTag;
    public static int itemTitle = R.id.itemTitle;
    public static int layout_first = R.id.layout_first;
    public static int layout_second = R.id.layout_second;
    public static int leftButton = R.id.leftButton;
    public static int listRecycler = R.id.listRecycler;
    public static int loadingView = R.id.loadingView;
    public static int login_frame = R.id.login_frame;
    public static int logo_image = R.id.logo_image;
    public static int marquee_container = R.id.marquee_container;
    public static int marquee_view = R.id.marquee_view;
    public static int membership_text = R.id.membership_text;
    public static int messageText = R.id.messageText;
    /**
     * message_badge_row sits after messageText for the same reason, 'T' before '_'.
     */
    public static int message_badge_row = R.id.message_badge_row;
    public static int message_icon = R.id.message_icon;
    public static int name_text = R.id.name_text;
    public static int orderStatusContainer = R.id.orderStatusContainer;
    public static int orderStatusList = R.id.orderStatusList;
    public static int permissionDesc = R.id.permissionDesc;
    public static int permissionDivider = R.id.permissionDivider;
    public static int permissionSwitch = R.id.permissionSwitch;
    public static int permissionTitle = R.id.permissionTitle;
    public static int phoneTab = R.id.phoneTab;
    public static int plusListRecycler = R.id.plusListRecycler;
    public static int points_icon = R.id.points_icon;
    public static int rightButton = R.id.rightButton;
    public static int separator_view = R.id.separator_view;
    public static int settingsContainer = R.id.settingsContainer;
    public static int statusText = R.id.statusText;
    public static int switchButton = R.id.switchButton;
    public static int switchDescription = R.id.switchDescription;
    public static int switchTitle = R.id.switchTitle;
    /**
     * text_nine precedes text_one as 'n' sorts before 'o'; the order goes by characters, not by
     * the number a name spells.
     */
    public static int text_nine = R.id.text_nine;
    public static int text_one = R.id.text_one;
    public static int titleList = R.id.titleList;
    public static int titleText = R.id.titleText;
    public static int userAvatar = R.id.userAvatar;
    public static int userConstraintRoot = R.id.userConstraintRoot;
    public static int userFrameContainer = R.id.userFrameContainer;
    public static int userInfoFirst = R.id.userInfoFirst;
    /**
     * Letter order puts userInfoFourth before userInfoSecond, giving First, Fourth, Second, Third.
     */
    public static int userInfoFourth = R.id.userInfoFourth;
    public static int userInfoSecond = R.id.userInfoSecond;
    public static int userInfoThird = R.id.userInfoThird;
    public static int userLayoutEnd = R.id.userLayoutEnd;
    public static int userLayoutStart = R.id.userLayoutStart;
    public static int userLoginButton = R.id.userLoginButton;
    public static int userRelativeContainer = R.id.userRelativeContainer;
    public static int userRememberCheckBox = R.id.userRememberCheckBox;
    public static int userTextFirst = R.id.userTextFirst;
    public static int userTextFourth = R.id.userTextFourth;
    public static int userTextSecond = R.id.userTextSecond;
    public static int value_text = R.id.value_text;
    public static int viewFlipper = R.id.viewFlipper;
    public static int vip_container = R.id.vip_container;
}
