package com.mi.global.product;

import com.mi.global.shop.R;

/**
 * Drawables of the product module's views: the image placeholder and the follow icon's states.
 */
public final class ProductDimens {
    public static final int defaultImage = R.drawable.product_default_image;
    public static final int FOLLOWED_ICON = R.drawable.product_follow_on;
    public static final int UNFOLLOWED_ICON = R.drawable.product_follow_off;
}
