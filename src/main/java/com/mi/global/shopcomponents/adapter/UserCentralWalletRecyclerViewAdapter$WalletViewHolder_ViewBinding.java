/*
 * Looks up the wallet row's root layout, icon and title views inside the row view and stores them
 * in the holder's fields, then nulls them on unbind. The required-view helpers fail as soon as the
 * binding is built if the layout lacks any of these ids or has a view of the wrong type.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ViewIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class UserCentralWalletRecyclerViewAdapter$WalletViewHolder_ViewBinding implements Unbinder {
    private UserCentralWalletRecyclerViewAdapter.WalletViewHolder target;

    public UserCentralWalletRecyclerViewAdapter$WalletViewHolder_ViewBinding(UserCentralWalletRecyclerViewAdapter.WalletViewHolder target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, ViewIds.wallet_root, "field 'rootView'", RelativeLayout.class);
        target.walletIv = Utils.findRequiredViewAsType(source, ViewIds.wallet_icon, "field 'walletIv'", SimpleDraweeView.class);
        target.walletTv = Utils.findRequiredViewAsType(source, ViewIds.wallet_title, "field 'walletTv'", CamphorTextView.class);
    }

    public void unbind() {
        // The field is cleared before the holder's views, so calling unbind a second time hits the
        // null check and throws.
        UserCentralWalletRecyclerViewAdapter.WalletViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.rootView = null;
            target.walletIv = null;
            target.walletTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
