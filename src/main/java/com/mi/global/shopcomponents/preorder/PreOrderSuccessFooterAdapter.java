/*
 * Feeds the recommended-goods grid in the success screen's footer; each cell shows an image, a
 * name, a price and a struck-through old price. Tapping the cart icon asks the hosting
 * PreOrderSuccessActivity to add that good to the cart. Tapping anywhere else on the cell opens
 * the good's moLink in WebActivity. Items are copied into the adapter's own list, so later changes
 * to the caller's list do not appear until setData or addData runs again.
 */
package com.mi.global.shopcomponents.preorder;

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

public class PreOrderSuccessFooterAdapter extends RecyclerView.Adapter<PreOrderSuccessFooterAdapter.FooterViewHolder> {

    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> data = new ArrayList<>();
    private Activity mActivity;

    public PreOrderSuccessFooterAdapter(Activity activity){
        mActivity = activity;
    }

    /**
     * Appends to the existing items. A null list is ignored and leaves the grid unchanged.
     */
    public void addData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> list) {
        if (list == null) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> list) {
        if (list == null) {
            return;
        }

        // Replaces the items rather than appending, so setting two goods after three leaves two
        // cells.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FooterViewHolder viewHolder, int position) {
        final FlashSaleOpenBuyInfoResult.RecommandGood info = data.get(position);
        ImageLoader.loadUrl(info.image, viewHolder.swImg);
        viewHolder.tvOldPrice.getPaint().setAntiAlias(true);
        // The strike-through flag is OR-ed into the existing flags on every bind. There is only
        // one cell type, so a recycled cell never needs the strike cleared.
        viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // setting strike through
        viewHolder.tvOldPrice.setText(info.marketPrice);

        viewHolder.tvPrice.setText(info.price);
        viewHolder.tvTitle.setText(info.name);
        // The cast requires the adapter's activity to be a PreOrderSuccessActivity. The click time
        // becomes the request start time, and the refer page is empty.
        viewHolder.ivCart.setOnClickListener(v -> {
            if (mActivity != null) {
                long startTime = System.currentTimeMillis();
                ((PreOrderSuccessActivity) mActivity).addCartRequest(info.goodsId, "", startTime);
            }
        });
        viewHolder.layoutRoot.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("url", info.moLink);
            mActivity.startActivity(intent);
        });
    }

    @Override
    public PreOrderSuccessFooterAdapter.FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(LayoutIds.preOrderRecommendItem, parent, false);
        return new FooterViewHolder(view);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView swImg;
        CamphorTextView tvTitle;
        CamphorTextView tvPrice;
        CamphorTextView tvOldPrice;
        ImageView ivCart;

        RelativeLayout layoutRoot;

        FooterViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
