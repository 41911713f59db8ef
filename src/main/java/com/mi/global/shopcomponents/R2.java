package com.mi.global.shopcomponents;

/**
 * Constant view ids for Butter Knife annotations, which need compile-time constants; each reads
 * the id that aapt gives the resource of the same name.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int btn_yes = R.id.btn_yes;
        public static final int etv_pincode = R.id.etv_pincode;
        public static final int mSubmitReview = R.id.mSubmitReview;
        public static final int rl_toreview_item = R.id.rl_toreview_item;
        public static final int toreview_item_image = R.id.toreview_item_image;
        public static final int toreview_item_name = R.id.toreview_item_name;
        public static final int tv_deliver_to = R.id.tv_deliver_to;
        public static final int tv_pincode_tips = R.id.tv_pincode_tips;
        public static final int tv_to_review = R.id.tv_to_review;
    }
}
