/*
 * Feeds the RecyclerView on the empty-cart screen: an optional header row with a "go shopping"
 * button, followed by cards for recommended products. setData replaces the adapter's own list, and
 * getItemViewType marks an item as the header when its own view type equals EMPTY_CART_HEADER.
 * onCreateViewHolder attaches click listeners once per holder, and onBindViewHolder fills each
 * card with its background colour, discount, image, title, energy labels, price, exposure tracking
 * and accessibility text. Clicks on a card's image, title or body go through openProduct, which
 * builds the product URL and opens WebActivity. The go-shopping click closes the host activity and
 * routes to the main tab.
 */
package com.mi.global.shopcomponents.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.AccessibilityHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.CartAnalyticsUtils;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.cart.model.RecommendItemData;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.EasyTextView;
import com.xiaomi.adapter.layout.EnergyLabelLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

import com.mi.global.shopcomponents.util.AnalyticsTracker;

import router.RouterManager;

import java.util.ArrayList;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

import pricing.format.PriceFormatter;

public class EmptyCartRecommendAdapter extends RecyclerView.Adapter {
    /**
     * An item is shown as the header only when its getViewType returns this value; every other
     * item uses the default type from super, which is 0.
     */
    private static final int EMPTY_CART_HEADER = 1;
    /**
     * Never null: setData copies new items into this list rather than replacing it, and getItems
     * hands out this same list.
     */
    private ArrayList<RecommendItemData> items = new ArrayList<>();
    private Context context;

    public EmptyCartRecommendAdapter(Context context) {
        this.context = context;
    }

    private void bindEnergyLabelsIfPresent(ReviewViewHolder holder, RecommendItemData item) {
        // With no energy data the labels stay GONE, as onBindViewHolder left them.
        if (holder != null && item != null && item.getEnergy() != null && item.getEnergy().size() > 0) {
            layoutEnergyLabels(holder, item);
        }
    }

