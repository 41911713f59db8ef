/*
 * Fills the wait-list dialog builder's two buttons, its product image and its two text views from
 * the dialog layout. Each view is found by id and checked against the field's class. The builder's
 * create method triggers this through ButterKnife.bind, and unbind clears all five fields once.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleJoinWaitListDialog$Builder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a second unbind call throws.
     */
    private FlashSaleJoinWaitListDialog.Builder target;

    public FlashSaleJoinWaitListDialog$Builder_ViewBinding(FlashSaleJoinWaitListDialog.Builder builder, View view) {
        this.target = builder;
        // The buttons are looked up as CamphorButton, so a layout that declares another view class
        // under btn_cancel or btn_join fails here.
        builder.btnCancel = (CamphorButton) Utils.findRequiredViewAsType(view, ShopComponentIds.btn_cancel, "field 'btnCancel'",
                CamphorButton.class);
        builder.btnJoin = (CamphorButton) Utils.findRequiredViewAsType(view, ShopComponentIds.btn_join, "field 'btnJoin'",
                CamphorButton.class);
        builder.svProductImg = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.sv_product_img, "field 'svProductImg'",
                SimpleDraweeView.class);
        builder.tvTitle = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_title, "field 'tvTitle'",
                CamphorTextView.class);
        builder.tvDesc = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_desc, "field 'tvDesc'",
                CamphorTextView.class);
    }

    public void unbind() {
        FlashSaleJoinWaitListDialog.Builder builder = this.target;
        if (builder != null) {
            // Target is nulled first, so a repeated call reaches the IllegalStateException below
            // instead of clearing again.
            this.target = null;
            builder.btnCancel = null;
            builder.btnJoin = null;
            builder.svProductImg = null;
            builder.tvTitle = null;
            builder.tvDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
