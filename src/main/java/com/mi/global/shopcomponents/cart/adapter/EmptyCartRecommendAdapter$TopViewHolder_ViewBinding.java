/*
 * Fills the two text-view fields of EmptyCartRecommendAdapter.TopViewHolder from the header's view
 * tree, failing with the field name if either id is missing. unbind clears the target reference
 * and both fields, and a repeat call does nothing.
 */
package com.mi.global.shopcomponents.cart.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class EmptyCartRecommendAdapter$TopViewHolder_ViewBinding implements Unbinder {
    private EmptyCartRecommendAdapter.TopViewHolder target;

    public EmptyCartRecommendAdapter$TopViewHolder_ViewBinding(EmptyCartRecommendAdapter.TopViewHolder target, View source) {
        this.target = target;
        target.tvGoShopping = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_go_shopping, "field 'tvGoShopping'", CamphorTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        EmptyCartRecommendAdapter.TopViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvGoShopping = null;
        target.tvTitle = null;
    }
}
