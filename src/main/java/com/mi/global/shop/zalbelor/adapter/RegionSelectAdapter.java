/*
 * Shows a list of region names in a RecyclerView, drawing one row as selected and reporting row
 * clicks to an optional listener. The creation and bind callbacks inflate a single row layout and
 * then set the text, the selected or unselected colour and weight, and the click handler. The
 * selection index and the listener are plain fields read at bind time, so changes to either appear
 * only on rows bound afterwards.
 */
package com.mi.global.shop.zalbelor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.ShopResources;
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.List;

public final class RegionSelectAdapter extends RecyclerView.Adapter {
    private final List<CommonConfigBean.LocalRegionBean> items;
    private final Context context;
    private OnItemClickListener listener;
    private int selectedPosition;

    public RegionSelectAdapter(List<? extends CommonConfigBean.LocalRegionBean> items, Context context) {
        super();
        // The unchecked cast keeps the caller's list itself, so later changes to that list show up
        // once the adapter is told to refresh.
        this.items = (List<CommonConfigBean.LocalRegionBean>) items;
        this.context = context;

        // Minus one matches no row index, so no row is drawn as selected until setSelectedPosition
        // is called.
        this.selectedPosition = -1;
    }

    /**
     * A static accessor that the click handler uses to read the listener at the moment of the
     * click.
     */
    public static final RegionSelectAdapter.OnItemClickListener getOnItemClickListener(RegionSelectAdapter $this) {
        return $this.listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((RegionViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)this.createHolder(parent, viewType);
    }

    /**
     * The second parameter receives the view type, not a position, and is unused because there is
     * only one row layout.
     */
    public RegionViewHolder createHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zalbelor_select_region_item, parent, false);
        return new RegionViewHolder(v);
    }

    public void bindHolder(final RegionViewHolder holder, final int position) {
        ((CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item)).setText((CharSequence)((CommonConfigBean.LocalRegionBean)this.items.get(position)).name);
        // A selected row uses gst_text_color and bold (style 1); every other row is reset to
        // title_text_color and normal (style 0), which clears any bold left on a recycled row.
        if (this.selectedPosition == position) {
            ((CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item)).setTextColor(ContextCompat.getColor(this.context,R.color.gst_text_color));
            CustomTextView textView = (CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item);
            textView.setTypeface(Typeface.defaultFromStyle(1));
        } else {
            ((CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item)).setTextColor(ContextCompat.getColor(this.context,R.color.title_text_color));
            CustomTextView textView = (CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item);
            textView.setTypeface(Typeface.defaultFromStyle(0));
        }

        // The click handler is attached only if a listener exists at bind time, so set the
        // listener before the rows are bound or rebind them afterwards.
        if (this.listener != null) {
            ((CustomTextView)holder.itemView.findViewById(ShopResources.ViewIds.tv_select_region_item)).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reading the listener again at click time means that a replacement listener
                    // set later is the one called.
                    OnItemClickListener clickListener = RegionSelectAdapter.getOnItemClickListener( RegionSelectAdapter.this);
                    if (clickListener != null) {
                        // The position is the one captured when the row was bound, so it is stale
                        // if items move without a rebind.
                        clickListener.onItemClick(view, position);
                    }

                }
            }));
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setOnItemClickListener( OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Only stores the index; the caller must trigger a refresh, for example notifyDataSetChanged,
     * so that rows restyle.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public RegionViewHolder( View item) {
            super(item);
            this.view = item;
        }
    }

    public interface OnItemClickListener {
        void onItemClick( View view, int position);
    }
}
