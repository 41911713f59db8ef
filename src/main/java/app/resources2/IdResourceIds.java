/*
 * Holds Android view id numbers as public static int fields in two groups: 235 literal values
 * named by their hexadecimal form, and 74 fields copied from the imported R.id class when the
 * class is first initialized. Nothing here computes or checks a value; callers read the fields
 * directly. Because the fields are static and not final, an assignment to one is seen by every
 * later reader. The literals stay fixed whatever R holds, while the named fields follow R.
 */
package app.resources2;

import com.mi.global.shop.R;

// View id resource ids, named after their hex values.
public abstract class IdResourceIds {
    /**
     * 2131296845 is 0x7F090000 (2131296256) plus 0x24D (589), the number the name spells. Keep the
     * name and the value in step when changing either, since nothing checks them against each
     * other.
     */
    public static int ID_7F09024D = 2131296845;
    /**
     * ID_7F090549, declared near the end of the literals, and ID_7F09054A to ID_7F09054C hold the
     * consecutive ids 2131297609 to 2131297612.
     */
    public static int ID_7F09054A = 2131297610;
    /**
     * ID_7F090843 (2131298371) and this field (2131298372) are adjacent ids declared far apart.
     */
    public static int ID_7F090844 = 2131298372;
    public static int ID_7F090B37 = 2131299127;
    /**
     * 2131300087 is the largest literal here, 0xEF7 (3831) past the base. The smallest is
     * ID_7F09009D at 2131296413, which is 0x9D (157) past it.
     */
    public static int ID_7F090EF7 = 2131300087;
    /**
     * Source order is not value order: right after the largest value comes 2131296846, one above
     * ID_7F09024D. Find fields by name rather than by position.
     */
    public static int ID_7F09024E = 2131296846;
    public static int ID_7F09054B = 2131297611;
    /**
     * ID_7F090880 to ID_7F090882 are the consecutive ids 2131298432 to 2131298434.
     */
    public static int ID_7F090880 = 2131298432;
    public static int ID_7F090B41 = 2131299137;
    public static int ID_7F09024F = 2131296847;
    public static int ID_7F09054C = 2131297612;
    public static int ID_7F090881 = 2131298433;
    /**
     * This field and ID_7F090BA5 are adjacent ids, 2131299236 and 2131299237, which are 0xBA4 and
     * 0xBA5 past the base.
     */
    public static int ID_7F090BA4 = 2131299236;
    public static int ID_7F090250 = 2131296848;
    public static int ID_7F090559 = 2131297625;
    public static int ID_7F090882 = 2131298434;
    public static int ID_7F090BA5 = 2131299237;
    public static int ID_7F090251 = 2131296849;
    public static int ID_7F090560 = 2131297632;
    /**
     * ID_7F0908B6 to ID_7F0908B8 hold the consecutive ids 2131298486 to 2131298488.
     */
    public static int ID_7F0908B6 = 2131298486;
    /**
     * ID_7F090BAB, ID_7F090BD1 and ID_7F090BD6 are 2131299243, 2131299281 and 2131299286, leaving
     * gaps of 38 and 5 rather than forming a run.
     */
    public static int ID_7F090BAB = 2131299243;
    public static int ID_7F090252 = 2131296850;
    public static int ID_7F090566 = 2131297638;
    public static int ID_7F0908B7 = 2131298487;
    public static int ID_7F090BD1 = 2131299281;
    public static int ID_7F090253 = 2131296851;
    public static int ID_7F090569 = 2131297641;
    public static int ID_7F0908B8 = 2131298488;
    public static int ID_7F090BD6 = 2131299286;
    public static int ID_7F090254 = 2131296852;
    public static int ID_7F09056A = 2131297642;
    public static int ID_7F0908D6 = 2131298518;
    public static int ID_7F090C1A = 2131299354;
    public static int ID_7F090255 = 2131296853;
    public static int ID_7F09056B = 2131297643;
    public static int ID_7F0908D7 = 2131298519;
    public static int ID_7F090C26 = 2131299366;
    public static int ID_7F090256 = 2131296854;
    public static int ID_7F090583 = 2131297667;
    public static int ID_7F090929 = 2131298601;
    public static int ID_7F090C29 = 2131299369;
    public static int ID_7F090257 = 2131296855;
    public static int ID_7F0905AA = 2131297706;
    public static int ID_7F09092B = 2131298603;
    public static int ID_7F090C2D = 2131299373;
    public static int ID_7F090258 = 2131296856;
    public static int ID_7F0905AB = 2131297707;
    public static int ID_7F09092C = 2131298604;
    public static int ID_7F090C30 = 2131299376;
    public static int ID_7F090259 = 2131296857;
    public static int ID_7F0905B0 = 2131297712;
    public static int ID_7F09092D = 2131298605;
    public static int ID_7F090C33 = 2131299379;
    public static int ID_7F09025A = 2131296858;
    public static int ID_7F0905B1 = 2131297713;
    public static int ID_7F090939 = 2131298617;
    public static int ID_7F090C35 = 2131299381;
    public static int ID_7F09025B = 2131296859;
    public static int ID_7F0905B5 = 2131297717;
    /**
     * ID_7F09093B to ID_7F09093F are five consecutive ids, 2131298619 to 2131298623.
     */
    public static int ID_7F09093B = 2131298619;
    public static int ID_7F090C3C = 2131299388;
    public static int ID_7F09025C = 2131296860;
    public static int ID_7F0905BB = 2131297723;
    public static int ID_7F09093C = 2131298620;
    public static int ID_7F090C68 = 2131299432;
    public static int ID_7F09025D = 2131296861;
    /**
     * ID_7F0905C7 to ID_7F0905C9 are the consecutive ids 2131297735 to 2131297737.
     */
    public static int ID_7F0905C7 = 2131297735;
    public static int ID_7F09093D = 2131298621;
    public static int ID_7F090C6C = 2131299436;
    public static int ID_7F09025E = 2131296862;
    public static int ID_7F0905C8 = 2131297736;
    public static int ID_7F09093E = 2131298622;
    public static int ID_7F090CE0 = 2131299552;
    public static int ID_7F09025F = 2131296863;
    public static int ID_7F0905C9 = 2131297737;
    public static int ID_7F09093F = 2131298623;
    public static int ID_7F090CF4 = 2131299572;
    public static int ID_7F090260 = 2131296864;
    public static int ID_7F0905DB = 2131297755;
    public static int ID_7F090959 = 2131298649;
    /**
     * ID_7F090D57, ID_7F090D5A and ID_7F090D61 are not consecutive: 2131299671, 2131299674 and
     * 2131299681 differ by 3 and then by 7.
     */
    public static int ID_7F090D57 = 2131299671;
    public static int ID_7F090261 = 2131296865;
    public static int ID_7F09060E = 2131297806;
    public static int ID_7F090967 = 2131298663;
    public static int ID_7F090D5A = 2131299674;
    public static int ID_7F090262 = 2131296866;
    public static int ID_7F09062B = 2131297835;
    public static int ID_7F090969 = 2131298665;
    public static int ID_7F090D61 = 2131299681;
    public static int ID_7F090263 = 2131296867;
    public static int ID_7F09062C = 2131297836;
    public static int ID_7F09096A = 2131298666;
    /**
     * ID_7F090D64 to ID_7F090D66 hold 2131299684 to 2131299686.
     */
    public static int ID_7F090D64 = 2131299684;
    public static int ID_7F090264 = 2131296868;
    public static int ID_7F090650 = 2131297872;
    public static int ID_7F090976 = 2131298678;
    public static int ID_7F090D65 = 2131299685;
    public static int ID_7F090265 = 2131296869;
    public static int ID_7F090651 = 2131297873;
    public static int ID_7F090977 = 2131298679;
    public static int ID_7F090D66 = 2131299686;
    public static int ID_7F090266 = 2131296870;
    public static int ID_7F090670 = 2131297904;
    public static int ID_7F090978 = 2131298680;
    /**
     * ID_7F090DC8 to ID_7F090DCA are 2131299784 to 2131299786, and ID_7F090DD7 to ID_7F090DD9 are
     * 2131299799 to 2131299801.
     */
    public static int ID_7F090DC8 = 2131299784;
    public static int ID_7F09009D = 2131296413;
    public static int ID_7F090267 = 2131296871;
    public static int ID_7F090672 = 2131297906;
    /**
     * ID_7F09097B to ID_7F090984 are ten consecutive ids, 2131298683 to 2131298692, declared five
     * fields apart. The hex names roll over from 97F to 980 where the decimal value simply goes up
     * by one.
     */
    public static int ID_7F09097B = 2131298683;
    public static int ID_7F090DC9 = 2131299785;
    /**
     * ID_7F0900AE and ID_7F0900AF are the adjacent ids 2131296430 and 2131296431, which are 17 and
     * 18 above the smallest literal.
     */
    public static int ID_7F0900AE = 2131296430;
    public static int ID_7F090268 = 2131296872;
    /**
     * ID_7F0906D7 is 2131298007, and ID_7F0906D9 to ID_7F0906DC follow as 2131298009 to
     * 2131298012, so 2131298008 has no field here.
     */
    public static int ID_7F0906D7 = 2131298007;
    public static int ID_7F09097C = 2131298684;
    public static int ID_7F090DCA = 2131299786;
    public static int ID_7F0900AF = 2131296431;
    public static int ID_7F090269 = 2131296873;
    public static int ID_7F0906D9 = 2131298009;
    public static int ID_7F09097D = 2131298685;
    public static int ID_7F090DD7 = 2131299799;
    public static int ID_7F0900BF = 2131296447;
    public static int ID_7F09026A = 2131296874;
    public static int ID_7F0906DA = 2131298010;
    public static int ID_7F09097E = 2131298686;
    public static int ID_7F090DD8 = 2131299800;
    public static int ID_7F0900ED = 2131296493;
    /**
     * ID_7F09045A and ID_7F09045B are the adjacent ids 2131297370 and 2131297371.
     */
    public static int ID_7F09045A = 2131297370;
    public static int ID_7F0906DB = 2131298011;
    public static int ID_7F09097F = 2131298687;
    public static int ID_7F090DD9 = 2131299801;
    public static int ID_7F090131 = 2131296561;
    public static int ID_7F09045B = 2131297371;
    public static int ID_7F0906DC = 2131298012;
    public static int ID_7F090980 = 2131298688;
    /**
     * ID_7F090E18 to ID_7F090E1C are five consecutive ids, 2131299864 to 2131299868.
     */
    public static int ID_7F090E18 = 2131299864;
    public static int ID_7F09017B = 2131296635;
    public static int ID_7F09047D = 2131297405;
    public static int ID_7F0906E1 = 2131298017;
    public static int ID_7F090981 = 2131298689;
    public static int ID_7F090E19 = 2131299865;
    public static int ID_7F09017E = 2131296638;
    /**
     * ID_7F09048B to ID_7F090490 are six consecutive ids, 2131297419 to 2131297424.
     */
    public static int ID_7F09048B = 2131297419;
    public static int ID_7F0906ED = 2131298029;
    public static int ID_7F090982 = 2131298690;
    public static int ID_7F090E1A = 2131299866;
    public static int ID_7F0901F8 = 2131296760;
    public static int ID_7F09048C = 2131297420;
    public static int ID_7F0906EE = 2131298030;
    public static int ID_7F090983 = 2131298691;
    public static int ID_7F090E1B = 2131299867;
    public static int ID_7F090204 = 2131296772;
    public static int ID_7F09048D = 2131297421;
    public static int ID_7F0906EF = 2131298031;
    public static int ID_7F090984 = 2131298692;
    public static int ID_7F090E1C = 2131299868;
    public static int ID_7F090205 = 2131296773;
    public static int ID_7F09048E = 2131297422;
    public static int ID_7F0906F9 = 2131298041;
    /**
     * ID_7F0909DC and ID_7F0909DD (2131298780 and 2131298781) are adjacent, while ID_7F0909D1 and
     * ID_7F0909D5 are four apart.
     */
    public static int ID_7F0909D1 = 2131298769;
    public static int ID_7F090E7A = 2131299962;
    public static int ID_7F090208 = 2131296776;
    public static int ID_7F09048F = 2131297423;
    public static int ID_7F09070D = 2131298061;
    public static int ID_7F0909D5 = 2131298773;
    public static int ID_7F090E84 = 2131299972;
    public static int ID_7F09020A = 2131296778;
    public static int ID_7F090490 = 2131297424;
    public static int ID_7F09071F = 2131298079;
    public static int ID_7F0909DC = 2131298780;
    /**
     * ID_7F090EE4 through ID_7F090EF0 are 13 consecutive ids, 2131300068 to 2131300080, declared
     * five fields apart.
     */
    public static int ID_7F090EE4 = 2131300068;
    public static int ID_7F09020B = 2131296779;
    /**
     * ID_7F0904DE through ID_7F0904E7 are ten consecutive ids, 2131297502 to 2131297511.
     */
    public static int ID_7F0904DE = 2131297502;
    public static int ID_7F090722 = 2131298082;
    public static int ID_7F0909DD = 2131298781;
    public static int ID_7F090EE5 = 2131300069;
    public static int ID_7F090210 = 2131296784;
    public static int ID_7F0904DF = 2131297503;
    public static int ID_7F090723 = 2131298083;
    public static int ID_7F0909FD = 2131298813;
    public static int ID_7F090EE6 = 2131300070;
    public static int ID_7F090226 = 2131296806;
    public static int ID_7F0904E0 = 2131297504;
    public static int ID_7F090738 = 2131298104;
    public static int ID_7F090A02 = 2131298818;
    public static int ID_7F090EE7 = 2131300071;
    public static int ID_7F090229 = 2131296809;
    public static int ID_7F0904E1 = 2131297505;
    public static int ID_7F090746 = 2131298118;
    public static int ID_7F090A22 = 2131298850;
    public static int ID_7F090EE8 = 2131300072;
    /**
     * ID_7F09022E through ID_7F090232 are five consecutive ids, 2131296814 to 2131296818, ending
     * 23 below the start of the 34-id run.
     */
    public static int ID_7F09022E = 2131296814;
    public static int ID_7F0904E2 = 2131297506;
    public static int ID_7F090747 = 2131298119;
    /**
     * ID_7F090A6A is 2131298922, and ID_7F090A6C and ID_7F090A6D follow as 2131298924 and
     * 2131298925.
     */
    public static int ID_7F090A6A = 2131298922;
    public static int ID_7F090EE9 = 2131300073;
    public static int ID_7F09022F = 2131296815;
    public static int ID_7F0904E3 = 2131297507;
    public static int ID_7F09077E = 2131298174;
    public static int ID_7F090A6C = 2131298924;
    public static int ID_7F090EEA = 2131300074;
    public static int ID_7F090230 = 2131296816;
    public static int ID_7F0904E4 = 2131297508;
    public static int ID_7F0907A2 = 2131298210;
    public static int ID_7F090A6D = 2131298925;
    public static int ID_7F090EEB = 2131300075;
    public static int ID_7F090231 = 2131296817;
    public static int ID_7F0904E5 = 2131297509;
    public static int ID_7F0907BB = 2131298235;
    /**
     * ID_7F090AD8 to ID_7F090ADA are three consecutive ids, 2131299032 to 2131299034.
     */
    public static int ID_7F090AD8 = 2131299032;
    public static int ID_7F090EEC = 2131300076;
    public static int ID_7F090232 = 2131296818;
    public static int ID_7F0904E6 = 2131297510;
    public static int ID_7F0907D0 = 2131298256;
    public static int ID_7F090AD9 = 2131299033;
    public static int ID_7F090EED = 2131300077;
    /**
     * ID_7F090249 through ID_7F09026A are 34 consecutive ids, 2131296841 to 2131296874, the
     * longest run here. They are scattered through the list, so adding an id in that range needs a
     * name check across the whole class.
     */
    public static int ID_7F090249 = 2131296841;
    public static int ID_7F0904E7 = 2131297511;
    public static int ID_7F0907D1 = 2131298257;
    public static int ID_7F090ADA = 2131299034;
    public static int ID_7F090EEE = 2131300078;
    public static int ID_7F09024A = 2131296842;
    public static int ID_7F090536 = 2131297590;
    public static int ID_7F0907D2 = 2131298258;
    public static int ID_7F090B0C = 2131299084;
    public static int ID_7F090EEF = 2131300079;
    public static int ID_7F09024B = 2131296843;
    public static int ID_7F090537 = 2131297591;
    public static int ID_7F0907ED = 2131298285;
    public static int ID_7F090B12 = 2131299090;
    public static int ID_7F090EF0 = 2131300080;
    public static int ID_7F09024C = 2131296844;
    public static int ID_7F090549 = 2131297609;
    public static int ID_7F090843 = 2131298371;
    public static int ID_7F090B30 = 2131299120;
    /**
     * The last literal, 2131300086, is 0xEF6 past the base and one below ID_7F090EF7, which is
     * declared among the first fields.
     */
    public static int ID_7F090EF6 = 2131300086;

