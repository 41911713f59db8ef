/*
 * Assigns the seven views of one flash sale list row onto its view holder, finding each by id
 * inside the given row view. It fails immediately if any view is absent or of the wrong class.
 * unbind nulls those fields and the stored holder, so only the first call succeeds and a repeat
 * throws.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled; null once unbind has run.
     */
    private FlashSaleAdapter.FlashSaleViewHolder target;

    /**
     * There is no single-argument form here, so the caller must pass the row view. The holder's
     * constructor does this through ButterKnife.bind(this, view).
     */
    public FlashSaleAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleAdapter.FlashSaleViewHolder flashSaleViewHolder,
            View view) {
        this.target = flashSaleViewHolder;
        flashSaleViewHolder.layoutRoot = (LinearLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.layout_root,
                "field 'layoutRoot'", LinearLayout.class);
        flashSaleViewHolder.itemImage = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.item_image,
                "field 'itemImage'", SimpleDraweeView.class);
        flashSaleViewHolder.itemTitle = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.item_title, "field 'itemTitle'",
                CamphorTextView.class);
        flashSaleViewHolder.itemDesc = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.item_desc, "field 'itemDesc'",
                CamphorTextView.class);
        flashSaleViewHolder.itemPrice = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.item_price, "field 'itemPrice'",
                CamphorTextView.class);
        flashSaleViewHolder.itemPriceOrigin = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.item_price_origin,
                "field 'itemPriceOrigin'", CamphorTextView.class);
        flashSaleViewHolder.learnBtn = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.learn_btn, "field 'learnBtn'",
                CamphorTextView.class);
    }

    /**
     * Clears the stored holder before its fields, so a second call finds target null and throws
     * instead of clearing twice.
     */
    public void unbind() {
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
        throw new IllegalStateException("Bindings already cleared.");
    }
}
