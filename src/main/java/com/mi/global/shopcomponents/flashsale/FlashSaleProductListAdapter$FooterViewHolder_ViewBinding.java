/*
 * Assigns the footer holder's title text and nested recommended-goods RecyclerView from the footer
 * view, failing if either id is missing there; unbind clears both fields and the target, and
 * throws on a second call.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private FlashSaleProductListAdapter.FooterViewHolder target;

    public FlashSaleProductListAdapter$FooterViewHolder_ViewBinding(FlashSaleProductListAdapter.FooterViewHolder holder, View source) {
        this.target = holder;
        holder.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
        // The adapter later gives this RecyclerView a two-column grid and a new footer adapter
        // each time the footer is bound.
        holder.rcyRecommended = Utils.findRequiredViewAsType(source, ShopComponentIds.rcy_recommended, "field 'rcyRecommended'", RecyclerView.class);
    }

    public void unbind() {
        FlashSaleProductListAdapter.FooterViewHolder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.tvTitle = null;
            holder.rcyRecommended = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