    // The view ids that callers name; each is the id resource of that name.
    public static int acl_second_seckill = R.id.acl_second_seckill;
    /**
     * From here on, each field is assigned from R.id when the class initializes. If R.id's fields
     * are final constants, the values are fixed when this class is compiled instead. Unlike the
     * literals, these fields follow R when the resources change.
     */
    public static int assembly_item_container = R.id.assembly_item_container;
    public static int assembly_item_image = R.id.assembly_item_image;
    public static int assembly_item_title = R.id.assembly_item_title;
    public static int assembly_recycler_view = R.id.assembly_recycler_view;
    public static int assembly_title = R.id.assembly_title;
    public static int assembly_view_more = R.id.assembly_view_more;
    public static int badge_image = R.id.badge_image;
    public static int banner = R.id.banner;
    public static int banner_image = R.id.banner_image;
    public static int banner_layout = R.id.banner_layout;
    public static int briefLayout = R.id.briefLayout;
    public static int briefMarketPrice = R.id.briefMarketPrice;
    public static int briefPrice = R.id.briefPrice;
    public static int briefQi = R.id.briefQi;
    public static int container = R.id.container;
    public static int content_container = R.id.content_container;
    public static int countdown_view = R.id.countdown_view;
    /**
     * countdown_view and cv_countdownView read two different R.id entries. Distinct names in one
     * R.id class get distinct ids, so the two are not interchangeable.
     */
    public static int cv_countdownView = R.id.cv_countdownView;
    public static int favor_desc = R.id.favor_desc;
    public static int favor_text = R.id.favor_text;
    public static int flash_timer = R.id.flash_timer;
    public static int goods_recycler = R.id.goods_recycler;
    public static int grid_item_icon = R.id.grid_item_icon;
    public static int grid_item_icon_text = R.id.grid_item_icon_text;
    public static int grid_item_image = R.id.grid_item_image;
    public static int grid_item_origin_price = R.id.grid_item_origin_price;
    public static int grid_item_price = R.id.grid_item_price;
    public static int grid_item_root = R.id.grid_item_root;
    public static int grid_item_title = R.id.grid_item_title;
    public static int item_container = R.id.item_container;
    public static int item_image = R.id.item_image;
    public static int item_layout = R.id.item_layout;
    public static int iv_banner = R.id.iv_banner;
    public static int iv_corner_banner = R.id.iv_corner_banner;
    public static int iv_image = R.id.iv_image;
    public static int ll_bg = R.id.ll_bg;
    public static int ll_indicator = R.id.ll_indicator;
    public static int ll_no_bg = R.id.ll_no_bg;
    public static int navBackground = R.id.navBackground;
    public static int navContainer = R.id.navContainer;
    public static int navList = R.id.navList;
    public static int old_price = R.id.old_price;
    public static int old_price_text = R.id.old_price_text;
    public static int price = R.id.price;
    public static int price_text = R.id.price_text;
    public static int productBrief = R.id.productBrief;
    /**
     * productName and product_name, like singleLayout and single_layout, name separate R.id
     * entries with distinct ids.
     */
    public static int productItem = R.id.productItem;
    public static int productName = R.id.productName;
    public static int productTagImage = R.id.productTagImage;
    public static int product_image = R.id.product_image;
    public static int product_name = R.id.product_name;
    public static int recycler_view = R.id.recycler_view;
    public static int rv_assembly = R.id.rv_assembly;
    public static int rv_assembly_no_bg = R.id.rv_assembly_no_bg;
    public static int singleLayout = R.id.singleLayout;
    public static int singleMarketPrice = R.id.singleMarketPrice;
    public static int singlePrice = R.id.singlePrice;
    public static int singleQi = R.id.singleQi;
    public static int single_layout = R.id.single_layout;
    public static int single_timer = R.id.single_timer;
    public static int sold_out_image = R.id.sold_out_image;
    public static int start_image = R.id.start_image;
    public static int subtitle = R.id.subtitle;
    public static int tab_layout = R.id.tab_layout;
    public static int tab_view = R.id.tab_view;
    public static int tag = R.id.tag;
    public static int tag_text = R.id.tag_text;
    public static int title = R.id.title;
    public static int title_text = R.id.title_text;
    public static int tv_assembly_title = R.id.tv_assembly_title;
    public static int tv_count = R.id.tv_count;
    public static int tv_price = R.id.tv_price;
    /**
     * Names are kept in character-code order, where an uppercase letter sorts before an
     * underscore. This puts productName before product_name and singleQi before single_layout, and
     * a new field goes at its place in that order.
     */
    public static int tv_title = R.id.tv_title;
}
