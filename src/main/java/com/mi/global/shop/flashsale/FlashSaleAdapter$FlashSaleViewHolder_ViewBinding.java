/*
 * Fills the view-holder's widget fields by looking up each child id in the item view and casting
 * it to the expected widget type. unbind() then clears those fields. The constructor runs once per
 * holder, before any field is read. unbind() works once: a second call finds the target already
 * null and throws.
 */
package com.mi.global.shop.flashsale;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

public class FlashSaleAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder; it is set back to null on unbind, and that null marks
     * the bindings as cleared.
     */
    private FlashSaleAdapter.FlashSaleViewHolder target;

    public FlashSaleAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleAdapter.FlashSaleViewHolder flashSaleViewHolder, View view) {
        this.target = flashSaleViewHolder;
        // Each lookup throws if the id is missing from the view or the view is of another type.
        // The quoted text names the field in that error, so no field is silently left null.
        flashSaleViewHolder.layoutRoot = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        flashSaleViewHolder.itemImage = Utils.findRequiredViewAsType(view, R.id.item_image, "field 'itemImage'", SimpleDraweeView.class);
        flashSaleViewHolder.itemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'itemTitle'", CustomTextView.class);
        flashSaleViewHolder.itemDesc = Utils.findRequiredViewAsType(view, R.id.item_desc, "field 'itemDesc'", CustomTextView.class);
        flashSaleViewHolder.itemPrice = Utils.findRequiredViewAsType(view, R.id.item_price, "field 'itemPrice'", CustomTextView.class);
        flashSaleViewHolder.itemPriceOrigin = Utils.findRequiredViewAsType(view, R.id.item_price_origin, "field 'itemPriceOrigin'", CustomTextView.class);
        flashSaleViewHolder.learnBtn = Utils.findRequiredViewAsType(view, R.id.learn_btn, "field 'learnBtn'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The target is dropped first and then every field is nulled, so the holder keeps no
        // references to the item's views.
        FlashSaleAdapter.FlashSaleViewHolder flashSaleViewHolder = this.target;
        if (flashSaleViewHolder != null) {
            this.target = null;
            flashSaleViewHolder.layoutRoot = null;
            flashSaleViewHolder.itemImage = null;
            flashSaleViewHolder.itemTitle = null;
            flashSaleViewHolder.itemDesc = null;
            flashSaleViewHolder.itemPrice = null;
            flashSaleViewHolder.itemPriceOrigin = null;
            flashSaleViewHolder.learnBtn = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
