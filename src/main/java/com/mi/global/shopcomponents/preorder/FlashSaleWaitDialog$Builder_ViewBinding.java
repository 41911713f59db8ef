/*
 * Puts into FlashSaleWaitDialog.Builder's svGifIcon field the SimpleDraweeView found in a given
 * view tree, and clears that field on unbind. Unbind works only once: it nulls its target, and a
 * second call throws IllegalStateException.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleWaitDialog$Builder_ViewBinding implements Unbinder {
    private FlashSaleWaitDialog.Builder target;

    public FlashSaleWaitDialog$Builder_ViewBinding(FlashSaleWaitDialog.Builder target, View source) {
        this.target = target;

        target.svGifIcon = (SimpleDraweeView) Utils.findRequiredViewAsType(source, ShopComponentIds.svGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        FlashSaleWaitDialog.Builder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svGifIcon = null;
    }
}
