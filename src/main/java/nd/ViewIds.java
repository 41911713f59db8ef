/*
 * Exposes view ids from the app's R class as int constants of this package. Each field holds the
 * R.id value of one resource. The private constructor leaves the class with static fields only.
 */
package nd;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    /** The message text of the center toast (layout center_toast). */
    public static final int a2 = R.id.TOAST_TEXT;
    /** The message text of the custom toast (layout custom_toast). */
    public static final int x1 = R.id.toastText;
    /**
     * From here each field has the same name as its resource id, so ViewIds.x and R.id.x name the
     * same view; only a2 and x1 carry other names.
     */
    public static final int cl_multiple_content = R.id.cl_multiple_content;
    public static final int cl_new_product_content = R.id.cl_new_product_content;
    public static final int htv_tag = R.id.htv_tag;
    /**
     * The numbered series (ivSpuSlide1 to 4, llIntro1 to 3, tvIntroTitle1 to 3,
     * iv_multiple_spu_card_1 and 2) are separate ids; nothing here maps an index to one of them.
     */
    public static final int ivSpuSlide1 = R.id.ivSpuSlide1;
    public static final int ivSpuSlide2 = R.id.ivSpuSlide2;
    public static final int ivSpuSlide3 = R.id.ivSpuSlide3;
    public static final int ivSpuSlide4 = R.id.ivSpuSlide4;
    public static final int iv_gift = R.id.iv_gift;
    public static final int iv_multiple_spu_card_1 = R.id.iv_multiple_spu_card_1;
    public static final int iv_multiple_spu_card_2 = R.id.iv_multiple_spu_card_2;
    public static final int iv_new_product_image = R.id.iv_new_product_image;
    public static final int iv_rv_week_product = R.id.iv_rv_week_product;
    public static final int iv_spu_gift = R.id.iv_spu_gift;
    public static final int iv_spu_image = R.id.iv_spu_image;
    public static final int llIntro1 = R.id.llIntro1;
    public static final int llIntro2 = R.id.llIntro2;
    public static final int llIntro3 = R.id.llIntro3;
    public static final int recommendDivider = R.id.recommendDivider;
    public static final int rl_gift_shadow_layout = R.id.rl_gift_shadow_layout;
    public static final int rl_multiple_spu_card = R.id.rl_multiple_spu_card;
    public static final int rvNewProduct = R.id.rvNewProduct;
    public static final int tag_view = R.id.tag_view;
    public static final int tvIntroTitle1 = R.id.tvIntroTitle1;
    public static final int tvIntroTitle2 = R.id.tvIntroTitle2;
    public static final int tvIntroTitle3 = R.id.tvIntroTitle3;
    public static final int tvNewProductTitle = R.id.tvNewProductTitle;
    public static final int tvRecommendTitle = R.id.tvRecommendTitle;
    public static final int tvSpuTitle = R.id.tvSpuTitle;
    /**
     * Names that differ only by a prefix, such as tv_energy_version, tv_spu_energy_version and
     * tv_new_product_energy_version, are distinct resources and find different views.
     */
    public static final int tv_energy_version = R.id.tv_energy_version;
    public static final int tv_interest_free_text = R.id.tv_interest_free_text;
    public static final int tv_new_product_date = R.id.tv_new_product_date;
    public static final int tv_new_product_energy_version = R.id.tv_new_product_energy_version;
    public static final int tv_new_product_sub_title = R.id.tv_new_product_sub_title;
    public static final int tv_new_product_title = R.id.tv_new_product_title;
    public static final int tv_original_price = R.id.tv_original_price;
    public static final int tv_product_title = R.id.tv_product_title;
    public static final int tv_real_price = R.id.tv_real_price;
    public static final int tv_spu_current_price = R.id.tv_spu_current_price;
    public static final int tv_spu_energy_version = R.id.tv_spu_energy_version;
    public static final int tv_spu_original_price = R.id.tv_spu_original_price;
    public static final int tv_spu_sub_title = R.id.tv_spu_sub_title;
    public static final int tv_spu_title = R.id.tv_spu_title;

    /**
     * Private, so no instance is ever made.
     */
    private ViewIds() {
    }
}
