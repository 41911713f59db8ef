package com.mi.global.shopcomponents.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class UserCentralOrderRecyclerViewAdapter$OrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Wraps the order row's item view, which the base class requires to be non-null.
     */
    protected UserCentralOrderRecyclerViewAdapter$OrderViewHolder(View itemView) {
        super(itemView);
    }
}
