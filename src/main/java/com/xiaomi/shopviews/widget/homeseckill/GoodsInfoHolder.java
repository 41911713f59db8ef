/*
 * Finds the title, subtitle and price text views in an item view once, applies FontUtils to title
 * and subtitle, and on each bind passes all three views and a GoodsModel to
 * PriceTextHelper.bindPrice to fill them.
 */
package com.xiaomi.shopviews.widget.homeseckill;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.base.utils.FontUtils;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.utils.PriceTextHelper;
import com.xiaomi.shopviews.widget.ViewIds;

public class GoodsInfoHolder {
    private TextView titleView, subtitleView, priceView;

    public GoodsInfoHolder(View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        // The item layout must contain this id, because the tag is set on the result with no null
        // check.
        titleView = view.findViewById(ViewIds.goods_title);
        // 用 tag key 67108864 给该视图打上布尔标记
        titleView.setTag(67108864, Boolean.TRUE);
        priceView = view.findViewById(ViewIds.goods_price);
        subtitleView = view.findViewById(ViewIds.goods_subtitle);

        FontUtils.applyFont(view.getContext(), titleView);
        FontUtils.applyFont(view.getContext(), subtitleView);
    }

    public void bind(GoodsModel model) {
        PriceTextHelper.bindPrice(titleView, subtitleView, priceView, model);
    }
}
