/*
 * Abstract RecyclerView holder for accessory list items; its constructor only hands the item view
 * to the base class.
 */
package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class HomeAccessoryListAdapter$AccessoryViewHolder extends RecyclerView.ViewHolder {
    protected HomeAccessoryListAdapter$AccessoryViewHolder(View itemView) {
        super(itemView);
    }
}
