/*
 * Shows the cart's money summary row: the subtotal, an optional promotion discount line and an
 * optional saved-money line. The constructor looks up the views once. bind fills them from a
 * CartMoneyData each time the row is displayed and shows or hides each optional container.
 */
package com.mi.global.shop.cart.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.ShopResources;
import com.mi.global.shop.cart.model.CartMoneyData;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;

public final class CartMoneyViewHolder extends RecyclerView.ViewHolder {

    private final CustomTextView subtotalView;
    private final CustomTextView promoteView;
    private final RelativeLayout promoteContainer;
    private final RelativeLayout saveMoneyContainer;
    private final CustomTextView saveMoneyView;

    public CartMoneyViewHolder(View itemView) {
        super(itemView);
        subtotalView = itemView.findViewById(ShopResources.ViewIds.cart_subtotal);
        promoteView = itemView.findViewById(ShopResources.ViewIds.cart_promote);
        promoteContainer = itemView.findViewById(ShopResources.ViewIds.promote_container);
        saveMoneyContainer = itemView.findViewById(ShopResources.ViewIds.save_money_container);
        saveMoneyView = itemView.findViewById(ShopResources.ViewIds.tv_save_money);
    }

    public final void bind(CartMoneyData data) {

        subtotalView.setText(LocaleUtil.translate(data.getProductMoney_txt()));

        // The discount line appears only when the text is non-empty and parses to a number above
        // zero. For example, "12.5" shows "-" plus the translated text and "0" hides the line.
        // Non-numeric text makes Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(data.getActivityDiscountMoney_txt()) && (data.getActivityDiscountMoney_txt() != null ? Float.parseFloat(data.getActivityDiscountMoney_txt()) : 0) > 0) {
            promoteContainer.setVisibility(View.VISIBLE);
            promoteView.setText(String.format("-%s", LocaleUtil.translate(data.getActivityDiscountMoney_txt())));
        } else {
            // The else branches must set GONE explicitly because RecyclerView reuses view holders,
            // which could otherwise keep an earlier row's visibility.
            promoteContainer.setVisibility(View.GONE);
        }
        // Both the text and the numeric amount are checked, and a null amount counts as 0, which
        // hides the line.
        if (!TextUtils.isEmpty(data.getSaveMoney_txt()) && (data.getSaveMoney() != null ? data.getSaveMoney() : 0f) > 0) {
            saveMoneyContainer.setVisibility(View.VISIBLE);
            String saveMoneyTxt = LocaleUtil.translate(data.getSaveMoney_txt());
            // The translated amount becomes the format argument of the localized save_money_text
            // string.
            saveMoneyView.setText(String.format(itemView.getContext().getString(R.string.save_money_text), saveMoneyTxt));
            // The tracking event fires on every bind that shows the line, including each rebind of
            // the same row.
            TrackUtils.track("save_view", "cart");
        } else {
            saveMoneyContainer.setVisibility(View.GONE);
        }
    }
}
