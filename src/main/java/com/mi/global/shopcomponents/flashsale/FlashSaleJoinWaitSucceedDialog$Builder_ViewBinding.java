/*
 * Binds the success dialog builder's close icon from the dialog layout, failing at bind time if
 * iv_close is missing or not an ImageView. unbind clears the field and the target once, then
 * throws on repeat.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding implements Unbinder {
    private FlashSaleJoinWaitSucceedDialog.Builder target;

    public FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding(FlashSaleJoinWaitSucceedDialog.Builder builder, View view) {
        this.target = builder;
        builder.ivClose = (ImageView) Utils.findRequiredViewAsType(view, ShopComponentIds.iv_close, "field 'ivClose'", ImageView.class);
    }

    public void unbind() {
        FlashSaleJoinWaitSucceedDialog.Builder builder = this.target;
        if (builder != null) {
            this.target = null;
            builder.ivClose = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
