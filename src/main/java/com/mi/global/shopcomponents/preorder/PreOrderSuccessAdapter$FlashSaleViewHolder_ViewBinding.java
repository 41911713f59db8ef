/*
 * Assigns the product name text, the go-to-cart text and the icon view of the success row holder
 * from views found in the row layout, and nulls them on unbind. The holder's constructor triggers
 * this through ButterKnife.bind, so all three fields are set before onBindViewHolder uses them.
 * Calling unbind a second time throws.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class PreOrderSuccessAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
    private PreOrderSuccessAdapter.FlashSaleViewHolder target;

    public PreOrderSuccessAdapter$FlashSaleViewHolder_ViewBinding(PreOrderSuccessAdapter.FlashSaleViewHolder target, View source) {
        this.target = target;

        target.tvProductName = Utils.findRequiredViewAsType(source, ShopComponentIds.tvProductName, "field 'tvProductName'", TextView.class);
        target.tvGoToCart = Utils.findRequiredViewAsType(source, ShopComponentIds.tvGoToCart, "field 'tvGoToCart'", TextView.class);
        target.svGifIcon = Utils.findRequiredViewAsType(source, ShopComponentIds.svGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PreOrderSuccessAdapter.FlashSaleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProductName = null;
        target.tvGoToCart = null;
        target.svGifIcon = null;
    }
}
