/*
 * Lists the flash sale success screen as one row showing the product name, an animated icon and a
 * cart link. A second row holding the footer view is added when recommended goods exist. The
 * footer row fills a nested two-column grid with those goods through a new
 * FlashSaleProductSuccessFooterAdapter. setFooterView and setRecommandData only store their values
 * and request no redraw, so they take effect on the next layout or notify.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cart2.CartNavigator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import gif.ImageLoader;

public class FlashSaleProductSuccessAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemViewType and checked again in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_NORMAL = 1;
    private Activity mActivity;
    /**
     * One view shared by the footer holder. While it is null, no footer type is ever produced.
     */
    private View mFooterView;
    private String mProductName;
    /**
     * setRecommandData can set this to null, and getItemCount treats null like an empty list.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> mRecommandData = new ArrayList<>();

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView svGifIcon;
        TextView tvGoToCart;
        TextView tvProductName;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rcyRecommended;
        CamphorTextView tvTitle;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public FlashSaleProductSuccessAdapter(Activity activity, String productName) {
        this.mActivity = activity;
        this.mProductName = productName;
    }

    @Override
    public int getItemCount() {
        ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandData = this.mRecommandData;
        // One row for the success item, plus one when any recommendation exists. A null or empty
        // list gives 1, and a list of 4 goods gives 2.
        return (recommandData == null || recommandData.size() <= 0) ? 1 : 2;
    }

    // position 0 is the success item, any later position is the footer when one is set
    @Override
    public int getItemViewType(int position) {
        // If no footer view is set, every position uses TYPE_NORMAL, the success layout.
        if (this.mFooterView == null || position == 0) {
            return TYPE_NORMAL;
        }
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class, not the position, picks the branch. Position 1 without a footer view
        // is therefore bound as a second success row.
        if (viewHolder instanceof FlashSaleViewHolder) {
            FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) viewHolder;
            flashSaleViewHolder.tvProductName.setText(this.mProductName);
            ImageLoader.displayGif(DrawableIds.gifIcon, flashSaleViewHolder.svGifIcon);
            // Each bind replaces this listener. The cart opens from mActivity with false as the
            // second argument.
            flashSaleViewHolder.tvGoToCart.setOnClickListener(view -> CartNavigator.INSTANCE.openCart(this.mActivity, false));
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            // A new layout manager and a new nested adapter are made on each bind, and the nested
            // adapter copies mRecommandData. The grid shows the list as it was at bind time. A
            // null list is ignored by setData, which leaves the grid empty.
            footerViewHolder.rcyRecommended.setLayoutManager(new GridLayoutManager(this.mActivity, 2));
            FlashSaleProductSuccessFooterAdapter flashSaleProductSuccessFooterAdapter = new FlashSaleProductSuccessFooterAdapter(this.mActivity);
            flashSaleProductSuccessFooterAdapter.setData(this.mRecommandData);
            footerViewHolder.rcyRecommended.setAdapter(flashSaleProductSuccessFooterAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View footerView = this.mFooterView;
        // TYPE_FOOTER reuses the single view given to setFooterView and does not inflate one.
        // Every other type gets a newly inflated success item.
        if (footerView == null || viewType != TYPE_FOOTER) {
            return new FlashSaleViewHolder(LayoutInflater.from(this.mActivity).inflate(LayoutIds.flashSaleSuccessItem, parent, false));
        }
        return new FooterViewHolder(footerView);
    }

    /**
     * getItemViewType and onCreateViewHolder read this directly, so it must be set before
     * RecyclerView first asks for view types.
     */
    public void setFooterView(View view) {
        this.mFooterView = view;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list alter
     * getItemCount.
     */
    public void setRecommandData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandData) {
        this.mRecommandData = recommandData;
    }
}
