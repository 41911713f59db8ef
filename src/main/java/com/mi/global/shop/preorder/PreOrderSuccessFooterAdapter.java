/*
 * Adapter for the recommended-goods grid in the success screen's footer. It keeps its own copy of
 * the goods list, creates one card per good and binds the image, prices and name from the good at
 * that position. Tapping the cart icon records a tracking event and asks the hosting
 * PreOrderSuccessActivity to add the good to the cart. Tapping anywhere else on the card opens the
 * good's URL in WebActivity.
 */
package com.mi.global.shop.preorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import java.util.ArrayList;

public class PreOrderSuccessFooterAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Owned by this adapter: setRecommendedGoods copies into it, so later changes to the caller's
     * list do not change the rows shown.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommendedGoods = new ArrayList<>();

    public PreOrderSuccessFooterAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRecommendedGoods(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods) {
        // A null list is ignored and the previous rows stay; an empty list clears them.
        if (goods == null) {
            return;
        }
        this.recommendedGoods.clear();
        this.recommendedGoods.addAll(goods);
        // Makes an adapter already attached to a RecyclerView redraw after the copy.
        notifyDataSetChanged();
    }

    public void bindItem(FooterViewHolder holder, int position) {
        FlashSaleOpenBuyInfoResult.RecommandGood recommandGood = recommendedGoods.get(position);
        ImageLoader2.load(recommandGood.imageUrl, holder.swImg);
        holder.tvOldPrice.getPaint().setAntiAlias(true);
        // The strike-through flag is OR-ed into the existing paint flags, so rebinding a recycled
        // holder keeps its other flags and leaves the strike set.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(recommandGood.marketPrice);
        holder.tvPrice.setText(recommandGood.price);
        holder.tvTitle.setText(recommandGood.name);
        // Both lambdas capture the good for this position, and each bind replaces a recycled
        // holder's earlier listeners.
        holder.ivCart.setOnClickListener(view -> addToCart(recommandGood, view));
        holder.layoutRoot.setOnClickListener(view -> openProductPage(recommandGood, view));
    }

    private void addToCart(FlashSaleOpenBuyInfoResult.RecommandGood recommandGood, View view) {
        // Does nothing when no activity was given. Otherwise the activity must be a
        // PreOrderSuccessActivity, because it is cast to one to reach addCartRequest, and an empty
        // localCode is passed, so fromType stays empty.
        if (activity != null) {
            // The same millisecond timestamp goes to the tracking event and to the cart request,
            // tying the two together.
            long traceId = System.currentTimeMillis();
            TrackUtils.track("pre_order_success_footer_cart_click", "PreOrderSuccessActivity", "trace_id", String.valueOf(traceId));
            ((PreOrderSuccessActivity) activity).addCartRequest(recommandGood.goodsId, "", traceId);
        }
    }

    private void openProductPage(FlashSaleOpenBuyInfoResult.RecommandGood item, View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The good's url is passed as the "url" extra.
        intent.putExtra("url", item.url);
        activity.startActivity(intent);
    }

    public FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same card layout.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.flash_sale_product_list_footer_item, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recommendedGoods.size();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sw_img)
        SimpleDraweeView swImg;
        @BindView(R.id.tv_title)
        com.mi.global.shop.widget.CustomTextView tvTitle;
        @BindView(R.id.tv_price)
        com.mi.global.shop.widget.CustomTextView tvPrice;
        @BindView(R.id.tv_old_price)
        CustomTextView tvOldPrice;
        @BindView(R.id.iv_cart)
        ImageView ivCart;
        @BindView(R.id.layout_root)
        RelativeLayout layoutRoot;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FooterViewHolder.
        bindItem((FooterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }
}