    // Places the energy labels under the title and moves the price below them
    private void layoutEnergyLabels(ReviewViewHolder holder, RecommendItemData item) {
        holder.energyLabels.setVisibility(View.VISIBLE);
        holder.energyLabels.setEnergyLabelWithData(item.getEnergy());
        // The copy constructor takes only width and height from the current params, so the rules
        // added here are the only ones the labels get.
        RelativeLayout.LayoutParams energyLabelsLayoutParams = new RelativeLayout.LayoutParams(holder.energyLabels.getLayoutParams());
        energyLabelsLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, holder.itemTitle.getId());
        energyLabelsLayoutParams.addRule(RelativeLayout.BELOW, holder.itemTitle.getId());
        holder.energyLabels.setLayoutParams(energyLabelsLayoutParams);
        RelativeLayout.LayoutParams itemPriceLp = new RelativeLayout.LayoutParams(holder.itemPrice.getLayoutParams());
        itemPriceLp.addRule(RelativeLayout.BELOW, holder.energyLabels.getId());
        itemPriceLp.addRule(RelativeLayout.ALIGN_LEFT, holder.itemTitle.getId());
        // Gives the price a 20dp bottom margin, converted to pixels, below the labels.
        itemPriceLp.bottomMargin = DensityUtil.dpToPx(20.0F);
        holder.itemPrice.setLayoutParams(itemPriceLp);
    }

    private void onGoShoppingClick(TopViewHolder holder, View view) {
        // Only an Activity context can be finished and used for navigation, so with any other
        // context the click does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The cart screen closes with RESULT_OK before the router opens the main tab on its
            // category page, with CLEAR_TOP so an existing main screen is brought forward.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            RouterManager.getInstance().build("/home/mainTab")
                    .withString("change_tab", "category")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(activity);

            // Logs the click with the button's current text as the element title; the
            // CartAnalyticsUtils call below logs it a second time.
            OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                    .setEventType("click")
                    .setRefSource("8")
                    .setSourceTag("4")
                    .setIndex(1)
                    .setSourceKey("3892")
                    .setElementName("go_shopping")
                    .setLink("category")
                    .setModulePos("0")
                    .setPage("null_cart")
                    .setElementTitle(holder.tvGoShopping.getText().toString())
                    .setPageClass("ShoppingCartActivityV2")
                    .build());

            CartAnalyticsUtils.Companion.trackGoShoppingClick(holder.tvGoShopping.getText().toString());
        }
    }

    /**
     * Each click target passes its own code to openProduct: image 0, title 1, card body 2.
     */
    private void onItemContainerClick(ReviewViewHolder holder, View view) {
        openProduct(holder, 2);
    }

    private void onItemImageClick(ReviewViewHolder holder, View view) {
        openProduct(holder, 0);
    }

    private void onItemTitleClick(ReviewViewHolder holder, View view) {
        openProduct(holder, 1);
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * EmptyCartRecommendAdapter$ReviewViewHolder_ViewBinding.
     */
    static class ReviewViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView itemImage;
        CamphorTextView itemTitle;
        EasyTextView itemPrice;
        TextView discountView;
        RelativeLayout rootView;
        EnergyLabelLayout energyLabels;

        ReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {

        CamphorTextView tvGoShopping;
        CamphorTextView tvTitle;

        TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getItemCount() {
        // Guards against a null list, although setData never sets one.
        return items != null ? items.size() : 0;
    }

    public int getItemViewType(int position) {
        // A null item is not treated as the header.
        if (items.get(position) != null && items.get(position).getViewType() == EMPTY_CART_HEADER) {
            return EMPTY_CART_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Under a StaggeredGridLayoutManager only position 0 spans every column, which assumes the
        // header is first; reset on each bind so a recycled view does not stay full width.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(position == 0);
        }

        if (holder instanceof ReviewViewHolder) {
            ReviewViewHolder mHolder = (ReviewViewHolder) holder;
            final RecommendItemData item = items.get(position);

            // The cast expects the card root's background to be a GradientDrawable; the colour is
            // set on every bind so recycled cards lose the previous item's colour.
            GradientDrawable discountLabelBg = (GradientDrawable) ((ReviewViewHolder) holder).rootView.getBackground();
            try {
                // Color.parseColor throws on a string it cannot parse; the catch below swallows
                // that and the background keeps whatever colour it had.
                if (!TextUtils.isEmpty(item.getBg_color())) {
                    discountLabelBg.setColor(Color.parseColor(item.getBg_color()));
                } else {
                    discountLabelBg.setColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The discount badge appears only when a discount text exists and PriceFormatter is
            // not supported; INVISIBLE keeps its space so card layouts stay aligned. The content
            // description removes every "-", so "-20%" is read as "20%".
            if (!TextUtils.isEmpty(item.getDiscount_old()) && !PriceFormatter.INSTANCE.isSupported()) {
                ((ReviewViewHolder) holder).discountView.setVisibility(View.VISIBLE);
                ((ReviewViewHolder) holder).discountView.setText(item.getDiscount_old());
                ((ReviewViewHolder) holder).discountView.setContentDescription(item.getDiscount_old().replace("-", ""));
            } else {
                ((ReviewViewHolder) holder).discountView.setVisibility(View.INVISIBLE);
            }

            // The URL gets a scheme added through UrlUtils before it is parsed, and animated
            // images play automatically.
            if (!TextUtils.isEmpty(item.getLocation())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(UrlUtils.ensureHttpScheme(item.getLocation())))
                        .setAutoPlayAnimations(true)
                        .build();
                ((ReviewViewHolder) holder).itemImage.setController(controller);
            }
            ((ReviewViewHolder) holder).itemTitle.setText(item.getName());
            mHolder.itemImage.setContentDescription(item.getName());
            // Hidden on every bind so a recycled card does not show the previous item's labels;
            // the next call shows them again if this item has any.
            mHolder.energyLabels.setVisibility(View.GONE);
            bindEnergyLabelsIfPresent(mHolder, item);

            // A two-price display is used only when the trimmed sale and original price texts
            // differ and a discount text exists. For example "999" against "1299" with discount
            // "-23%" calls setPrizeV2 with a 13dp size; equal texts, or no discount, show just the
            // sale price.
            if (!TextUtils.equals(item.getSale_price_txt().trim(), item.getOrigin_price_txt().trim()) && !TextUtils.isEmpty(item.getDiscount_old())) {
                ((ReviewViewHolder) holder).itemPrice.setPrizeV2(item.getSale_price_txt(), item.getOrigin_price_txt(), DensityUtil.dpToPx(13.0F), true);
            } else {
                ((ReviewViewHolder) holder).itemPrice.setText(item.getSale_price_txt());
            }
            // Fires on every bind, so scrolling a card back into view logs its exposure again.
            AnalyticsTracker.trackEvent("expose", item.getPage_id(), "view_id", item.getView_id());
            // A new delegate per bind makes accessibility services announce the item's name for
            // the whole card.
            ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setContentDescription(item.getName());
                }
            });
        } else if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // The title is hidden when the list holds one item or none, which leaves nothing under
            // the header.
            if (items != null && items.size() <= 1) {
                topViewHolder.tvTitle.setVisibility(View.GONE);
            } else {
                topViewHolder.tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners are attached once at creation and look up the item through the holder's
        // position when clicked, so they stay correct after the holder is recycled.
        if (viewType == EMPTY_CART_HEADER) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.empty_cart_top_item, parent, false);
            TopViewHolder topViewHolder = new TopViewHolder(view);
            topViewHolder.tvGoShopping.setOnClickListener(v -> {
                onGoShoppingClick(topViewHolder, v);
            });
            // Makes accessibility services present the go-shopping text as a button.
            topViewHolder.tvGoShopping.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
            return topViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.empty_cart_recommend_item, parent, false);
            ReviewViewHolder holder = new ReviewViewHolder(view);
            holder.itemView.setOnClickListener(v -> {
                onItemContainerClick(holder, v);
            });
            holder.itemImage.setOnClickListener(v -> {
                onItemImageClick(holder, v);
            });
            holder.itemTitle.setOnClickListener(v -> {
                onItemTitleClick(holder, v);
            });
            return holder;
        }
    }

    private void openProduct(RecyclerView.ViewHolder holder, int type) {
        // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or an update is
        // pending, and then the click is ignored.
        if (holder.getAdapterPosition() != -1) {
            int adapterPosition = holder.getAdapterPosition();
            RecommendItemData itemData = items.get(adapterPosition);
            String viewId = itemData.getView_id();
            String pageId = itemData.getPage_id();
            Intent intent = new Intent(context, WebActivity.class);
            String url;
            // A non-empty go_to_url takes priority; otherwise the product detail URL is built from
            // the commodity id.
            if (TextUtils.isEmpty(itemData.getGo_to_url())) {
                url = ConnectionHelper.getProductDetailUrl(String.valueOf(itemData.getCommodity_id()));
            } else {
                url = itemData.getGo_to_url();
            }
            // Without a URL there is no navigation and no click tracking.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Append the view and page ids to the url's query
            if (!TextUtils.isEmpty(viewId)) {
                // There are three cases. "p?s=1" has a query, so the ids go after "&". "p" has no
                // "?", so "?" is added first. "p?" ends at the "?", so the ids follow it directly.
                // With viewId v1 and pageId p2, "p?s=1" becomes "p?s=1&viewId=v1&pageId=p2".
                if (url.contains("?") && url.substring(url.indexOf("?")).length() > 1) {
                    url += "&viewId=" + viewId + "&pageId=" + pageId;
                } else if (!url.contains("?")) {
                    url += "?viewId=" + viewId + "&pageId=" + pageId;
                } else {
                    url += "viewId=" + viewId + "&pageId=" + pageId;
                }
            }

            // The final URL goes to WebActivity under the "url" key.
            intent.putExtra("url", url);
            context.startActivity(intent);
            // Click tracking runs only when the adapter's context is ShoppingCartActivityV2.
            if (context instanceof ShoppingCartActivityV2) {
                ((ShoppingCartActivityV2) context).productEventTrack("click", itemData, "3894", false);
            }
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must notify the adapter.
     */
    public ArrayList getItems() {
        return items;
    }

    public void setData(ArrayList items) {
        // A null argument is ignored and the current items stay; otherwise the contents are
        // replaced in place and the whole list is redrawn.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
