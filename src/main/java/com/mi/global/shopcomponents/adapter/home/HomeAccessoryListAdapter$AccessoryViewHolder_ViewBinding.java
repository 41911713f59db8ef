package com.mi.global.shopcomponents.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

/**
 * Binds views for the accessory holder from the given view.
 */
public class HomeAccessoryListAdapter$AccessoryViewHolder_ViewBinding implements Unbinder {
    public HomeAccessoryListAdapter$AccessoryViewHolder_ViewBinding(HomeAccessoryListAdapter$AccessoryViewHolder holder, View view) {
        // The view found for R.id.f inside view must be a SimpleDraweeView, or the lookup throws.
        SimpleDraweeView accessoryImage = Utils.findRequiredViewAsType(view, R.id.f, "field 'accessoryImage'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
