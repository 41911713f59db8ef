package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

/**
 * Binds views for the accessory holder from the given view.
 */
public class HomeAccessoryListAdapter$AccessoryViewHolder_ViewBinding implements Unbinder {
    public HomeAccessoryListAdapter$AccessoryViewHolder_ViewBinding(HomeAccessoryListAdapter$AccessoryViewHolder holder, View view) {
        // The lookup result is cast to SimpleDraweeView, so the view found for R.id.f must be one,
        // or the cast throws ClassCastException.
        SimpleDraweeView accessoryImage = (SimpleDraweeView) c_2.c(view, R.id.f, "field 'accessoryImage'", SimpleDraweeView.class);
        throw null;
    }
}
