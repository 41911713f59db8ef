/*
 * Shows cart items in a RecyclerView, one row each with image, name and a quantity prefixed with
 * "x", and opens a web page for an item when its image or name is tapped. onCreateViewHolder
 * inflates a row and attaches both click listeners once per holder, and onBindViewHolder fills
 * that row for a position. The listeners look the item up by the holder's adapter position at
 * click time, so a recycled holder opens the item it shows now. Opening, tracking and path
 * recording happen only when the context is a ShoppingCartActivityV2.
 */
package com.mi.global.shop.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.ResourceIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.cart.model.CartItemData;
import com.mi.global.shop.ui.ViewPathTracker;
import com.mi.global.shop.util.ShopUrlUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists cart items with image, name and quantity; tapping the image or name opens the item page.
 */
public final class BatchListAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows; taps on a row do nothing unless this is a ShoppingCartActivityV2.
     */
    private final Context context;
    private final ArrayList<CartItemData> items;
    /**
     * When non-empty, this is appended to each tracking key as "<commodityId>_<productId>".
     */
    private final String productId;

    public BatchListAdapter(Context context, ArrayList<CartItemData> items, String pId) {
        this.items = items;
        this.context = context;
        this.productId = pId;
    }

    /**
     * The viewType argument is ignored because every row uses item_batch_list. Listeners are set
     * here, not in bindViewHolder, so each holder gets them only once however often it is rebound.
     */
    public BatchViewHolder inflateViewHolder(ViewGroup parent, int i){
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_list, parent, false);
        final BatchViewHolder holder = new BatchViewHolder(view);
        // An image tap passes code 0, which selects the image-click tracking event in
        // openItemPage.
        holder.getImage().setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // -1 is RecyclerView.NO_POSITION, returned while the holder has no adapter
                // position; without this check items.get(-1) would throw.
                if (holder.getAdapterPosition() != -1) {
                    CartItemData item = BatchListAdapter.this.items.get(holder.getAdapterPosition());
                    openItemPage(item, 0);
                }
            }
        }));
        // A name tap passes code 1, which selects the name-click tracking event.
        holder.getTitleView().setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (holder.getAdapterPosition() != -1) {
                    CartItemData item = BatchListAdapter.this.items.get(holder.getAdapterPosition());
                    openItemPage(item, 1);
                }
            }
        }));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BatchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds nothing when the list is null or empty. A null imgUrl clears the image.
     */
    public void bindViewHolder(final BatchViewHolder holder, int position) {
        // The position must lie inside items when the list is not empty, or get throws.
        Collection<CartItemData> itemCollection = this.items;
        boolean empty;
        if (itemCollection != null && !itemCollection.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        if (!empty) {
            String url = items.get(position).imgUrl;
            if (url != null) {
                ImageLoader2.load(url, holder.getImage());
            } else {
                // Clearing the image keeps a recycled row from showing the previous item's
                // picture.
                holder.getImage().setImageURI((String) null);
            }

            holder.getTitleView().setText(items.get(position).name);
            // For example, num 3 gives "x3".
            String num = "x" + items.get(position).num;
            holder.getNumView().setText(num);
        }
    }

    /**
     * Picks the page URL from jumpUrl if it is non-empty, else from commodityId. If both are empty
     * it returns before tracking, path recording or starting anything.
     */
    private final void openItemPage(CartItemData item, int code) {
        if (item == null) {
            return;
        }

        if (this.context instanceof ShoppingCartActivityV2) {
            Intent intent = new Intent(this.context, WebActivity.class);
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                intent.putExtra("url", item.jumpUrl);
            } else {
                if (TextUtils.isEmpty(item.commodityId)) {
                    return;
                }

                String commodityId = item.commodityId;
                intent.putExtra("url", ShopUrlUtil.getCommodityUrl(commodityId));
            }
            // For example, with getType "A" an image tap tracks "A-list_product_image_click" and a
            // name tap tracks "A-list_product_name_click".
            String trackKey = code == 0 ? item.getType + "-list_product_image_click" : item.getType + "-list_product_name_click";
            if (!TextUtils.isEmpty(productId)) {
                TrackUtils.trackEvent(trackKey, "cart", "key", item.commodityId + "_" + productId);
            } else {
                TrackUtils.trackEvent(trackKey, "cart", "key", item.commodityId);
            }

            // The path is recorded before the web page starts, with the item's itemId as its id.
            ViewPathTracker.appendPath(ShoppingCartActivityV2.class.getSimpleName(), "name=" + ShoppingCartActivityV2.class.getSimpleName() + "&id=" + item.itemId);
            // The web page is started for a result with request code 23, so the answer returns to
            // this ShoppingCartActivityV2's onActivityResult.
            intent.putExtra("cart_webview", true);
            ((ShoppingCartActivityV2) this.context).startActivityForResult(intent, 23);
        }
    }

    /**
     * Looks up its three views once, in the constructor, so later binds only read the fields.
     */
    public static final class BatchViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final CustomTextView titleView;
        private final CustomTextView numView;

        public BatchViewHolder(View itemView) {
            super(itemView);
            // item_batch_list must contain these ResourceIds.ViewIds ids; if one is missing its
            // field is null and binding that row throws.
            SimpleDraweeView imageView = (SimpleDraweeView)itemView.findViewById(ResourceIds.ViewIds.sdv_batch_item_img);
            this.image = imageView;
            CustomTextView textView = (CustomTextView)this.itemView.findViewById(ResourceIds.ViewIds.tv_batch_item_title);
            this.titleView = textView;
            textView = (CustomTextView)this.itemView.findViewById(ResourceIds.ViewIds.tv_batch_item_num);
            this.numView = textView;
        }

        public final SimpleDraweeView getImage() {
            return this.image;
        }

        public final CustomTextView getTitleView() {
            return this.titleView;
        }

        public final CustomTextView getNumView() {
            return this.numView;
        }
    }
}
