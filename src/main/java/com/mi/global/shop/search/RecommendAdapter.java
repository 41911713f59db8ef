/*
 * Lists recommended products on the search results page as cards that show an image, title and
 * price and, when the product is discounted, a struck-through original price with a rounded
 * percentage badge. A click on a card opens the item's goToUrl in WebActivity. Every bind sends a
 * view event and every click sends a click event, each with the product_id query parameter of that
 * URL and the item's viewId. Holders keep no view references, so bindItem looks up the child views
 * again on each bind.
 */
package com.mi.global.shop.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.xiaomi.base.image.ImageLoader2;
import com.xiaomi.base.image.ImageOptions;
import com.xiaomi.shopviews.model.item.ShopItem;

import java.util.List;

/**
 * 搜索结果页的搜索推荐列表
 */
public final class RecommendAdapter extends RecyclerView.Adapter {

    /**
     * Held as given, not copied, so changes to the caller's list show on the next bind; a null
     * list makes the adapter report zero items.
     */
    private final List<ShopItem.AssemblyInfo> items;
    private final Context context;

    public RecommendAdapter(final Context context, final List<? extends ShopItem.AssemblyInfo> items) {
        super();
        this.context = context;
        // The unchecked cast lets a list of any AssemblyInfo subtype be stored as a list of the
        // base type; the adapter only reads from it.
        this.items = (List<ShopItem.AssemblyInfo>) items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindItem((RecommendAdapter.RecommendViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return (RecyclerView.ViewHolder) createItemHolder(parent, viewType);
    }

    public RecommendAdapter.RecommendViewHolder createItemHolder(final ViewGroup parent, final int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the item view
        // itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.search_item_recommend, parent, false);
        return new RecommendAdapter.RecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bindItem(final RecommendAdapter.RecommendViewHolder viewHolder, final int position) {
        final ImageView productImageIv = (ImageView) viewHolder.itemView.findViewById(ViewIds.Id.iv_product_picture);
        final CustomTextView productNameTv = (CustomTextView) viewHolder.itemView.findViewById(ViewIds.Id.tv_product_name);
        final CustomTextView productPriceTv = (CustomTextView) viewHolder.itemView.findViewById(ViewIds.Id.tv_product_price);
        final CustomTextView productOldPriceTv = (CustomTextView) viewHolder.itemView.findViewById(ViewIds.Id.tv_product_old_price);
        final CustomTextView productDiscountTv = (CustomTextView) viewHolder.itemView.findViewById(ViewIds.Id.tv_product_discount);

        final ShopItem.AssemblyInfo clickInfo = items != null ? items.get(position) : null;
        // The product id comes from the product_id query parameter of goToUrl and is used only by
        // the two tracking events below.
        final String productId = Uri.parse(clickInfo != null && clickInfo.goToUrl != null ? clickInfo.goToUrl : "").getQueryParameter("product_id");
        ImageLoader2.getInstance().loadImage(clickInfo != null ? clickInfo.imageUrl : null, productImageIv, new ImageOptions().setPlaceholder(R.drawable.default_pic_small_inverse));

        productNameTv.setText(clickInfo != null ? clickInfo.title : null);

        productPriceTv.setText(LocaleUtil.formatPrice(clickInfo != null ? clickInfo.price : null));
        // Prices arrive as strings and are parsed here only to decide on the discount; a missing
        // price or original price counts as 0.0.
        final double price = clickInfo != null && clickInfo.price != null ? Double.parseDouble(clickInfo.price) : 0.0;
        final double oldPrice = clickInfo != null && clickInfo.originPrice != null ? Double.parseDouble(clickInfo.originPrice) : 0.0;
        // For example, originPrice 100 and price 80 take this branch, while equal prices or a
        // missing originPrice take the else branch.
        if (oldPrice != 0d && oldPrice > price) {//判断原价大于当前价，设置旧价格显示，中划线，折扣
            productOldPriceTv.setText(LocaleUtil.formatPrice(clickInfo != null ? clickInfo.originPrice : null));
            final TextPaint paint = productOldPriceTv.getPaint();
            // Strike-through is added to the existing paint flags.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productDiscountTv.setVisibility(View.VISIBLE);
            // Discount is the saving as a share of the original price, rounded to a whole percent:
            // (100 - 80) / 100 * 100 = 20 gives "-20%"; Math.rint sends halves to the even
            // integer, so 12.5 becomes 12.
            int value = (int)Math.rint((oldPrice - price) / oldPrice * 100);
            productDiscountTv.setText("-" + value + "%");
        } else {
            // Clearing the text and hiding the badge resets a recycled card that earlier showed a
            // discount.
            productOldPriceTv.setText("");
            productDiscountTv.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Intent intent = new Intent(context, WebActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("url", clickInfo != null ? clickInfo.goToUrl : null);
                context.startActivity(intent);
                TrackUtils.trackProductEvent("searchnullrecommend_click", "searchnullrecommend", productId, clickInfo != null ? clickInfo.viewId : null);
            }
        });
        // Sent on every bind, so a card scrolled back into view is reported again.
        TrackUtils.trackProductEvent("searchnullrecommend_view", "searchnullrecommend", productId, clickInfo != null ? clickInfo.viewId : null);
    }

    /**
     * Plain holder with no fields; bindItem finds the child views each time.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        public RecommendViewHolder(View view) {
            super(view);
        }
    }
}
