/*
 * Shows a flash sale's recommended accessories as rows with image, title, price and a
 * struck-through old price. The host supplies the list through setItems. onCreateViewHolder
 * inflates a row that ButterKnife binds, and onBindViewHolder fills it from the item at that
 * position. Tapping the cart icon logs a tracking event and asks the PreOrderFragment to add the
 * goods; tapping the row opens the goods link in WebActivity. Both handlers cast the activity to
 * PreOrderActivity to read its flash-sale config for tracking.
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
import com.mi.global.shop.util.ShopConstants;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import java.util.ArrayList;

public class FlashSaleProductListFooterAdapter extends RecyclerView.Adapter<FlashSaleProductListFooterAdapter.FooterViewHolder> {

    /**
     * Must be a PreOrderActivity, since both click handlers cast it to read mFlashSaleData.
     */
    private Activity activity;
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> items;
    private PreOrderFragment fragment;

    public FlashSaleProductListFooterAdapter(Activity activity, PreOrderFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // The adapter owns this list; setItems copies entries into it instead of keeping the
        // caller's list.
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> data) {
        // A null argument is ignored and the current rows stay; an empty list clears every row.
        if (data == null) {
            return;
        }
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FooterViewHolder itemHolder = inflateViewHolder(parent, viewType);
        return itemHolder;
    }

    public void bindItem(FooterViewHolder holder, final int position) {
        final FlashSaleOpenBuyInfoResult.RecommandGood good = items.get(position);
        ImageLoader2.load(good.image, holder.swImg);
        holder.tvOldPrice.getPaint().setAntiAlias(true);
        // OR-ing the strike-through flag keeps the paint's other flags, and repeating it on a
        // recycled holder changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(good.marketPrice);
        holder.tvPrice.setText(good.price);
        holder.tvTitle.setText(good.name);

        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    // The same timestamp goes to tracking as trace_id and to addToCart, so the
                    // click event and the cart request carry one value.
                    long temp = System.currentTimeMillis();
                    TrackUtils.track(String.format("accessorycart_%s_click",good.goodsId),ShopConstants.TrackingConstants.flashPrefix + fragment.config.id,"trace_id",String.valueOf(temp),ShopConstants.TrackingConstants.flashPrefixCopy + ((PreOrderActivity)activity).mFlashSaleData.data.config);
                    fragment.addToCart(good.goodsId,"","",temp);
                }
            }
        });
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url",good.moLink);
                activity.startActivity(intent);
                // Both trace fields are empty here, so detail clicks are logged without a
                // trace_id.
                TrackUtils.track(String.format("accessorydetail_%s_click",good.goodsId),ShopConstants.TrackingConstants.flashPrefix + fragment.config.id,"","",ShopConstants.TrackingConstants.flashPrefixCopy + ((PreOrderActivity)activity).mFlashSaleData.data.config);
            }
        });
    }

    public FooterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; RecyclerView adds it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.flash_sale_product_list_footer_item, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
}
