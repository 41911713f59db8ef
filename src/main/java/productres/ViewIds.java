/*
 * Re-exports view ids from the app's R class as public int constants, each copying the R.id field
 * its initializer names. Two naming styles sit side by side. The capitalised fields read the
 * lower-case R entry, while the rest keep the R name unchanged. The private constructor keeps the
 * class from being instantiated.
 */
package productres;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    public static final int ALT_PRICE_LABEL = R.id.alt_price_label;
    public static final int BACKGROUND_IMAGE = R.id.background_image;
    public static final int BANNER = R.id.banner;
    public static final int BOTTOM_CONTAINER = R.id.bottom_container;
    public static final int BUTTON = R.id.button;
    public static final int COUNTDOWN = R.id.countdown;
    public static final int ENERGY_LABEL = R.id.energy_label;
    public static final int INDICATOR = R.id.indicator;
    public static final int ORIGINAL_PRICE = R.id.original_price;
    public static final int PRICE = R.id.price;
    public static final int PRICE_LABEL = R.id.price_label;
    /**
     * SUBTITLE, subtitle_text and tv_subtitle read three different R ids, so they are not
     * interchangeable.
     */
    public static final int SUBTITLE = R.id.subtitle;
    public static final int TITLE_IMAGE = R.id.title_image;
    /**
     * TITLE_TEXT and title_text below both read R.id.title_text, so they hold the same id and
     * either one finds the same view.
     */
    public static final int TITLE_TEXT = R.id.title_text;
    public static final int TOP_CONTAINER = R.id.top_container;
    public static final int action_text = R.id.action_text;
    public static final int arrow_view = R.id.arrow_view;
    public static final int image_view = R.id.image_view;
    public static final int iv_banner = R.id.iv_banner;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_gift = R.id.iv_gift;
    public static final int layout_energy = R.id.layout_energy;
    public static final int shadow_gift = R.id.shadow_gift;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int tag_new = R.id.tag_new;
    public static final int tag_promo = R.id.tag_promo;
    public static final int title_text = R.id.title_text;
    public static final int tv_action = R.id.tv_action;
    public static final int tv_exchange = R.id.tv_exchange;
    public static final int tv_interest_free = R.id.tv_interest_free;
    /**
     * tv_origin_price, tv_origin_price_strike and ORIGINAL_PRICE are three distinct ids, each
     * matching only its own view.
     */
    public static final int tv_origin_price = R.id.tv_origin_price;
    public static final int tv_origin_price_strike = R.id.tv_origin_price_strike;
    public static final int tv_price_label = R.id.tv_price_label;
    public static final int tv_sale_price = R.id.tv_sale_price;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_title = R.id.tv_title;
    public static final int week_list = R.id.week_list;

    private ViewIds() {
    }
}
