package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

public class HomeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeGridAdapter$ViewHolder_ViewBinding(HomeGridAdapter$ViewHolder holder, View view) {
        // The view found for R.id.s4 inside view must be a SimpleDraweeView, or the lookup throws.
        SimpleDraweeView image = Utils.findRequiredViewAsType(view, R.id.s4, "field 'image'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
