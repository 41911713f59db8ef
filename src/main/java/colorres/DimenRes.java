/*
 * Gives the shop module's dimen resource ids short names for its callers. Each field holds an id,
 * not a size: a caller turns it into pixels through Resources, with getDimensionPixelSize for a
 * whole number or getDimension for the exact float. Values are copied once, when the class is
 * first loaded, and the private constructor prevents instances.
 */
package colorres;

import com.mi.global.shop.R;

/** The dimen resources that this package's callers name. */
public final class DimenRes {
    public static final int E = R.dimen.E;
    /**
     * The field name is camel case but the resource is cart_item_spacing, so look for the
     * underscored name when editing the dimen XML.
     */
    public static final int cartItemSpacing = R.dimen.cart_item_spacing;
    /**
     * INDICATOR_HEIGHT and banner_indicator_height further down are two separate resources.
     * Changing one leaves the other as it is.
     */
    public static final int INDICATOR_HEIGHT = R.dimen.INDICATOR_HEIGHT;
    /**
     * Most banner spacing values come in a plain form and a Wide form. Which of the two a caller
     * takes is decided by the caller, not by this class.
     */
    public static final int bannerMarginBottom = R.dimen.bannerMarginBottom;
    public static final int bannerMarginBottomWide = R.dimen.bannerMarginBottomWide;
    public static final int bannerMarginTop = R.dimen.bannerMarginTop;
    public static final int bannerMarginTopWide = R.dimen.bannerMarginTopWide;
    public static final int bannerTextMargin = R.dimen.bannerTextMargin;
    public static final int bannerTextMarginWide = R.dimen.bannerTextMarginWide;
    public static final int bannerTextPaddingBottom = R.dimen.bannerTextPaddingBottom;
    public static final int bannerTextPaddingTop = R.dimen.bannerTextPaddingTop;
    public static final int banner_indicator_height = R.dimen.banner_indicator_height;
    public static final int banner_tips_spacing = R.dimen.banner_tips_spacing;
    public static final int bodyTextSize = R.dimen.bodyTextSize;
    public static final int bodyTextSizeWide = R.dimen.bodyTextSizeWide;
    public static final int buttonListHeight = R.dimen.buttonListHeight;
    public static final int cardBottomMargin = R.dimen.cardBottomMargin;
    public static final int cardBottomOffset = R.dimen.cardBottomOffset;
    public static final int cardEndMargin = R.dimen.cardEndMargin;
    public static final int cardItemMargin = R.dimen.cardItemMargin;
    public static final int cardSectionMargin = R.dimen.cardSectionMargin;
    public static final int cardTopMargin = R.dimen.cardTopMargin;
    public static final int dailyPickMarginBottom = R.dimen.dailyPickMarginBottom;
    /**
     * Corner radius and shadow radius are separate resources, so a card's rounding and its shadow
     * can be sized independently.
     */
    public static final int dimenCornerRadius = R.dimen.dimenCornerRadius;
    public static final int dimenShadowRadius = R.dimen.dimenShadowRadius;
    public static final int elementMargin = R.dimen.elementMargin;
    /**
     * The energy label values cover the block's height, its image height, font size, the space
     * between labels, and the text's top margin.
     */
    public static final int energyHeight = R.dimen.energyHeight;
    public static final int energyImageHeight = R.dimen.energyImageHeight;
    public static final int energyLabelFontSize = R.dimen.energyLabelFontSize;
    public static final int energyLabelIntervalSpace = R.dimen.energyLabelIntervalSpace;
    public static final int energyLabelTextTopMargin = R.dimen.energyLabelTextTopMargin;
    public static final int eventMarginBottomWide = R.dimen.eventMarginBottomWide;
    public static final int eventMarginTopWide = R.dimen.eventMarginTopWide;
    public static final int firstItemPaddingLeft = R.dimen.firstItemPaddingLeft;
    public static final int firstItemStartPadding = R.dimen.firstItemStartPadding;
    /**
     * The first product has its own size, with an _energy variant, separate from product_size and
     * product_size_energy further down.
     */
    public static final int first_product_size = R.dimen.first_product_size;
    public static final int first_product_size_energy = R.dimen.first_product_size_energy;
    public static final int goodsInfoMarginBottom = R.dimen.goodsInfoMarginBottom;
    public static final int goodsInfoMarginTop = R.dimen.goodsInfoMarginTop;
    public static final int goodsMarginBottomWide = R.dimen.goodsMarginBottomWide;
    /**
     * Two fixed heights, large and small, for callers that choose between them.
     */
    public static final int heightLarge = R.dimen.heightLarge;
    public static final int heightSmall = R.dimen.heightSmall;
    public static final int indicatorLineHeight = R.dimen.indicatorLineHeight;
    public static final int itemBottomOffset = R.dimen.itemBottomOffset;
    public static final int itemStartPadding = R.dimen.itemStartPadding;
    public static final int marketingTagMargin = R.dimen.marketingTagMargin;
    public static final int moduleGap = R.dimen.moduleGap;
    public static final int moduleVerticalMargin = R.dimen.moduleVerticalMargin;
    public static final int noteTextSizeWide = R.dimen.noteTextSizeWide;
    public static final int priceTextSize = R.dimen.priceTextSize;
    public static final int priceTextSizeWide = R.dimen.priceTextSizeWide;
    /**
     * The size of the other products, again with an _energy variant.
     */
    public static final int product_size = R.dimen.product_size;
    public static final int product_size_energy = R.dimen.product_size_energy;
    public static final int secondaryTextMarginTop = R.dimen.secondaryTextMarginTop;
    public static final int serviceMargin = R.dimen.serviceMargin;
    public static final int store_image_radius = R.dimen.store_image_radius;
    public static final int subTextSizeWide = R.dimen.subTextSizeWide;
    public static final int swiperMarginBottom = R.dimen.swiperMarginBottom;
    public static final int swiperMarginTop = R.dimen.swiperMarginTop;
    public static final int textMarginBottom = R.dimen.textMarginBottom;
    public static final int textMarginTop = R.dimen.textMarginTop;
    public static final int titleTextSize = R.dimen.titleTextSize;
    public static final int titleTextSizeCompact = R.dimen.titleTextSizeCompact;
    public static final int titleTextSizeWide = R.dimen.titleTextSizeWide;
    public static final int title_subtitle_spacing = R.dimen.title_subtitle_spacing;
    /**
     * The two trade-in values are upper limits on height, not fixed heights.
     */
    public static final int tradeInListMaxHeight = R.dimen.tradeInListMaxHeight;
    public static final int tradeInSelectMoreMaxHeight = R.dimen.tradeInSelectMoreMaxHeight;
    /**
     * The video margins have a plain top value and Wide top and bottom values, but no plain bottom
     * value.
     */
    public static final int videoMarginBottomWide = R.dimen.videoMarginBottomWide;
    public static final int videoMarginTop = R.dimen.videoMarginTop;
    public static final int videoMarginTopWide = R.dimen.videoMarginTopWide;

    /**
     * Private, so the class is never instantiated.
     */
    private DimenRes() {
    }
}
