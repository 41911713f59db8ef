/*
 * Drives the success list, which has at most two rows: a confirmation row with the product name,
 * an icon and a go-to-cart button, and a footer row with a two-column grid of recommended goods.
 * The row count comes from the recommend data, but the row type comes from whether a footer view
 * was set, so the activity sets both together. The footer row wraps the one view given to
 * setFooterView rather than inflating a new one.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart2.CartNavigator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import gif.ImageLoader;

public class PreOrderSuccessAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private String mProductName;
    /**
     * onCreateViewHolder depends on getItemViewType returning these two values.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_NORMAL = 1;
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> mRecommandData = new ArrayList<>();
    private View mFooterView;

    public PreOrderSuccessAdapter(Activity activity, String productName) {
        this.mActivity = activity;
        mProductName = productName;
    }

    @Override
    public int getItemCount() {
        // Null or empty recommend data gives one row. Three goods still give two rows, because all
        // of them sit inside the footer's grid.
        if (mRecommandData != null && mRecommandData.size() > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the confirmation row. A later position is the footer only when a
        // footer view exists.
        if (mFooterView != null && position != 0) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlashSaleViewHolder) {
            FlashSaleViewHolder topViewHolder = (FlashSaleViewHolder) holder;
            topViewHolder.tvProductName.setText(mProductName);
            ImageLoader.loadResource(DrawableIds.preOrderSuccessGif, topViewHolder.svGifIcon);
            topViewHolder.tvGoToCart.setOnClickListener(v -> CartNavigator.INSTANCE.openCart(mActivity,false));
        }else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each bind builds a new grid manager and a new footer adapter, so the grid shows
            // mRecommandData as it is at bind time.
            footerViewHolder.rcyRecommended.setLayoutManager(new GridLayoutManager(mActivity,2));
            PreOrderSuccessFooterAdapter footerAdapter = new PreOrderSuccessFooterAdapter(mActivity);
            footerAdapter.setData(mRecommandData);
            footerViewHolder.rcyRecommended.setAdapter(footerAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checks the footer view again, so a footer type with no footer view falls back to
        // inflating the confirmation row.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(mActivity).inflate(LayoutIds.preOrderSuccessItem, parent, false);
        return new FlashSaleViewHolder(view);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void setRecommandData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandData){
        // Stores the caller's list itself and calls no notify method, so it must be set before the
        // adapter is attached.
        mRecommandData = recommandData;
    }

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvGoToCart;
        SimpleDraweeView svGifIcon;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        CamphorTextView tvTitle;
        RecyclerView rcyRecommended;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
