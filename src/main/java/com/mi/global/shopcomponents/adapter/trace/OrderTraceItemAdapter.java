/*
 * Feeds up to two product rows of express tracking into a RecyclerView and opens the full tracking
 * dialog when a row is tapped. setData copies the given products into the adapter's own list, and
 * getItemCount caps how many of them are shown. onBindViewHolder fills each holder and hands the
 * whole list, plus the tapped position, to OrderTraceDialog.Builder.
 */
package com.mi.global.shopcomponents.adapter.trace;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.newmodel.expresstrack.ExpressListProductInfo;
import com.mi.global.shopcomponents.widget.dialog.OrderTraceDialog;
import com.xiaomi.elementcell.font.CamphorTextView;

import image.ImageLoader;

import java.util.ArrayList;

public class OrderTraceItemAdapter extends RecyclerView.Adapter<OrderTraceItemAdapter.TraceItemViewHolder> {

    /**
     * Owned by the adapter, and also handed by reference to the dialog builder on each tap.
     */
    private ArrayList<ExpressListProductInfo> items = new ArrayList<>();
    private Context context;

    public OrderTraceItemAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(TraceItemViewHolder holder, final int position) {
        final ExpressListProductInfo info = items.get(position);
        // An empty or missing image URL or name leaves that view as it is rather than clearing it.
        if (info.image_url != null && !TextUtils.isEmpty(info.image_url)) {
            ImageLoader.getInstance().loadImage(info.image_url, holder.productIv);
        }
        if (info.product_name != null && !TextUtils.isEmpty(info.product_name)) {
            holder.descriptionTv.setText(info.product_name);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the dialog opens on that
                // product's page but still pages through every item, not just the two shown.
                new OrderTraceDialog.Builder(context).setItems(items, position).build().show();
            }
        });
    }

    @Override
    public TraceItemViewHolder onCreateViewHolder (ViewGroup parent, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(LayoutIds.order_trace_item, null, false);
        return new TraceItemViewHolder(itemView);
    }

    /**
     * A null list is ignored and the current rows stay; any other list, even an empty one,
     * replaces them.
     */
    public void setData(ArrayList<ExpressListProductInfo> products) {
        if (products == null) {
            return;
        }
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // For example, five products show two rows and one product shows one.
        return count > 2 ? 2 : count;
    }

    static class TraceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.trace_product_iv)
        ImageView productIv;
        @BindView(ViewIds.trace_shipping_tv)
        CamphorTextView shippingTv;
        @BindView(ViewIds.trace_description_tv)
        CamphorTextView descriptionTv;
        @BindView(ViewIds.trace_time_tv)
        CamphorTextView trackTimeTv;
        @BindView(ViewIds.trace_root)
        View rootView;

        TraceItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
