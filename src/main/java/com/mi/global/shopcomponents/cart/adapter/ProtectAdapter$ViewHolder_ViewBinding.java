/*
 * Puts the insurance_layout view into the view holder's insuranceLayout field when constructed,
 * and clears it again in unbind. Construction fails through Utils if that view is missing or is
 * not a LinearLayout. A second unbind throws IllegalStateException because target is already null.
 */
package com.mi.global.shopcomponents.cart.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class ProtectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProtectAdapter.ViewHolder target;

    public ProtectAdapter$ViewHolder_ViewBinding(ProtectAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.insuranceLayout = (LinearLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.insurance_layout, "field 'insuranceLayout'", LinearLayout.class);
    }

    public void unbind() {
        ProtectAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.insuranceLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
