package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public class HomePhoneListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    public HomePhoneListAdapter$ProductViewHolder_ViewBinding(HomePhoneListAdapter$ProductViewHolder holder, View view) {
        // The result is cast to CamphorTextView, so the view found for R.id.cc inside view must be
        // one, or the cast throws.
        CamphorTextView productName = (CamphorTextView) c_2.c(view, R.id.cc, "field 'productName'", CamphorTextView.class);
        throw null;
    }
}
