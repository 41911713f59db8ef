/*
 * Shows ExpressListProductInfo entries in a RecyclerView with one row per entry and no cap, and
 * opens an OrderTraceDialog over the whole list when a row is tapped, logging a tracking event
 * first. setItems copies the caller's list into the adapter's own list and refreshes.
 * onCreateViewHolder inflates a row whose views ButterKnife binds. onBindViewHolder sets the
 * product image and name for that position, falling back to a placeholder image and empty text.
 */
package com.mi.global.shop.adapter.trace;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.newmodel.expresstrack.ExpressListProductInfo;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.dialog.OrderTraceDialog;
import com.xiaomi.base.imageloader.ImageLoader2;
import com.xiaomi.base.imageloader.ImageOptions;

import java.util.ArrayList;

public class OrderTraceItemNewAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy; it is changed only through setItems and is never null.
     */
    private ArrayList<ExpressListProductInfo> items = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TraceItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public OrderTraceItemNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the rows as they are, while an empty list clears them.
     */
    public void setItems(ArrayList<ExpressListProductInfo> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Both branches of each check set the image or the text, so a recycled holder never keeps the
     * previous row's product.
     */
    public void bindItem(TraceItemViewHolder holder, final int position) {
        ExpressListProductInfo productInfo = items.get(position);
        if (productInfo.image_url != null && !TextUtils.isEmpty(productInfo.image_url)) {
            // The placeholder is only requested through the loader when a url is present. With an
            // empty url the placeholder is set directly.
            ImageOptions imageOptions = new ImageOptions().setDefaultImage(R.drawable.default_pic_small_inverse);
            ImageLoader2.getInstance().loadImage(productInfo.image_url, holder.productIv, imageOptions);
        } else {
            holder.productIv.setImageResource(R.drawable.default_pic_small_inverse);
        }

        if (productInfo.product_name != null && !TextUtils.isEmpty(productInfo.product_name)) {
            holder.descriptionTv.setText(productInfo.product_name);
        } else {
            // Clearing is needed because holders are reused across positions.
            holder.descriptionTv.setText("");
        }

        // Each bind replaces the previous listener, so the captured position always matches the
        // row being shown.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged on every tap, before the dialog is built.
                TrackUtils.trackEvent("account_shipping_status_click", "orders");
                OrderTraceDialog orderTraceDialog =
                        new OrderTraceDialog.Builder(context).setOrders(items, position).create();
                orderTraceDialog.show();
            }
        });
    }

    public TraceItemViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, so all rows share one layout, inflated without a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.order_trace_item, null, false);
        return new TraceItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Every item gets its own row.
        return items.size();
    }

    static class TraceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_root_view)
        View rootView;
        @BindView(R.id.id_product_iv)
        ImageView productIv;
        @BindView(R.id.id_shipping_tv)
        CustomTextView shippingTv;
        @BindView(R.id.id_description_tv)
        CustomTextView descriptionTv;
        @BindView(R.id.id_track_time_tv)
        CustomTextView trackTimeTv;

        TraceItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
