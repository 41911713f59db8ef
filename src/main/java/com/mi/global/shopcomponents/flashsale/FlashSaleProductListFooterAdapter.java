/*
 * Shows recommended goods in a RecyclerView, each row with an image, title, price and
 * struck-through old price. Callers fill the one backing list through setData, which replaces its
 * contents, or addData, which appends, and both redraw the whole list. Each bound row sends taps
 * on its cart icon to the flash sale fragment's addCartRequest with the goodsId. Taps on the row
 * root open WebActivity with the goods' moLink.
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

public class FlashSaleProductListFooterAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    /**
     * May be null, and then the cart tap does nothing. The row tap needs only mActivity.
     */
    private FlashSaleFragment mFlashSaleFragment;
    /**
     * The list is never reassigned, so setData and addData change it in place. It starts empty, so
     * the count is zero until data arrives.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> data = new ArrayList<>();

    /**
     * Its six view fields are filled by the matching _ViewBinding class when ButterKnife.bind runs
     * in the constructor. Every holder must be built from a view that contains those ids.
     */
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

    public FlashSaleProductListFooterAdapter(Activity activity, FlashSaleFragment flashSaleFragment) {
        this.mActivity = activity;
        this.mFlashSaleFragment = flashSaleFragment;
    }

    /**
     * A null list is ignored with no redraw. Duplicates are kept, so adding the same 3 goods twice
     * shows 6 rows.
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
        // RecyclerView calls this general overload, and it forwards to the typed one below. The
        // cast holds because onCreateViewHolder only returns FooterViewHolder.
        onBindViewHolder((FooterViewHolder) viewHolder, position);
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter. A
     * null list leaves the old rows in place.
     */
    public void setData(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods) {
        if (goods != null) {
            this.data.clear();
            this.data.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public void onBindViewHolder(FooterViewHolder footerViewHolder, int position) {
        FlashSaleOpenBuyInfoResult.RecommandGood recommandGood = this.data.get(position);
        ImageLoader.display(recommandGood.image, footerViewHolder.swImg);
        // The strike-through flag is OR-ed in on every bind, so setting it again on a recycled
        // holder has no further effect.
        footerViewHolder.tvOldPrice.getPaint().setAntiAlias(true);
        // strike through the old price
        footerViewHolder.tvOldPrice.getPaint().setFlags(footerViewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        footerViewHolder.tvOldPrice.setText(recommandGood.marketPrice);
        footerViewHolder.tvPrice.setText(recommandGood.price);
        footerViewHolder.tvTitle.setText(recommandGood.name);
        // Each bind sets a new listener that replaces the old one, so a recycled holder never acts
        // on goods it showed earlier.
        footerViewHolder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FlashSaleProductListFooterAdapter.this.mFlashSaleFragment != null) {
                    // Each tap sends a new request stamped with the current time in milliseconds.
                    FlashSaleProductListFooterAdapter.this.mFlashSaleFragment.addCartRequest(recommandGood.goodsId, "", "", System.currentTimeMillis());
                }
            }
        });
        footerViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlashSaleProductListFooterAdapter.this.mActivity, WebActivity.class);
                intent.putExtra("url", recommandGood.moLink);
                FlashSaleProductListFooterAdapter.this.mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so RecyclerView can attach the view itself.
        // viewType is ignored because there is only one row type.
        return new FooterViewHolder(LayoutInflater.from(this.mActivity).inflate(LayoutIds.flashSaleRecommendItem, parent, false));
    }
}
