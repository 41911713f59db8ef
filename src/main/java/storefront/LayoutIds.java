/*
 * Holds layout resource ids in public static int fields for other code to read by name. The first
 * two groups are plain integer literals, so their values stay fixed whatever R holds. The rest are
 * R.layout references and take whatever ids the build assigns. None of the fields are final, so
 * any class can reassign one and every later reader sees the new value.
 */
package storefront;

import com.mi.global.shop.R;

public abstract class LayoutIds {
    /**
     * Nine literal ids named layoutUpperA to layoutUpperI. Their names carry no link to R, so
     * matching one to its layout depends on the numeric value alone.
     */
    public static int layoutUpperA =2131493194;
    public static int layoutUpperB=2131493195;
    public static int layoutUpperC=2131493196;
    public static int layoutUpperD=2131493197;
    public static int layoutUpperE=2131493198;
    public static int layoutUpperF=2131493199;
    public static int layoutUpperG=2131493200;
    public static int layoutUpperH=2131493578;
    public static int layoutUpperI=2131493729;

    /**
     * Twenty-six literal ids, layoutLowerA to layoutLowerZ, also fixed numbers rather than R
     * references.
     */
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

    // Item layouts of com.xiaomi.adapter.ElementAdapter.
    public static int itemBanner2 = R.layout.element_item_banner2;
    /**
     * From here the fields copy R.layout values one to one. Each field name is the layout name
     * with the element_item_ prefix dropped, in camel case. For example, itemDailyPick holds
     * R.layout.element_item_daily_pick.
     */
    public static int itemBanner = R.layout.element_item_banner;
    public static int itemBannerElement = R.layout.element_item_banner_element;
    public static int itemBannerSelect = R.layout.element_item_banner_select;
    public static int itemButtonImage = R.layout.element_item_button_image;
    public static int itemButtonList = R.layout.element_item_button_list;
    public static int itemButtonStyle = R.layout.element_item_button_style;
    public static int itemDailyPick = R.layout.element_item_daily_pick;
    public static int itemDualButton = R.layout.element_item_dual_button;
    public static int itemGoodsElement = R.layout.element_item_goods_element;
    public static int itemGoodsPrice = R.layout.element_item_goods_price;
    public static int itemImageBanner = R.layout.element_item_image_banner;
    public static int itemImageElement = R.layout.element_item_image_element;
    public static int itemNewProduct = R.layout.element_item_new_product;
    public static int itemSlide = R.layout.element_item_slide;
    public static int itemSlideTitle = R.layout.element_item_slide_title;
    public static int itemStore = R.layout.element_item_store;
    public static int itemStoreMenu = R.layout.element_item_store_menu;
    public static int itemSubtitleButton = R.layout.element_item_subtitle_button;
    public static int itemSvgIconButton = R.layout.element_item_svg_icon_button;
    /**
     * itemTextBanner and itemTextElement are separate layouts, as are itemBanner and itemBanner2,
     * so each field selects its own resource.
     */
    public static int itemTextBanner = R.layout.element_item_text_banner;
    public static int itemTextElement = R.layout.element_item_text_element;
    public static int itemTitle = R.layout.element_item_title;
    public static int itemTitleButton = R.layout.element_item_title_button;
    public static int itemTitleElement = R.layout.element_item_title_element;
    public static int itemTitleImage = R.layout.element_item_title_image;
    public static int itemTitleOnly = R.layout.element_item_title_only;
    public static int itemTripleCard = R.layout.element_item_triple_card;
    public static int itemVideo = R.layout.element_item_video;
    public static int itemWeekProduct = R.layout.element_item_week_product;

    // Item layouts of com.xiaomi.adapter.ElementAdapter.
    public static int itemNav = R.layout.element_item_nav;
    /** One page of the daily pick row's banner. */
    public static int dailyPickBannerItem = R.layout.daily_pick_banner_item;
    /** One slide of the banner element. */
    public static int banner_slide_item = R.layout.banner_slide_item;
    /** One button of a button list row. */
    public static int elementCellItem = R.layout.element_cell_item;
}
