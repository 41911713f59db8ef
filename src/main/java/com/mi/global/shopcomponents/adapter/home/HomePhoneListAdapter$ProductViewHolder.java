/*
 * Abstract RecyclerView holder for phone list rows; its constructor only passes the item view to
 * the base class.
 */
package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class HomePhoneListAdapter$ProductViewHolder extends RecyclerView.ViewHolder {
    protected HomePhoneListAdapter$ProductViewHolder(View itemView) {
        super(itemView);
    }
}
