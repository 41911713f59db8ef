/*
 * Binds the title and the nested recommendation RecyclerView of
 * FlashSaleProductSuccessAdapter.FooterViewHolder to views found by id in the footer view, and
 * clears them on unbind.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductSuccessAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private FlashSaleProductSuccessAdapter.FooterViewHolder target;

    public FlashSaleProductSuccessAdapter$FooterViewHolder_ViewBinding(FlashSaleProductSuccessAdapter.FooterViewHolder footerViewHolder, View view) {
        this.target = footerViewHolder;
        footerViewHolder.tvTitle = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
        // The view given to setFooterView must hold both ids, or this lookup throws when the
        // footer holder is created.
        footerViewHolder.rcyRecommended = (RecyclerView) Utils.findRequiredViewAsType(view, ShopComponentIds.rcyRecommended, "field 'rcyRecommended'", RecyclerView.class);
    }

    /**
     * Nulls target before the fields, so only the first unbind succeeds.
     */
    public void unbind() {
        FlashSaleProductSuccessAdapter.FooterViewHolder footerViewHolder = this.target;
        if (footerViewHolder != null) {
            this.target = null;
            footerViewHolder.tvTitle = null;
            footerViewHolder.rcyRecommended = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
