/*
 * Looks up each child view of a recommended goods row by id and stores it in the matching
 * FooterViewHolder field, and can later clear those fields. ButterKnife.bind in the holder's
 * constructor finds this class from the holder's binary name plus the _ViewBinding suffix and runs
 * the constructor. unbind undoes the assignments and works only once.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. It becomes null once unbind runs, which is how a second
     * unbind is detected.
     */
    private FlashSaleProductListFooterAdapter.FooterViewHolder target;

    public FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding(FlashSaleProductListFooterAdapter.FooterViewHolder footerViewHolder, View view) {
        this.target = footerViewHolder;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing or the view has another type. The inflated layout must therefore hold all
        // six ids with these view types.
        footerViewHolder.swImg = (SimpleDraweeView) Utils.findRequiredViewAsType(view, ShopComponentIds.swImg, "field 'swImg'", SimpleDraweeView.class);
        footerViewHolder.tvTitle = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
        footerViewHolder.tvPrice = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvPrice, "field 'tvPrice'", CamphorTextView.class);
        footerViewHolder.tvOldPrice = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvOldPrice, "field 'tvOldPrice'", CamphorTextView.class);
        footerViewHolder.ivCart = (ImageView) Utils.findRequiredViewAsType(view, ShopComponentIds.ivCart, "field 'ivCart'", ImageView.class);
        footerViewHolder.layoutRoot = (RelativeLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    }

    public void unbind() {
        FlashSaleProductListFooterAdapter.FooterViewHolder footerViewHolder = this.target;
        if (footerViewHolder != null) {
            this.target = null;
            footerViewHolder.swImg = null;
            footerViewHolder.tvTitle = null;
            footerViewHolder.tvPrice = null;
            footerViewHolder.tvOldPrice = null;
            footerViewHolder.ivCart = null;
            footerViewHolder.layoutRoot = null;
            return;
        }
        // A repeated call finds target already null and throws instead of doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
