/*
 * Connects the five views of a support-result row to its holder when the holder is built, and
 * nulls them on unbind.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class SubResultAdapter$SupportItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private SubResultAdapter.SupportItemViewHolder target;

    /**
     * Every lookup below runs eagerly. A missing id or a mismatched view class throws
     * IllegalStateException here, while the holder is being created.
     */
    public SubResultAdapter$SupportItemViewHolder_ViewBinding(SubResultAdapter.SupportItemViewHolder target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdRootView, "field 'rootView'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTitleTv, "field 'titleTv'", CamphorTextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTipTv, "field 'tipTv'", CamphorTextView.class);
        target.describeTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdDescribeTv, "field 'describeTv'", CamphorTextView.class);
        target.netTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdNetTv, "field 'netTv'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        SubResultAdapter.SupportItemViewHolder target = this.target;
        // This guard makes unbind single-use, because the field is nulled right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.titleTv = null;
        target.tipTv = null;
        target.describeTv = null;
        target.netTv = null;
    }
}
