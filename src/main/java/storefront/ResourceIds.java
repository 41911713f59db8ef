/*
 * Holds view ids in public static int fields so other code can name views without reaching into R.
 * The first part holds integer literals, whose values stay the same whatever R contains. The rest
 * copies R.id values, which follow the build's resource table. Several fields hold the same R.id
 * under two names, so changing a view's id in a layout affects both. No field is final, so any
 * class can overwrite one, and every reader after that sees the new value.
 */
package storefront;

import com.mi.global.shop.R;

public abstract class ResourceIds {
    /**
     * Literal ids come in sets named resUpper<letter>0, resUpper<letter>, resUpper<letter>1 and,
     * for A to H only, resUpper<letter>2. The letter and suffix are the only link between members
     * of a set.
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
     * Every lower-case letter from A to Z has the full set of four: suffix 0, plain, 1 and 2.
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
    /**
     * The 2-suffixed lower-case values from T onward are spread further apart than the earlier
     * ones. Each field stands alone and is not derived from its neighbours.
     */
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
    /**
     * Ids and their containers are separate fields, for example cardTag and cardTagContainer. A
     * view found by one is not the view found by the other.
     */
    public static int cardBottomTraceContainer = R.id.cardBottomTraceContainer;
    public static int cardImage = R.id.cardImage;
    public static int cardPrice = R.id.cardPrice;
    public static int cardTag = R.id.cardTag;
    public static int cardTagContainer = R.id.cardTagContainer;
    public static int cardTitle = R.id.cardTitle;
    public static int contentArea = R.id.contentArea;
    public static int headerArea = R.id.headerArea;
    public static int itemBottomTrace = R.id.itemBottomTrace;
    // The goods cell's views (element_item_goods_element, GoodsElementLayout) as BannerLayouts
    // names them: the gift badge, the image, the struck original price under the price, the price
    // prefix before it and the button text beside it.
    public static int itemExtra = R.id.gift;
    /**
     * itemImage holds the same id as the image field below, so both find the same view in a
     * layout.
     */
    public static int itemImage = R.id.image;
    /**
     * itemNote, itemPrice, itemTag and itemTitle share their ids with originPriceText, priceText,
     * pricePreText and learnMore. Each pair differs only in name.
     */
    public static int itemNote = R.id.originPriceText;
    public static int itemPrice = R.id.priceText;
    public static int itemTag = R.id.pricePreText;
    public static int itemTitle = R.id.learnMore;

    // View ids of the element cells (com.xiaomi.adapter).
    public static int navIcon = R.id.navIcon;
    /**
     * A view id only identifies a view within the layout it is searched in, so the same id can
     * name views in several item layouts.
     */
    public static int navTitle = R.id.navTitle;

