/*
 * Shows flash-sale product groups in a RecyclerView, optionally preceded by one header row that
 * shifts every group's adapter position by one. setItems replaces the group list and setHeaderView
 * adds the header. getItemViewType, getItemCount and onBindViewHolder all apply the same one-row
 * offset whenever a header is set. Tapping a group's image or row adds a FlashSaleFragment over
 * the activity, passing that group's index in the list. The activity given to the constructor must
 * be a FlashSaleActivity, because showProductGroup casts it.
 */
package com.mi.global.shop.flashsale;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.util.image.ImageLoader2;
import com.xiaomi.base.image.ImageOptions;
import com.xiaomi.base.utils.DisplayUtils;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import java.util.ArrayList;

public class FlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and convert dp to pixels, and, cast to FlashSaleActivity, to add the
     * product-group fragment.
     */
    private Activity activity;
    /**
     * The adapter's own list; setItems copies into it instead of keeping the caller's list.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.ProductGroup> items = new ArrayList<>();
    private View headerView;

    public FlashSaleAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null argument is ignored and the current groups stay shown; an empty list clears them.
     */
    public void setItems(ArrayList<FlashSaleOpenBuyInfoResult.ProductGroup> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Reports a new row at position 0, where the header is shown ahead of the groups.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    // View type 0 is the optional header, 1 is a product group.
    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FlashSaleViewHolder) {
            FlashSaleViewHolder viewHolder = (FlashSaleViewHolder) holder;
            // Maps the adapter position to a group index: with a header, position 3 shows group 2;
            // without one, position 3 shows group 3.
            final int index = headerView != null ? position - 1 : position;
            FlashSaleOpenBuyInfoResult.ProductGroup item = items.get(index);
            int margin = DisplayUtils.dpToPx(activity, 10.0F);
            // Only position 0 gets the 10dp top margin. With a header, position 0 is the header
            // holder and never reaches this code, so the margin only applies when there is no
            // header.
            int top = position == 0 ? margin : 0;
            // Holders are recycled, so every other row's margin is set back to 0 to clear one left
            // from position 0.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.layoutRoot.getLayoutParams();
            layoutParams.topMargin = top;
            viewHolder.layoutRoot.setLayoutParams(layoutParams);

            ImageOptions options = new ImageOptions().setPlaceholder(R.drawable.default_pic_small_inverse);
            options.setCornerRadius(margin);
            options.cacheInMemory = true;
            options.cacheOnDisk = true;
            // The picture comes from the group's first product. With no products, the image URI is
            // cleared so a recycled holder does not keep the previous group's picture.
            if (item.products != null && item.products.size() > 0) {
                ImageLoader2.load(item.products.get(0).imageUrl, viewHolder.itemImage);
            } else {
                viewHolder.itemImage.setImageURI((Uri) null);
            }
            viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is captured at bind time, so the tap opens the group this holder was
                    // last bound to.
                    showProductGroup(index);
                }
            });
            viewHolder.itemTitle.setText(item.title);
            // Without extendInfo, description and price are blanked for the same recycling reason
            // as the image.
            if (item.extendInfo != null) {
                FlashSaleOpenBuyInfoResult.ExtendInfo extend = item.extendInfo;
                viewHolder.itemDesc.setText(extend.desc);
                viewHolder.itemPrice.setText(extend.price);
            } else {
                viewHolder.itemDesc.setText("");
                viewHolder.itemPrice.setText("");
            }
            viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProductGroup(index);
                }
            });
        }
    }

    /**
     * Skipped when the activity is no longer alive. Otherwise each call adds a new fragment into
     * the product-list container, tagged with the fragment's simple class name, with the group
     * index under "group_position".
     */
    private void showProductGroup(int pos) {
        final FlashSaleActivity activity = (FlashSaleActivity) this.activity;
        if (FlashSaleActivity.isActivityAlive(activity)) {
            FlashSaleFragment fragment = new FlashSaleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_position", pos);
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_product_list_container, fragment, FlashSaleFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header holder always wraps the single headerView instance passed to setHeaderView.
        if (headerView != null && viewType == 0) {
            return new HeaderViewHolder(headerView);
        }

        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.flash_sale_procudt_item, viewGroup, false);
        return new FlashSaleViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, matching the position shift in
        // onBindViewHolder.
        if (headerView != null) {
            return items.size() + 1;
        }

        return items.size();
    }

    /**
     * Its fields are filled by the matching ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;

        @BindView(R.id.item_image)
        SimpleDraweeView itemImage;

        @BindView(R.id.item_title)
        CustomTextView itemTitle;

        @BindView(R.id.item_desc)
        CustomTextView itemDesc;

        @BindView(R.id.item_price)
        CustomTextView itemPrice;

        @BindView(R.id.item_price_origin)
        CustomTextView itemPriceOrigin;

        @BindView(R.id.learn_btn)
        CustomTextView learnBtn;

        FlashSaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
