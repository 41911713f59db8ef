/*
 * Connects FlashSaleWaitDialog.Builder to its inflated view. ButterKnife.bind in create builds
 * this class, which assigns the animated image view by id, and unbind clears it.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleWaitDialog$Builder_ViewBinding implements Unbinder {
    private FlashSaleWaitDialog.Builder target;

    public FlashSaleWaitDialog$Builder_ViewBinding(FlashSaleWaitDialog.Builder builder, View view) {
        this.target = builder;
        // Throws if the id is missing or the view is not a SimpleDraweeView.
        builder.svGifIcon = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.idSvGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
    }

    public void unbind() {
        FlashSaleWaitDialog.Builder builder = this.target;
        if (builder != null) {
            this.target = null;
            // A second unbind throws because target is already null.
            builder.svGifIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
