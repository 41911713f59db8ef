/*
 * Holds an item view with no binding methods of its own; the constructor only passes the view on
 * to CommonViewHolder.
 */
package com.mi.global.product.viewholder;

import android.view.View;

public class EfficiencyUnknownHolder extends CommonViewHolder {
    public EfficiencyUnknownHolder(View itemView) {
        super(itemView);
    }
}
