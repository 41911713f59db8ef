/*
 * Feeds a RecyclerView in which position 0 is a header banner image and every later position is a
 * product card built from the matching entry in items. The row count is the list size, and product
 * cards read items.get(position) directly, so the entry at index 0 is counted but only stands in
 * for the header row. Each bind sets the card's margins, texts, price styling and background, and
 * registers the item's view id with StatsLogger. A tap opens WebActivity on the item's link,
 * reports the click through the owning activity and tags the view for StatsLogger.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendItem;
import com.mi.global.shopcomponents.util.StatsLogger;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;
import com.xiaomi.base.imageloader.DisplayOption;
import com.xiaomi.base.imageloader.ImageLoaderHolder;

import java.util.List;

public class FeatureRecommendAdapter extends RecyclerView.Adapter {
    private FeatureRecommendActivity activity;
    private List<FeatureRecommendItem> items;

    /**
     * Final URL for the header banner; when null the header image is not loaded at all.
     */
    private final String headerImageUrl;

    public FeatureRecommendAdapter(FeatureRecommendActivity activity, List<FeatureRecommendItem> items, String headerImageUrl) {
        this.activity = activity;
        this.items = items;
        this.headerImageUrl = headerImageUrl;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so not even the header is shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and 1 every product row; onCreateViewHolder relies on these same
        // two values.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            DisplayOption displayOption = new DisplayOption();
            displayOption.setPlaceholderRes(DrawableRes.image_placeholder).setErrorRes(DrawableRes.image_placeholder);
            // Returning here skips the loader, so the header ImageView keeps whatever drawable it
            // already had and the placeholder option is never applied.
            if (headerImageUrl == null) {
                return;
            }
            ImageLoaderHolder.getLoader().loadImage(UrlUtils.ensureHttpScheme(headerImageUrl),
                    ((HeaderViewHolder) holder).image, displayOption);
        } else if (holder instanceof ProductViewHolder) {

            // Margins are rewritten on every bind because recycled holders carry over the layout
            // params of their previous position.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = DensityUtils.dp2px(15F);
            layoutParams.leftMargin = DensityUtils.dp2px(15F);
            // The first product row (position 1) gets a 20dp top gap below the header, and every
            // other row gets 15dp.
            if (position == 1) {
                layoutParams.topMargin = DensityUtils.dp2px(20F);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(15F);
            }
            // Only the last position gets a 20dp bottom margin; the others are reset to 0 so a
            // recycled last-row view does not keep the extra gap.
            if (position == items.size() - 1) {
                layoutParams.bottomMargin = DensityUtils.dp2px(20F);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);

            DisplayOption displayOption = new DisplayOption();
            displayOption.setPlaceholderRes(DrawableRes.image_placeholder).setErrorRes(DrawableRes.image_placeholder);

            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title.
            if (!TextUtils.isEmpty(items.get(position).title)) {
                ((ProductViewHolder) holder).title.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).title.setText(items.get(position).title);
            } else {
                ((ProductViewHolder) holder).title.setVisibility(View.GONE);
            }

            // A null image URL skips loading and shows the placeholder.
            if (items.get(position).imgUrl != null) {
                ImageLoaderHolder.getLoader().loadImage(UrlUtils.ensureHttpScheme(items.get(position).imgUrl), ((ProductViewHolder) holder).image,
                        displayOption);
            } else {
                ((ProductViewHolder) holder).image.setImageResource(DrawableRes.image_placeholder);
            }

            // With a discount, the original price is shown and struck through by OR-ing
            // STRIKE_THRU_TEXT_FLAG into the existing paint flags, so rebinding sets the same bit
            // again without clearing others. Without one, both discount and original price are
            // hidden, and the current price is set in both branches.
            if (!TextUtils.isEmpty(items.get(position).discount)) {
                ((ProductViewHolder) holder).discount.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).discount.setText(items.get(position).discount);
                ((ProductViewHolder) holder).price.setText(items.get(position).price);
                ((ProductViewHolder) holder).originPrice.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).originPrice.setText(items.get(position).originPrice);
                ((ProductViewHolder) holder).originPrice.getPaint().setAntiAlias(true);//设置抗锯齿
                ((ProductViewHolder) holder).originPrice.getPaint().setFlags(((ProductViewHolder) holder).originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            } else {
                ((ProductViewHolder) holder).discount.setVisibility(View.GONE);
                ((ProductViewHolder) holder).originPrice.setVisibility(View.GONE);
                ((ProductViewHolder) holder).price.setText(items.get(position).price);
            }
            // The selling point is hidden when null or empty, the same rule as the title.
            if (!TextUtils.isEmpty(items.get(position).sellingPoint)) {
                ((ProductViewHolder) holder).sellingPoint.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).sellingPoint.setText(items.get(position).sellingPoint);
            } else {
                ((ProductViewHolder) holder).sellingPoint.setVisibility(View.GONE);
            }

            // The first three product rows (positions 1, 2 and 3) get the top-rank background;
            // passing 0 removes it from every other row, which recycled views need.
            if (position == 1 || position == 2 || position == 3) {
                ((ProductViewHolder) holder).container.setBackgroundResource(DrawableRes.top_rank_item_bg);
            } else {
                ((ProductViewHolder) holder).container.setBackgroundResource(0);
            }

            ((ProductViewHolder) holder).itemView.setOnClickListener(
                    view -> onItemClicked(position, view));

            // The alias is set on each bind, so rebinding the same item repeats the call with the
            // same viewId.
            StatsLogger.setAlias(items.get(position).viewId,"topselection");

        }
    }

    /**
     * Opens the web page only when goToUrl is non-null, while the StatsLogger tag is set on every
     * tap. The tracked index is position - 1 because the header occupies position 0, so position 1
     * reports index 0.
     */
    private void onItemClicked(int position, View view) {
        if (items.get(position).goToUrl != null) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", UrlUtils.ensureHttpScheme(items.get(position).goToUrl));
            activity.startActivity(intent);
            activity.productEventTrack("click",position - 1,"2315");
        }
        StatsLogger.setTag(items.get(position).viewId,"topselection");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 inflates a product card.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutRes.feature_recommend_header, parent, false);
            return new HeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.feature_recommend_item, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Holds the header banner image looked up once when the holder is created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        HeaderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.header_image);
        }
    }

    /**
     * Caches the card's child views when the holder is created so that each bind reuses them
     * instead of searching the view tree again.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ConstraintLayout container;
        ImageView badgeIcon;
        CustomTextView title,sellingPoint;
        CustomTextView price;
        CustomTextView originPrice;
        CustomTextView discount;
        CustomTextView extraText;

        ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.product_image);
            container = itemView.findViewById(IdRes.product_container);
            badgeIcon = itemView.findViewById(IdRes.badge_icon);
            title = itemView.findViewById(IdRes.product_title);
            sellingPoint = itemView.findViewById(IdRes.product_selling_point);
            price = itemView.findViewById(IdRes.product_price);
            originPrice = itemView.findViewById(IdRes.product_origin_price);
            discount = itemView.findViewById(IdRes.product_discount);
            ConstraintLayout extraContainer = itemView.findViewById(IdRes.extra_container);
            SimpleDraweeView mediaView = itemView.findViewById(IdRes.media_view);
            extraText = itemView.findViewById(IdRes.extra_text);
        }
    }
}
