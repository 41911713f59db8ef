/*
 * Fills the success screen's two-column recommendation grid with goods cells, each showing an
 * image, title, price and struck-through old price. FlashSaleProductSuccessAdapter creates one
 * instance per footer bind and hands over the goods through setData, which copies them into this
 * adapter's own list. A tap on the cart icon asks the host success activity to add the goods to
 * the cart. A tap on the root layout opens WebActivity with the goods' moLink as the url extra.
 */
package com.mi.global.shopcomponents.flashsale;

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
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import gif.ImageLoader;

public class FlashSaleProductSuccessFooterAdapter extends RecyclerView.Adapter {
    /**
     * Host activity. The cart tap casts it to FlashSaleSuccessActivity, so this adapter must be
     * built with that activity or the tap throws ClassCastException.
     */
    private Activity mActivity;
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> data = new ArrayList<>();

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCart;
        RelativeLayout layoutRoot;
        SimpleDraweeView swImg;
        CamphorTextView tvOldPrice;
        CamphorTextView tvPrice;
        CamphorTextView tvTitle;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public FlashSaleProductSuccessFooterAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Appends without clearing and ignores null. Unlike setData, it keeps the rows already shown.
     */
    public void addData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods) {
        if (goods != null) {
            this.data.addAll(goods);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast cannot fail because onCreateViewHolder returns only FooterViewHolder.
        onBindViewHolder((FooterViewHolder) viewHolder, position);
    }

    /**
     * Copies the goods instead of keeping the caller's list. A null list keeps the current rows
     * and skips the redraw.
     */
    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods) {
        if (goods != null) {
            this.data.clear();
            this.data.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public void onBindViewHolder(FooterViewHolder footerViewHolder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the size of
        // data.
        FlashSaleOpenBuyInfoResult.RecommandGood recommandGood = this.data.get(position);
        ImageLoader.display(recommandGood.image, footerViewHolder.swImg);
        footerViewHolder.tvOldPrice.getPaint().setAntiAlias(true);
        // strike through the old price
        footerViewHolder.tvOldPrice.getPaint().setFlags(footerViewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        footerViewHolder.tvOldPrice.setText(recommandGood.marketPrice);
        footerViewHolder.tvPrice.setText(recommandGood.price);
        footerViewHolder.tvTitle.setText(recommandGood.name);
        // Each bind replaces this listener, so a tap always uses the goods most recently bound to
        // this cell.
        footerViewHolder.ivCart.setOnClickListener(view -> {
            // Only null is checked here, and the cast below still requires the activity type.
            if (this.mActivity != null) {
                ((FlashSaleSuccessActivity) this.mActivity).addCartRequest(recommandGood.goodsId, "", System.currentTimeMillis());
            }
        });
        footerViewHolder.layoutRoot.setOnClickListener(view -> {
            // Passes moLink under the "url" key and starts a new WebActivity on each tap.
            Intent intent = new Intent(this.mActivity, WebActivity.class);
            intent.putExtra("url", recommandGood.moLink);
            this.mActivity.startActivity(intent);
        });
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same recommend item layout as the flash sale list footer, so both binding
        // classes expect the same six ids.
        return new FooterViewHolder(LayoutInflater.from(this.mActivity).inflate(LayoutIds.flashSaleRecommendItem, parent, false));
    }
}
