/*
 * Recycler view holder for a trace item, passing no item view to its base class.
 */
package com.mi.global.shopcomponents.adapter.trace;

import androidx.recyclerview.widget.RecyclerView;

class OrderTraceItemNewAdapter$TraceItemViewHolder extends RecyclerView.ViewHolder {
    protected OrderTraceItemNewAdapter$TraceItemViewHolder() {
        super(null);
    }
}
