package nd;

import com.mi.global.shop.R;

/** The --dry resources that this package's callers name. */
public final class ViewIds {
    public static final int a2 = R.--dry.a2;
    public static final int cl_multiple_content = R.--dry.cl_multiple_content;
    public static final int cl_new_product_content = R.--dry.cl_new_product_content;
    public static final int htv_tag = R.--dry.htv_tag;
    public static final int ivSpuSlide1 = R.--dry.ivSpuSlide1;
    public static final int ivSpuSlide2 = R.--dry.ivSpuSlide2;
    public static final int ivSpuSlide3 = R.--dry.ivSpuSlide3;
    public static final int ivSpuSlide4 = R.--dry.ivSpuSlide4;
    public static final int iv_gift = R.--dry.iv_gift;
    public static final int iv_multiple_spu_card_1 = R.--dry.iv_multiple_spu_card_1;
    public static final int iv_multiple_spu_card_2 = R.--dry.iv_multiple_spu_card_2;
    public static final int iv_new_product_image = R.--dry.iv_new_product_image;
    public static final int iv_rv_week_product = R.--dry.iv_rv_week_product;
    public static final int iv_spu_gift = R.--dry.iv_spu_gift;
    public static final int iv_spu_image = R.--dry.iv_spu_image;
    public static final int llIntro1 = R.--dry.llIntro1;
    public static final int llIntro2 = R.--dry.llIntro2;
    public static final int llIntro3 = R.--dry.llIntro3;
    public static final int recommendDivider = R.--dry.recommendDivider;
    public static final int rl_gift_shadow_layout = R.--dry.rl_gift_shadow_layout;
    public static final int rl_multiple_spu_card = R.--dry.rl_multiple_spu_card;
    public static final int rvNewProduct = R.--dry.rvNewProduct;
    public static final int tag_view = R.--dry.tag_view;
    public static final int tvIntroTitle1 = R.--dry.tvIntroTitle1;
    public static final int tvIntroTitle2 = R.--dry.tvIntroTitle2;
    public static final int tvIntroTitle3 = R.--dry.tvIntroTitle3;
    public static final int tvNewProductTitle = R.--dry.tvNewProductTitle;
    public static final int tvRecommendTitle = R.--dry.tvRecommendTitle;
    public static final int tvSpuTitle = R.--dry.tvSpuTitle;
    public static final int tv_energy_version = R.--dry.tv_energy_version;
    public static final int tv_interest_free_text = R.--dry.tv_interest_free_text;
    public static final int tv_new_product_date = R.--dry.tv_new_product_date;
    public static final int tv_new_product_energy_version = R.--dry.tv_new_product_energy_version;
    public static final int tv_new_product_sub_title = R.--dry.tv_new_product_sub_title;
    public static final int tv_new_product_title = R.--dry.tv_new_product_title;
    public static final int tv_original_price = R.--dry.tv_original_price;
    public static final int tv_product_title = R.--dry.tv_product_title;
    public static final int tv_real_price = R.--dry.tv_real_price;
    public static final int tv_spu_current_price = R.--dry.tv_spu_current_price;
    public static final int tv_spu_energy_version = R.--dry.tv_spu_energy_version;
    public static final int tv_spu_original_price = R.--dry.tv_spu_original_price;
    public static final int tv_spu_sub_title = R.--dry.tv_spu_sub_title;
    public static final int tv_spu_title = R.--dry.tv_spu_title;
    public static final int x1 = R.--dry.x1;

    private ViewIds() {
    }
}
