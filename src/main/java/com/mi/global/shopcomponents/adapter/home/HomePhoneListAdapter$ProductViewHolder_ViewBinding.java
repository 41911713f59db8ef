package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public class HomePhoneListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    public HomePhoneListAdapter$ProductViewHolder_ViewBinding(HomePhoneListAdapter$ProductViewHolder holder, View view) {
        // The view found for R.id.cc inside view must be a CamphorTextView, or the lookup throws.
        CamphorTextView productName = Utils.findRequiredViewAsType(view, R.id.cc, "field 'productName'", CamphorTextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
