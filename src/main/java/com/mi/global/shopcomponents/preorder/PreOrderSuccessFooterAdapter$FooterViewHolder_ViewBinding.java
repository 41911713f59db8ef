/*
 * Looks up the six views of one recommended-goods grid cell and stores them on the
 * PreOrderSuccessFooterAdapter holder, then nulls them on unbind. Each lookup throws with the
 * quoted field name if its id is missing from the cell layout or the view has another type. The
 * cell layout must therefore supply every id, with a RelativeLayout root and an ImageView for the
 * cart icon.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PreOrderSuccessFooterAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private PreOrderSuccessFooterAdapter.FooterViewHolder target;

    public PreOrderSuccessFooterAdapter$FooterViewHolder_ViewBinding(PreOrderSuccessFooterAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.swImg = Utils.findRequiredViewAsType(source, ShopComponentIds.swImg, "field 'swImg'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tvPrice, "field 'tvPrice'", CamphorTextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tvOldPrice, "field 'tvOldPrice'", CamphorTextView.class);
        target.ivCart = Utils.findRequiredViewAsType(source, ShopComponentIds.ivCart, "field 'ivCart'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, ShopComponentIds.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PreOrderSuccessFooterAdapter.FooterViewHolder target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swImg = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.ivCart = null;
        target.layoutRoot = null;
    }
}
