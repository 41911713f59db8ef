/*
 * Binds the recommended products shown when a search finds nothing into a grid. Each row gets an
 * image, a name and a price, plus an old price and a rounded discount percentage when the market
 * price is higher than the price. Each bind logs a view event, and tapping a row opens WebActivity
 * on the item's url and logs a click event. Both events are keyed by the product_id query
 * parameter of that url. The constructor's context is used for colours, inflation and starting the
 * activity.
 */
package com.mi.global.shopcomponents.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.xiaomi.shopviews.model.item.DiscoverItem;

import imageloading.ImageLoader;
import imageloading.ImageOptions;

import java.util.List;

public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    private final Context context;
    private final List<DiscoverItem.ItemAction> items;

    /**
     * Static accessor to the adapter's context. The anonymous click listener below uses it to
     * build and start the intent.
     */
    public static final Context getContext(RecommendAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // The holder caches no child views, so every bind looks them up again in the row's
        // itemView.
        ImageView productImgIv = (ImageView) holder.itemView.findViewById(IdRes.iv_product_picture);
        TextView productNameTv = (TextView) holder.itemView.findViewById(IdRes.tv_product_name);
        TextView productPriceTv = (TextView) holder.itemView.findViewById(IdRes.tv_product_price);
        // The colour is set on every bind because a recycled row keeps whatever colour it was
        // given last.
        boolean isPoco = ShopApp.isPOCOStore();
        if (isPoco) {
            productPriceTv.setTextColor(ContextCompat.getColor(context, ColorRes.poco_color_FF4241));
        } else {
            productPriceTv.setTextColor(ContextCompat.getColor(context, ColorRes.orange_red));
        }
        TextView productOldPriceTv = (TextView) holder.itemView.findViewById(IdRes.tv_product_old_price);
        TextView productDiscountTv = (TextView) holder.itemView.findViewById(IdRes.tv_product_discount);

        // A null list yields a null item. Every field read below checks for that, so such a row
        // binds with null text and the placeholder image.
        DiscoverItem.ItemAction item = items != null ? items.get(position) : null;
        String redirectUrl = item != null && item.url != null ? item.url : "";
        // productId is null when the url has no product_id parameter. A url ending in
        // ?product_id=42 gives "42", which is sent with both analytics events.
        final String productId = Uri.parse(redirectUrl).getQueryParameter("product_id");
        ImageLoader loader = ImageLoader.getInstance();
        ImageOptions options = new ImageOptions();
        options.setPlaceholder(DrawableRes.default_pic_small_inverse);
        loader.displayImage(item != null ? item.imageUrl : null, productImgIv, options);
        productNameTv.setText(item != null ? item.name : null);
        String sellPrice = item != null ? item.price : null;
        productPriceTv.setText(LocaleUtils.formatPrice(sellPrice));
        // Prices must be numeric strings, and null or empty counts as 0. Any other text makes
        // Double.parseDouble throw NumberFormatException.
        final double productPrice = !TextUtils.isEmpty(sellPrice) ? Double.parseDouble(sellPrice) : 0;

        String oldPrice = item != null ? item.marketPrice : null;
        // Example: a market price of "100" and a price of "80" gives (100 - 80) / 100 * 100 = 20,
        // shown as "-20%". Math.rint rounds halves to even, so 12.5 shows as 12. A market price of
        // 0, or one not above the price, takes the else branch.
        final double oldPriceDouble = !TextUtils.isEmpty(oldPrice) ? Double.parseDouble(oldPrice) : 0;
        if (oldPriceDouble != 0 && oldPriceDouble > productPrice) {
            productOldPriceTv.setText(LocaleUtils.formatPrice(item != null ? item.marketPrice : null));
            TextPaint oldPricePaint = productOldPriceTv.getPaint();
            // This flag is ORed into the old price's paint here and masked out in the else branch,
            // because recycled rows keep their paint between binds.
            oldPricePaint.setFlags(oldPricePaint.getFlags() | 16);
            productDiscountTv.setVisibility(View.VISIBLE);
            int discount = (int) Math.rint((oldPriceDouble - productPrice) / oldPriceDouble * 100);
            productDiscountTv.setText("-" + discount + "%");
        } else {
            productOldPriceTv.setText("");
            productOldPriceTv.getPaint().setFlags(productOldPriceTv.getPaint().getFlags() & ~16);
            productDiscountTv.setVisibility(View.GONE);
        }
        // Final copy of the item, captured by the click listener so the click uses the item this
        // row was bound to.
        final DiscoverItem.ItemAction clickedItem = item;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(getContext(RecommendAdapter.this), WebActivity.class);
                // The extra intent flag is added only when the stored context is not an Activity.
                if (!(getContext(RecommendAdapter.this) instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                intent.putExtra("url", clickedItem != null ? clickedItem.url : null);
                getContext(RecommendAdapter.this).startActivity(intent);
                AnalyticsTracker.trackEvent("searchnullrecommend_click", "searchnullrecommend", productId, clickedItem != null ? clickedItem.trackValue : null);
            }
        });

        // Fires on every bind, so a row scrolled out and back in logs another view event.
        AnalyticsTracker.trackEvent("searchnullrecommend_view", "searchnullrecommend", productId, item != null ? item.trackValue : null);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResourceIds.search_item_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to index into it.
        return items != null ? items.size() : 0;
    }

    /**
     * The wildcard list is cast to the element type and stored as given. Rows read from it at bind
     * time.
     */
    public RecommendAdapter(Context context, List<? extends DiscoverItem.ItemAction> items) {
        super();
        this.context = context;
        this.items = (List<DiscoverItem.ItemAction>) items;
    }

    /**
     * Holds nothing beyond itemView. Child views are found in onBindViewHolder.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        public RecommendViewHolder(View view) {
            super(view);
        }
    }
}
