/*
 * Assigns the footer holder's title text and its nested recommended-goods list from the footer
 * view, and nulls both on unbind. The view given to PreOrderSuccessAdapter.setFooterView must
 * contain both ids, or creating the holder throws.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PreOrderSuccessAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private PreOrderSuccessAdapter.FooterViewHolder target;

    public PreOrderSuccessAdapter$FooterViewHolder_ViewBinding(PreOrderSuccessAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
        target.rcyRecommended = Utils.findRequiredViewAsType(source, ShopComponentIds.rcyRecommended, "field 'rcyRecommended'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PreOrderSuccessAdapter.FooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rcyRecommended = null;
    }
}
