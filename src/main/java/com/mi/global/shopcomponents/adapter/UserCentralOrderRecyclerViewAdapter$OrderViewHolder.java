package com.mi.global.shopcomponents.adapter;

import androidx.recyclerview.widget.RecyclerView;

class UserCentralOrderRecyclerViewAdapter$OrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Has no item view of its own; null is passed to the base class.
     */
    protected UserCentralOrderRecyclerViewAdapter$OrderViewHolder() {
        super(null);
    }
}
