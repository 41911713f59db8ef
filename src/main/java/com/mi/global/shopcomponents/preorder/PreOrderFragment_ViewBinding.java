/*
 * Binds the single tvDeliverTo text view of a PreOrderFragment and nulls it on unbind. There is no
 * constructor without a root view, so the caller must pass the fragment's inflated view. A second
 * unbind throws.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PreOrderFragment_ViewBinding implements Unbinder {
    private PreOrderFragment target;

    public PreOrderFragment_ViewBinding(PreOrderFragment target, View source) {
        this.target = target;

        target.tvDeliverTo = Utils.findRequiredViewAsType(source, ShopComponentIds.tvDeliverTo, "field 'tvDeliverTo'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        PreOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeliverTo = null;
    }
}
