/*
 * Connects FlashSaleProtectDialog.Builder to its inflated dialog view. ButterKnife.bind in
 * Builder.create constructs this class, which looks up the title, content and two button views by
 * id and writes them into the builder's fields; unbind later clears them.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProtectDialog$Builder_ViewBinding implements Unbinder {
    private FlashSaleProtectDialog.Builder target;

    public FlashSaleProtectDialog$Builder_ViewBinding(FlashSaleProtectDialog.Builder builder, View view) {
        this.target = builder;
        // Each lookup throws if the view is missing or has another type, so the layout must
        // contain all four ids.
        builder.tvTitle = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.idTvTitle, "field 'tvTitle'", CamphorTextView.class);
        builder.tvContent = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.idTvContent, "field 'tvContent'", CamphorTextView.class);
        builder.btnNo = (CamphorButton) Utils.findRequiredViewAsType(view, ShopComponentIds.idBtnNo, "field 'btnNo'", CamphorButton.class);
        builder.btnYes = (CamphorButton) Utils.findRequiredViewAsType(view, ShopComponentIds.idBtnYes, "field 'btnYes'", CamphorButton.class);
    }

    public void unbind() {
        FlashSaleProtectDialog.Builder builder = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (builder != null) {
            this.target = null;
            builder.tvTitle = null;
            builder.tvContent = null;
            builder.btnNo = null;
            builder.btnYes = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
