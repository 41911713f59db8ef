/*
 * An empty RecyclerView.ViewHolder subclass whose one protected constructor passes null as its
 * item view.
 */
package com.mi.global.shopcomponents.adapter;

import androidx.recyclerview.widget.RecyclerView;

class ReviewOrderListAdapter$ReviewViewHolder extends RecyclerView.ViewHolder {
    protected ReviewOrderListAdapter$ReviewViewHolder() {
        super(null);
    }
}
