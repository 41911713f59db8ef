/*
 * When ButterKnife binds BNPLSelectListAdapter.ViewHolder, this class fills the holder's
 * mSelectedView with the tv_bnpl_option view.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class BNPLSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BNPLSelectListAdapter$ViewHolder_ViewBinding(BNPLSelectListAdapter.ViewHolder viewHolder, View view) {
        // findRequiredViewAsType throws if the view is missing or has another type.
        viewHolder.mSelectedView = (CustomTextView) Utils.findRequiredViewAsType(view, IdRes.tv_bnpl_option, "field 'mSelectedView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
    }
}
