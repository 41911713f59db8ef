/*
 * Looks up the order row's root layout by id inside the given view, requiring it to be a
 * RelativeLayout.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;

public class UserCentralOrderRecyclerViewAdapter$OrderViewHolder_ViewBinding implements Unbinder {


    public UserCentralOrderRecyclerViewAdapter$OrderViewHolder_ViewBinding(UserCentralOrderRecyclerViewAdapter$OrderViewHolder target, View source) {
        // Throws, naming field rootView, when the id is absent or the view has another type.
        RelativeLayout rootView = Utils.findRequiredViewAsType(source, IdRes.item_root_layout, "field 'rootView'", RelativeLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