    // View ids of the element item layouts (com.xiaomi.adapter.layout).
    public static int banner = R.id.banner;
    public static int bannerArrow = R.id.bannerArrow;
    public static int bannerButton = R.id.bannerButton;
    public static int bannerButtonIcon = R.id.bannerButtonIcon;
    public static int bannerContainer = R.id.bannerContainer;
    public static int bannerIndicator = R.id.bannerIndicator;
    public static int bannerNextArrow = R.id.bannerNextArrow;
    public static int bannerPrevArrow = R.id.bannerPrevArrow;
    public static int bannerSubTitle = R.id.bannerSubTitle;
    /**
     * bannerSubtitle and bannerSubTitle differ only in letter case but are two distinct R.id
     * entries. The one used must match the layout.
     */
    public static int bannerSubtitle = R.id.bannerSubtitle;
    public static int bannerTips = R.id.bannerTips;
    public static int bannerTitle = R.id.bannerTitle;
    public static int bannerView = R.id.bannerView;
    public static int banner_indicator = R.id.banner_indicator;
    public static int banner_slide_button_primary = R.id.banner_slide_button_primary;
    public static int banner_slide_button_secondary = R.id.banner_slide_button_secondary;
    public static int banner_slide_image = R.id.banner_slide_image;
    public static int banner_slide_price = R.id.banner_slide_price;
    public static int banner_slide_subtitle = R.id.banner_slide_subtitle;
    public static int banner_slide_tips = R.id.banner_slide_tips;
    public static int banner_slide_title = R.id.banner_slide_title;
    public static int banner_slide_title_image = R.id.banner_slide_title_image;
    public static int buttonLayout = R.id.buttonLayout;
    public static int buttonListContainer = R.id.buttonListContainer;
    public static int buttonText = R.id.buttonText;
    public static int button_image_arrow = R.id.button_image_arrow;
    public static int button_image_button = R.id.button_image_button;
    public static int button_image_image = R.id.button_image_image;
    public static int button_image_subtitle = R.id.button_image_subtitle;
    public static int button_image_title = R.id.button_image_title;
    public static int cardButtonIcon = R.id.cardButtonIcon;
    public static int cardButtonText = R.id.cardButtonText;
    public static int cardSubtitle = R.id.cardSubtitle;
    public static int cardTips = R.id.cardTips;
    public static int cl_item1 = R.id.cl_item1;
    public static int cl_item2 = R.id.cl_item2;
    public static int cl_item3 = R.id.cl_item3;
    public static int countdownLabel = R.id.countdownLabel;
    public static int countdownView = R.id.countdownView;
    public static int descText = R.id.descText;
    public static int discountPriceText = R.id.discountPriceText;
    public static int energyLabel = R.id.energyLabel;
    public static int energyLabelLayout = R.id.energyLabelLayout;
    public static int energyLayout = R.id.energyLayout;
    /**
     * energy_label_layout and energyLabelLayout are likewise separate ids, as are energyLayout and
     * energyLabel.
     */
    public static int energy_label_layout = R.id.energy_label_layout;
    public static int expImgActionText = R.id.expImgActionText;
    public static int expImgBg = R.id.expImgBg;
    public static int expImgSubtitle = R.id.expImgSubtitle;
    public static int expImgTitle = R.id.expImgTitle;
    public static int firstButton = R.id.firstButton;
    public static int firstTagText = R.id.firstTagText;
    /**
     * gift holds the same id as itemExtra above.
     */
    public static int gift = R.id.gift;
    public static int giftImage = R.id.giftImage;
    public static int goodsImage = R.id.goodsImage;
    public static int goodsOriginPrice = R.id.goodsOriginPrice;
    public static int goodsPrice = R.id.goodsPrice;
    public static int goodsSubtitle = R.id.goodsSubtitle;
    public static int goodsTitle = R.id.goodsTitle;
    public static int headerImage = R.id.headerImage;
    public static int image = R.id.image;
    public static int imageAnchor = R.id.imageAnchor;
    public static int image_element_button = R.id.image_element_button;
    public static int image_element_image = R.id.image_element_image;
    public static int image_element_subtitle = R.id.image_element_subtitle;
    public static int image_element_tips = R.id.image_element_tips;
    public static int image_element_title = R.id.image_element_title;
    public static int interestFreeText = R.id.interestFreeText;
    public static int interests = R.id.interests;
    public static int itemRoot = R.id.itemRoot;
    public static int iv_1 = R.id.iv_1;
    public static int iv_2 = R.id.iv_2;
    public static int iv_card_image = R.id.iv_card_image;
    public static int learnMore = R.id.learnMore;
    public static int ll_energy_durability = R.id.ll_energy_durability;
    public static int ll_tag = R.id.ll_tag;
    public static int ll_tag_total = R.id.ll_tag_total;
    public static int ll_title_bg = R.id.ll_title_bg;
    public static int mainButton = R.id.mainButton;
    public static int mainButtonIcon = R.id.mainButtonIcon;
    public static int marketingTagTotal = R.id.marketingTagTotal;
    public static int marketingTags = R.id.marketingTags;
    public static int nameText = R.id.nameText;
    public static int navContainer = R.id.navContainer;
    public static int navIndicator = R.id.navIndicator;
    public static int navRecycler = R.id.navRecycler;
    public static int navTitle1 = R.id.navTitle1;
    public static int navTitle2 = R.id.navTitle2;
    public static int navTitle3 = R.id.navTitle3;
    public static int navTitle4 = R.id.navTitle4;
    public static int new_product_button = R.id.new_product_button;
    public static int new_product_header = R.id.new_product_header;
    public static int originPriceText = R.id.originPriceText;
    /**
     * originalPriceText is a different id from originPriceText, and goodsOriginPrice and
     * product_origin_price are separate again. Each layout uses its own.
     */
    public static int originalPriceText = R.id.originalPriceText;
    public static int price = R.id.price;
    public static int pricePreText = R.id.pricePreText;
    public static int priceText = R.id.priceText;
    public static int productImage = R.id.productImage;
    /**
     * product_image and productImage are separate ids, as are sdv and sdv2.
     */
    public static int product_image = R.id.product_image;
    public static int product_ksp = R.id.product_ksp;
    public static int product_layout_first = R.id.product_layout_first;
    public static int product_layout_second = R.id.product_layout_second;
    public static int product_layout_third = R.id.product_layout_third;
    public static int product_origin_price = R.id.product_origin_price;
    public static int product_price = R.id.product_price;
    public static int product_promotion = R.id.product_promotion;
    public static int product_subtitle = R.id.product_subtitle;
    public static int product_title = R.id.product_title;
    public static int promoButton = R.id.promoButton;
    public static int promoSubtitle = R.id.promoSubtitle;
    public static int rootLayout = R.id.rootLayout;
    public static int sdv2 = R.id.sdv2;
    public static int sdv = R.id.sdv;
    public static int sdv_logo = R.id.sdv_logo;
    public static int secondButton = R.id.secondButton;
    public static int secondButtonIcon = R.id.secondButtonIcon;
    public static int secondImage = R.id.secondImage;
    public static int secondTagText = R.id.secondTagText;
    public static int shadowLayout = R.id.shadowLayout;
    public static int siftChoiceContainer = R.id.siftChoiceContainer;
    public static int siftFirstChoice = R.id.siftFirstChoice;
    public static int siftSecondChoice = R.id.siftSecondChoice;
    public static int siftSpacer = R.id.siftSpacer;
    public static int siftTabLayout = R.id.siftTabLayout;
    public static int siftTitle = R.id.siftTitle;
    public static int singleUpcomingItem = R.id.singleUpcomingItem;
    public static int singleUpcomingTimeText = R.id.singleUpcomingTimeText;
    public static int sl_show_stone_label = R.id.sl_show_stone_label;
    public static int slide_title = R.id.slide_title;
    public static int store_address = R.id.store_address;
    public static int store_arrow = R.id.store_arrow;
    public static int store_button = R.id.store_button;
    public static int store_image = R.id.store_image;
    public static int store_name = R.id.store_name;
    public static int store_open = R.id.store_open;
    public static int store_type = R.id.store_type;
    public static int styledButtonAnchor = R.id.styledButtonAnchor;
    public static int styledButtonIcon = R.id.styledButtonIcon;
    public static int styledButtonText = R.id.styledButtonText;
    public static int styledImage = R.id.styledImage;
    public static int subtitle = R.id.subtitle;
    public static int text_element_button = R.id.text_element_button;
    public static int text_element_subtitle = R.id.text_element_subtitle;
    public static int text_element_title = R.id.text_element_title;
    public static int timeSpanText = R.id.timeSpanText;
    public static int tips = R.id.tips;
    public static int title = R.id.title;
    public static int titleButtonImage = R.id.titleButtonImage;
    public static int titleButtonSubtitle = R.id.titleButtonSubtitle;
    public static int titleButtonText = R.id.titleButtonText;
    public static int titleIcon = R.id.titleIcon;
    public static int title_element_subtitle = R.id.title_element_subtitle;
    public static int title_element_subtitle_group = R.id.title_element_subtitle_group;
    public static int title_element_title = R.id.title_element_title;
    public static int title_image_button = R.id.title_image_button;
    public static int title_image_image = R.id.title_image_image;
    public static int title_image_subtitle = R.id.title_image_subtitle;
    public static int title_image_title = R.id.title_image_title;
    public static int tripleImage1 = R.id.tripleImage1;
    public static int tripleImage2 = R.id.tripleImage2;
    public static int tripleImage3 = R.id.tripleImage3;
    public static int tripleItem1 = R.id.tripleItem1;
    public static int tripleItem2 = R.id.tripleItem2;
    public static int tripleItem3 = R.id.tripleItem3;
    public static int tripleText1 = R.id.tripleText1;
    public static int tripleText2 = R.id.tripleText2;
    public static int tripleText3 = R.id.tripleText3;
    public static int tripleTitle = R.id.tripleTitle;
    public static int tv_action1 = R.id.tv_action1;
    public static int tv_action2 = R.id.tv_action2;
    public static int tv_btn1 = R.id.tv_btn1;
    public static int tv_btn2 = R.id.tv_btn2;
    public static int tv_btn_text = R.id.tv_btn_text;
    public static int tv_card_desp = R.id.tv_card_desp;
    public static int tv_card_price = R.id.tv_card_price;
    public static int tv_card_title = R.id.tv_card_title;
    public static int tv_desc = R.id.tv_desc;
    public static int tv_name = R.id.tv_name;
    public static int tv_show_stone_label = R.id.tv_show_stone_label;
    public static int tv_title1 = R.id.tv_title1;
    public static int tv_title2 = R.id.tv_title2;
    public static int tv_title = R.id.tv_title;
    public static int tv_x_price = R.id.tv_x_price;
    public static int upcomingList = R.id.upcomingList;
    public static int v_line = R.id.v_line;
    public static int videoButton = R.id.videoButton;
    public static int videoCover = R.id.videoCover;
    public static int videoSurface = R.id.videoSurface;
    public static int videoTitle = R.id.videoTitle;
    /** The views of an upcoming daily pick (ItemLayoutIds.dailyPickItem). */
    public static int dailyPickContent = R.id.dailyPickContent;
    /**
     * The daily pick fields read the same R.id names as themselves, so renaming an id in the
     * layout means changing the field too.
     */
    public static int dailyPickTime = R.id.dailyPickTime;
    public static int dailyPickDesc = R.id.dailyPickDesc;
    public static int dailyPickBell = R.id.dailyPickBell;
    public static int dailyPickCover = R.id.dailyPickCover;
    public static int dailyPickName = R.id.dailyPickName;
    public static int dailyPickTag1 = R.id.dailyPickTag1;
    public static int dailyPickTag2 = R.id.dailyPickTag2;
    public static int dailyPickDiscountPrice = R.id.dailyPickDiscountPrice;
    public static int dailyPickPrice = R.id.dailyPickPrice;
    public static int dailyPickGift = R.id.dailyPickGift;
    /** The views of a button list cell (LayoutIds.elementCellItem). */
    public static int elementContainer = R.id.elementContainer;
    /**
     * elementTitle and elementImage sit inside the view named by elementContainer above.
     */
    public static int elementTitle = R.id.elementTitle;
    public static int elementImage = R.id.elementImage;
}
