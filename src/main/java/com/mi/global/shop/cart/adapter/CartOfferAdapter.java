/*
 * Shows the cart's list of price reductions, one row per CartReductionData with an icon, the
 * activity name and the reduced amount prefixed with a minus sign. getView inflates a fresh row
 * and stores a holder of its views as the row's tag. bindView reads that tag back to fill the row,
 * so it expects views made by getView. Only one view type exists.
 */
package com.mi.global.shop.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.cart.model.CartReductionData;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shopcomponents.widget.CustomTextView;

/**
 * 更多优惠列表
 */

public class CartOfferAdapter extends BaseListAdapter<CartReductionData> {


    public CartOfferAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(Context context, int position, CartReductionData data, ViewGroup parent) {
        // A new row is inflated on every call, using mContext from the base class rather than the
        // context argument.
        View parView = LayoutInflater.from(mContext).inflate(R.layout.cart_offeritem, parent, false);
        OfferViewHolder offerViewHolder = new OfferViewHolder();
        offerViewHolder.view = parView;
        offerViewHolder.title = parView.findViewById(R.id.offer_title);
        offerViewHolder.icon = parView.findViewById(R.id.sdv_offer_icon);
        offerViewHolder.money = parView.findViewById(R.id.tv_offers_money);
        // bindView relies on this tag to reach the row's views without searching again.
        parView.setTag(offerViewHolder);
        return parView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindView(View view, int position, CartReductionData data) {
        OfferViewHolder offerViewHolder = (OfferViewHolder) view.getTag();
        // With null data the row keeps whatever it already showed.
        if (data == null) {
            return;
        }
        ImageLoader2.load(data.activityImgUrl, offerViewHolder.icon);
        offerViewHolder.title.setText(data.actName);
        // The text is "-" followed by LocaleUtil's formatting of reduceMoney.
        String money = "-"+LocaleUtil.formatPrice(data.reduceMoney);
        offerViewHolder.money.setText(money);
    }

    @Override
    public int getViewTypeCount() {
        // This matches getItemViewType, which returns 0 for every position.
        return 1;
    }

    static class OfferViewHolder {
        View view;
        CustomTextView title;
        SimpleDraweeView icon;
        CustomTextView money;
    }
}
