/*
 * Feeds a RecyclerView with the recommended products shown in the cart, where each entry becomes
 * either a header row or a product card depending on the entry's viewType. setRecommendItems
 * replaces the held list and refreshes. getItemViewType picks the holder kind, onCreateViewHolder
 * inflates it and wires click listeners, and onBindViewHolder fills it and records an exposure
 * event. Clicks on a card go through trackAndOpenRecommend, which sends tracking events and opens
 * the product page in WebActivity with tracking parameters appended. The header's button leads
 * back to the main tab screen.
 */
package com.mi.global.shop.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.model.RecommendItemData;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.UrlHelper;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EasyTextView;
import com.mi.mistatistic.sdk.StatisticTracker;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class CartForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation and for starting activities; goToShopping only acts when this context is
     * an Activity.
     */
    private Context context;
    /**
     * Never null itself, but its entries may be null, and both binding and click handling skip
     * those entries.
     */
    private ArrayList<RecommendItemData> recommendItems = new ArrayList<>();

    static class ReviewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        SimpleDraweeView itemImage;
        @BindView(R.id.item_price)
        EasyTextView itemPrice;
        @BindView(R.id.item_title)
        CustomTextView itemTitle;

        ReviewViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cart_viewbtn)
        CustomTextView tvGoShopping;
        @BindView(R.id.tv_foryou)
        CustomTextView tvTitle;

        TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only a non-null entry with viewType 1 yields type 1, the header; null entries and every
        // other viewType fall back to the default type, which onCreateViewHolder turns into a
        // product card.
        return (this.recommendItems.get(position) == null || this.recommendItems.get(position).viewType != 1) ? super.getItemViewType(position) : 1;
    }

    public CartForYouAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and leaves the current items in place. Otherwise the elements are
     * copied into the held list, so later changes to the caller's list do not reach the adapter
     * until this method is called again.
     */
    public void setRecommendItems(ArrayList<RecommendItemData> items) {
        if (items != null) {
            this.recommendItems.clear();
            this.recommendItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ReviewViewHolder) {
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) viewHolder;
            RecommendItemData recommendItemData = this.recommendItems.get(position);
            if (recommendItemData == null) {
                return;
            }
            // Without an image URL any controller left from an earlier bind is cleared.
            if (!TextUtils.isEmpty(recommendItemData.imageUrl)) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(UrlHelper.ensureHttpPrefix(recommendItemData.imageUrl))).setAutoPlayAnimations(true).build();
                reviewViewHolder.itemImage.setController(controller);
            } else {
                reviewViewHolder.itemImage.setController(null);
            }
            reviewViewHolder.itemTitle.setText(recommendItemData.productName);
            // recommendType 0 shows just the formatted sale price. Any other value inserts that
            // price into the cart_recommend_from string resource. Both forms get a trailing space
            // and are passed along with the formatted market price.
            String priceText = recommendItemData.recommendType == 0 ? LocaleUtil.formatPrice(recommendItemData.salePrice) + " " : String.format(ShopApp.getInstance().getString(R.string.cart_recommend_from), LocaleUtil.formatPrice(recommendItemData.salePrice)) + " ";
            reviewViewHolder.itemPrice.setPrizeV2(priceText, LocaleUtil.formatPrice(recommendItemData.marketPrice), DensityUtil.dp2px(13.0f), true);
            // Without trackData the exposure is reported with an empty viewId and the page id
            // cart.
            String viewId = "";
            String pageId = "cart";
            if (recommendItemData.trackData != null) {
                viewId = recommendItemData.trackData.viewId;
                pageId = recommendItemData.trackData.pageId;
            }
            // Runs on each bind, so a card that scrolls out of view and back in is reported again.
            StatisticTracker.trackExposure(viewId, pageId);
        } else if (viewHolder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) viewHolder;
            ArrayList<RecommendItemData> items = this.recommendItems;
            // The title gets one visibility value when the list has more than one entry and the
            // other when it has one or none, so a list holding only the header entry gets the
            // second value.
            if (items == null || items.size() > 1) {
                topViewHolder.tvTitle.setVisibility(0);
            } else {
                topViewHolder.tvTitle.setVisibility(8);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 comes from getItemViewType for header entries; any other type builds a product
        // card.
        if (viewType == 1) {
            View topView = LayoutInflater.from(this.context).inflate(R.layout.item_cart_for_you_top, viewGroup, false);
            TopViewHolder topViewHolder = new TopViewHolder(topView);
            topViewHolder.tvGoShopping.setOnClickListener(clicked -> goToShopping(clicked));
            return topViewHolder;
        }
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.cart_for_you_item, viewGroup, false);
        ReviewViewHolder reviewViewHolder = new ReviewViewHolder(itemView);
        // The listeners capture the holder rather than a position, so the item is looked up at
        // click time and stays correct after recycling or list changes.
        reviewViewHolder.itemView.setOnClickListener(clicked -> onItemViewClick(reviewViewHolder, clicked));
        reviewViewHolder.itemImage.setOnClickListener(clicked -> onImageClick(reviewViewHolder, clicked));
        reviewViewHolder.itemTitle.setOnClickListener(clicked -> onTitleClick(reviewViewHolder, clicked));
        return reviewViewHolder;
    }

    /**
     * Only an Activity context can be finished; with any other context the click does nothing. The
     * current screen sets a result and finishes before the main tab screen is started with flags
     * and a change_tab extra of category.
     */
    private void goToShopping(View view) {
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            TrackUtils.track("go_shopping_click", "cart");
            activity.setResult(-1);
            activity.finish();
            Intent intent = new Intent(activity, MainTabActivity.class);
            intent.addFlags(67108864);
            intent.putExtra("change_tab", "category");
            activity.startActivity(intent);
        }
    }

    private void onItemViewClick(ReviewViewHolder reviewViewHolder, View view) {
        trackAndOpenRecommend(reviewViewHolder, 2);
    }

    private void onImageClick(ReviewViewHolder reviewViewHolder, View view) {
        trackAndOpenRecommend(reviewViewHolder, 0);
    }

    private void onTitleClick(ReviewViewHolder reviewViewHolder, View view) {
        trackAndOpenRecommend(reviewViewHolder, 1);
    }

    // clickType: 0 = image, 1 = title, anything else = whole item
    private void trackAndOpenRecommend(RecyclerView.ViewHolder viewHolder, int clickType) {
        // RecyclerView reports -1 (NO_POSITION) for a holder that has no current adapter position,
        // so such clicks are ignored.
        if (viewHolder.getAdapterPosition() != -1) {
            int adapterPosition = viewHolder.getAdapterPosition();
            RecommendItemData recommendItemData = this.recommendItems.get(adapterPosition);
            if (recommendItemData == null) {
                return;
            }
            String viewId = "";
            String pageId = "cart";
            if (recommendItemData.trackData != null) {
                viewId = recommendItemData.trackData.viewId;
                pageId = recommendItemData.trackData.pageId;
            }
            // Every click type records a view event when trackData exists. Image and title clicks
            // also send a named click event carrying the commodityId, while whole-item clicks send
            // none.
            if (clickType == 0) {
                if (recommendItemData.trackData != null) {
                    TrackUtils.trackView(viewId, pageId);
                }
                TrackUtils.track("recommend-product_image_click", "cart", "key", recommendItemData.commodityId);
            } else if (clickType != 1) {
                if (recommendItemData.trackData != null) {
                    TrackUtils.trackView(viewId, pageId);
                }
            } else {
                if (recommendItemData.trackData != null) {
                    TrackUtils.trackView(viewId, pageId);
                }
                TrackUtils.track("recommend-product_name_click", "cart", "key", recommendItemData.commodityId);
            }
            Intent intent = new Intent(this.context, WebActivity.class);
            // An empty jumpUrl falls back to the product URL built from commodityId; if that is
            // empty too, nothing is opened.
            String productUrl = TextUtils.isEmpty(recommendItemData.jumpUrl) ? ApiUrls.getProductUrl(recommendItemData.commodityId) : recommendItemData.jumpUrl;
            if (!TextUtils.isEmpty(productUrl)) {
                // Tracking parameters are added only when a viewId exists. For viewId v and page
                // cart, p becomes p?viewId=v&pageId=cart. p? becomes p?viewId=v&pageId=cart
                // because nothing follows the question mark. p?a=1 becomes
                // p?a=1&viewId=v&pageId=cart.
                if (!TextUtils.isEmpty(viewId)) {
                    if (!productUrl.contains("?") || productUrl.substring(productUrl.indexOf("?")).length() <= 1) {
                        if (!productUrl.contains("?")) {
                            productUrl = productUrl + "?viewId=" + viewId + "&pageId=" + pageId;
                        } else {
                            productUrl = productUrl + "viewId=" + viewId + "&pageId=" + pageId;
                        }
                    } else {
                        productUrl = productUrl + "&viewId=" + viewId + "&pageId=" + pageId;
                    }
                }
                intent.putExtra("url", productUrl);
                this.context.startActivity(intent);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.recommendItems.size();
    }
}
