package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

public class HomeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeGridAdapter$ViewHolder_ViewBinding(HomeGridAdapter$ViewHolder holder, View view) {
        // The result is cast to SimpleDraweeView, so the view found for R.id.s4 inside view must
        // be one.
        SimpleDraweeView image = (SimpleDraweeView) c_2.c(view, R.id.s4, "field 'image'", SimpleDraweeView.class);
        throw null;
    }
}
