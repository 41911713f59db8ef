/*
 * RecyclerView adapter that shows recommended goods, each with an image, current price,
 * struck-through market price and name. Callers fill the list through setData, which replaces it,
 * or addData, which appends; both ignore null and refresh the whole list. Tapping the cart icon
 * passes the good's id and the current time to the owning PreOrderFragment's addCartRequest.
 * Tapping the row opens WebActivity on the good's link.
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
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult.RecommandGood;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import gif.ImageLoader;

public class FlashSaleProductListFooterAdapter extends RecyclerView.Adapter<FlashSaleProductListFooterAdapter.FooterViewHolder> {
    private Activity mActivity;
    /**
     * Backing list owned by the adapter. Incoming lists are copied in with addAll, so later
     * changes to the caller's list do not appear until the next set or add.
     */
    private ArrayList<RecommandGood> data = new ArrayList<>();
    private PreOrderFragment mPreOrderFragment;

    public FlashSaleProductListFooterAdapter(Activity activity, PreOrderFragment fragment) {
        mActivity = activity;
        mPreOrderFragment = fragment;
    }

    /**
     * Appends without removing duplicates, so passing the same batch twice shows each good twice.
     */
    public void addData(ArrayList<RecommandGood> newData) {
        if (newData == null) {
            return;
        }
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null leaves the current rows in place instead of clearing them; an empty list does clear
     * them.
     */
    public void setData(ArrayList<RecommandGood> newData) {
        if (newData == null) {
            return;
        }
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {
        final RecommandGood recommandGood = data.get(position);
        ImageLoader.loadImage(recommandGood.image, holder.swImg);
        //绘制删除线
        holder.tvOldPrice.getPaint().setAntiAlias(true);
        // OR-ing in the strike-through bit keeps the paint's other flags, and repeating it on a
        // recycled holder changes nothing.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.setText(recommandGood.marketPrice);
        holder.tvPrice.setText(recommandGood.price);
        holder.tvTitle.setText(recommandGood.name);

        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may be null; the cart tap then does nothing.
                if (mPreOrderFragment != null) {
                    long timeStamp = System.currentTimeMillis();
                    // Timestamp is the tap time in milliseconds, passed along with two empty
                    // strings.
                    mPreOrderFragment.addCartRequest(recommandGood.goodsId, "", "", timeStamp);
                }
            }
        });

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the good's link in WebActivity under the "url" extra.
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url", recommandGood.moLink);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the item itself while still applying the
        // parent's layout params.
        View viewItem = LayoutInflater.from(mActivity).inflate(LayoutIds.itemFlashSaleFooter, parent, false);
        return new FooterViewHolder(viewItem);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView swImg;
        CamphorTextView tvTitle;
        CamphorTextView tvPrice;
        CamphorTextView tvOldPrice;
        ImageView ivCart;
        RelativeLayout layoutRoot;

        FooterViewHolder(View itemView) {
            super(itemView);
            // Fills the six view fields through the matching binding class; the Unbinder returned
            // by bind is discarded, so the fields stay set.
            ButterKnife.bind(this, itemView);
        }
    }
}
