/*
 * Adapter for the success screen's list, which has at most two rows. The first is a success row
 * with the product name, an icon and a go-to-cart link. The second, shown only when a footer view
 * is set and recommendations are non-empty, is a footer row hosting a two-column grid of
 * recommended goods. getItemCount decides whether that second row exists, while getItemViewType
 * marks any non-first row as the footer when a footer view is set. The footer row reuses the
 * single footer view passed in, and each bind gives its grid a fresh PreOrderSuccessFooterAdapter.
 */
package com.mi.global.shop.preorder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.widget.CustomTextView;

import java.util.ArrayList;

public class PreOrderSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private String productName;
    private View footerView;

    /**
     * Replaced by reference in setRecommendedGoods; while it stays this empty list, the adapter
     * shows only the success row.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommendedGoods = new ArrayList<>();

    public PreOrderSuccessAdapter(Activity activity, String name) {
        this.activity = activity;
        productName = name;
    }

    public void setRecommendedGoods(ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods) {
        // Keeps the caller's list itself, not a copy, and makes no notify call; the footer grid
        // reads it on its next bind.
        this.recommendedGoods = goods;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    // 0 is the footer type, 1 the success item type
    @Override
    public int getItemViewType(int position) {
        // Example with a footer and two goods: getItemCount is 2, position 0 gives type 1 (success
        // row) and position 1 gives type 0 (footer). Without a footer view, every position gives
        // type 1.
        if (footerView != null && position != 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlashSaleViewHolder) {
            FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) holder;
            flashSaleViewHolder.tvProductName.setText(productName);
            ImageLoader2.load(R.drawable.flash_sale_succes_icon, flashSaleViewHolder.svGifIcon);
            flashSaleViewHolder.tvGoToCart.setOnClickListener(this::goToCart);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A new two-column layout manager and a new footer adapter are built each time this
            // row binds, and the current goods are copied into the grid.
            footerViewHolder.rcyRecommended.setLayoutManager(new GridLayoutManager(activity, 2));
            PreOrderSuccessFooterAdapter footerAdapter = new PreOrderSuccessFooterAdapter(activity);
            footerAdapter.setRecommendedGoods(recommendedGoods);
            footerViewHolder.rcyRecommended.setAdapter(footerAdapter);
        }
    }

    private void goToCart(View view) {
        Intent toCart = new Intent(activity, ShoppingCartActivityV2.class);
        // Starts the cart as a plain activity, unlike PreOrderSuccessActivity.startCartActivity,
        // which asks for a result.
        activity.startActivity(toCart);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 without a footer view falls back to the success layout.
        if (footerView != null && viewType == 0) {
            return new FooterViewHolder(footerView);
        } else {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_pre_order_success, parent, false);
            return new FlashSaleViewHolder(inflate);
        }
    }

    @Override
    public int getItemCount() {
        // The success row is always counted; the footer row is added only for a non-null,
        // non-empty goods list, so a footer view with no goods never appears.
        int count = 1;
        if (recommendedGoods != null && recommendedGoods.size() > 0) {
            count++;
        }
        return count;
    }

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_go_to_cart)
        TextView tvGoToCart;
        @BindView(R.id.sv_gif_icon)
        SimpleDraweeView svGifIcon;

        FlashSaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomTextView tvTitle;
        @BindView(R.id.rcy_recommended)
        RecyclerView rcyRecommended;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
