/*
 * Connects FlashSaleSoldOutDialog.Builder to its inflated view. Created by ButterKnife.bind in
 * Builder.create, it looks up the close icon and the animated image view by id and stores them in
 * the builder; unbind clears both.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleSoldOutDialog$Builder_ViewBinding implements Unbinder {
    private FlashSaleSoldOutDialog.Builder target;

    public FlashSaleSoldOutDialog$Builder_ViewBinding(FlashSaleSoldOutDialog.Builder builder, View view) {
        this.target = builder;
        // Either lookup throws if its id is absent or the view has another type.
        builder.ivClose = (ImageView) Utils.findRequiredViewAsType(view, ShopComponentIds.idIvClose, "field 'ivClose'", ImageView.class);
        builder.svGifIcon = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.idSvGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
    }

    public void unbind() {
        FlashSaleSoldOutDialog.Builder builder = this.target;
        // A second unbind throws because target is already null.
        if (builder != null) {
            this.target = null;
            builder.ivClose = null;
            builder.svGifIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
