/*
 * Fills the product name, cart link and animated icon fields of
 * FlashSaleProductSuccessAdapter.FlashSaleViewHolder from the success item's views by id, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor locates this class by the
 * holder's binary name.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleProductSuccessAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
    private FlashSaleProductSuccessAdapter.FlashSaleViewHolder target;

    public FlashSaleProductSuccessAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleProductSuccessAdapter.FlashSaleViewHolder flashSaleViewHolder, View view) {
        this.target = flashSaleViewHolder;
        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // or the view has another type.
        flashSaleViewHolder.tvProductName = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvProductName, "field 'tvProductName'", TextView.class);
        flashSaleViewHolder.tvGoToCart = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvGoToCart, "field 'tvGoToCart'", TextView.class);
        flashSaleViewHolder.svGifIcon = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.svGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
    }

    /**
     * Works once: target is nulled first, so a repeated call reaches the throw below.
     */
    public void unbind() {
        FlashSaleProductSuccessAdapter.FlashSaleViewHolder flashSaleViewHolder = this.target;
        if (flashSaleViewHolder != null) {
            this.target = null;
            flashSaleViewHolder.tvProductName = null;
            flashSaleViewHolder.tvGoToCart = null;
            flashSaleViewHolder.svGifIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
