/*
 * Binds one goods item's text area. The constructor finds the title, subtitle, badge, price,
 * original-price and button views under the info root once, and bind fills them from a GoodsModel.
 * Title and subtitle are parsed as HTML, and prices go through PriceTextHelper with the primary
 * colour. The button is filled with the primary colour and its text uses the second.
 */
package com.xiaomi.shopviews.widget.hdhorizontalrecyclergoods;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.base.utils.DensityUtils;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.utils.PriceTextHelper;
import com.xiaomi.shopviews.widget.ViewIds;

/**
 * 商品信息区域 标题 副标题 价格区域
 */
public class GoodsInfoHolder {

    private View root;
    private TextView titleView;//商品标题
    private TextView subtitle;//商品副标题
    private TextView badgeView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView buyButton;//立即购买按钮

    public GoodsInfoHolder(View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        // Every later lookup is scoped to root, so the info root must exist in the item layout or
        // the next line throws a NullPointerException.
        root = itemView.findViewById(ViewIds.infoRoot);
        titleView = (TextView) root.findViewById(ViewIds.title);
        subtitle = (TextView) root.findViewById(ViewIds.subtitle);
        badgeView = (TextView) root.findViewById(ViewIds.badge);
        badgeView.setTag(67108864, Boolean.TRUE);
        originalPriceView = (TextView) root.findViewById(ViewIds.originalPrice);
        priceView = (TextView) root.findViewById(ViewIds.price);
        buyButton = (TextView) root.findViewById(ViewIds.buyButton);
        // Keeps the info area at least 114 dp tall even when the title and subtitle are short.
        root.setMinimumHeight(DensityUtils.dpToPx(itemView.getContext(), 114));
    }

    public void bind(GoodsModel itemBean, int primaryColor, int secondColor) {
        // The title is cleared rather than left alone because the holder is reused for other items
        // and would otherwise keep the previous title.
        if (!TextUtils.isEmpty(itemBean.title)) {
            titleView.setText(Html.fromHtml(itemBean.title));
        } else {
            titleView.setText("");
        }
        if (TextUtils.isEmpty(itemBean.subtitle)) {
            // INVISIBLE, not GONE, keeps the subtitle's space in the layout.
            subtitle.setVisibility(View.INVISIBLE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(Html.fromHtml(itemBean.subtitle));
        }
        //价格区域
        PriceTextHelper.bindPricesColored(badgeView, priceView, originalPriceView, itemBean, primaryColor);
        //立即购买按钮
        GradientDrawable background = (GradientDrawable) buyButton.getBackground();
        if (background != null) {
            // mutate() gives this button its own drawable state, so setting the colour does not
            // change other views that use the same background resource.
            background = (GradientDrawable) background.mutate();
            background.setColor(primaryColor);
            buyButton.setBackgroundDrawable(background);
        }
        buyButton.setTextColor(secondColor);
        // Falls back to a fixed label when the model supplies no button text.
        if (!TextUtils.isEmpty(itemBean.buttonText)) {
            buyButton.setText(itemBean.buttonText);
        } else {
            buyButton.setText("立即购买");
        }
    }


}
