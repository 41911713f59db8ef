/*
 * Lists the products of an order's shipment tracking, showing each one's image and name. `setData`
 * replaces the adapter's list and refreshes every row. Tapping a row logs an analytics event and
 * opens an `OrderTraceDialog` built from the full list and the tapped position. In the POCO store,
 * text colors are changed once when each holder is created.
 */
package com.mi.global.shopcomponents.adapter.trace;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.newmodel.expresstrack.ExpressListProductInfo;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.dialog.OrderTraceDialog;

import app.image.glide.ImageLoaderFactory;
import app.image.glide.ImageOptions;

import java.util.ArrayList;

public class OrderTraceItemNewAdapter extends RecyclerView.Adapter<OrderTraceItemNewAdapter.TraceItemViewHolder> {

    static class TraceItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by `ButterKnife.bind` in the constructor, so they are null until
         * that call has run.
         */
        @BindView(7004)
        CustomTextView descriptionTv;

        @BindView(7031)
        ImageView productIv;

        @BindView(7036)
        View rootView;

        @BindView(7038)
        CustomTextView shippingTv;

        @BindView(7051)
        CustomTextView trackTimeTv;

        TraceItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // POCO store uses light text on a dark background
            if (ShopApp.isPOCOStore()) {
                // The colors are set only at holder creation, so a recycled holder keeps them
                // without any work in `onBindViewHolder`.
                this.shippingTv.setTextColor(ContextCompat.d(view.getContext(), ColorRes.white));
                this.descriptionTv.setTextColor(ContextCompat.d(view.getContext(), ColorRes.poco_color_BBBBBB));
                this.trackTimeTv.setTextColor(ContextCompat.d(view.getContext(), ColorRes.white));
            }
        }
    }

    private Context context;
    /**
     * The dialog is handed this same list object, not a copy of it.
     */
    private ArrayList<ExpressListProductInfo> items = new ArrayList<>();

    public OrderTraceItemNewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TraceItemViewHolder viewHolder, final int i) {
        ExpressListProductInfo expressListProductInfo = this.items.get(i);
        // Rows with a null or empty URL get no image request and show the placeholder instead. An
        // empty name clears the text.
        if (expressListProductInfo.image_url != null && !TextUtils.isEmpty(expressListProductInfo.image_url)) {
            ImageOptions imageOptions = new ImageOptions();
            // The loader shows the placeholder while the image loads.
            imageOptions.setPlaceholderRes(DrawableRes.default_pic_small_inverse);
            ImageLoaderFactory.getInstance().loadImage(expressListProductInfo.image_url, viewHolder.productIv, imageOptions);
        } else {
            viewHolder.productIv.setImageResource(DrawableRes.default_pic_small_inverse);
        }
        if (expressListProductInfo.product_name != null && !TextUtils.isEmpty(expressListProductInfo.product_name)) {
            viewHolder.descriptionTv.setText(expressListProductInfo.product_name);
        } else {
            viewHolder.descriptionTv.setText("");
        }
        // A new listener is set on every bind, so a recycled holder always opens the dialog for
        // the row it now shows.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the dialog is built, so it is recorded even if
                // creating the dialog fails.
                AnalyticsTracker.trackEvent("account_shipping_status_click", "orders");
                OrderTraceDialog.Builder builder = new OrderTraceDialog.Builder(OrderTraceItemNewAdapter.this.context);
                // The whole list and the tapped index are passed, rather than the single item, so
                // the dialog sees the position within the order.
                builder.setData(OrderTraceItemNewAdapter.this.items, i);
                builder.create().show();
            }
        });
    }

    @Override
    public TraceItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_* attributes on the row's root element are not applied.
        return new TraceItemViewHolder(LayoutInflater.from(this.context).inflate(LayoutResourceIds.order_trace_item, null, false));
    }

    public void setData(ArrayList<ExpressListProductInfo> arrayList) {
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (arrayList == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }
}
