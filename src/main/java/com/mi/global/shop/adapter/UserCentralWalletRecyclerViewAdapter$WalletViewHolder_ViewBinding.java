/*
 * Wires the three views of a wallet row into a WalletViewHolder and clears them again. The
 * constructor looks up each view by id with ButterKnife's required-view helper, which throws if
 * the view is missing or of another type. unbind nulls the holder's fields and drops the target,
 * so it may run only once; a second call throws IllegalStateException.
 */
package com.mi.global.shop.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class UserCentralWalletRecyclerViewAdapter$WalletViewHolder_ViewBinding implements Unbinder {
    private UserCentralWalletRecyclerViewAdapter.WalletViewHolder target;

    public UserCentralWalletRecyclerViewAdapter$WalletViewHolder_ViewBinding(UserCentralWalletRecyclerViewAdapter.WalletViewHolder target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.id_root, "field 'rootView'", RelativeLayout.class);
        target.walletIv = Utils.findRequiredViewAsType(source, R.id.id_wallet_iv, "field 'walletIv'", SimpleDraweeView.class);
        // The view with id tv_title is bound to the walletTv field.
        target.walletTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'walletTv'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        UserCentralWalletRecyclerViewAdapter.WalletViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target marks the binding as released, so a repeated unbind hits the check
        // above.
        this.target = null;

        target.rootView = null;
        target.walletIv = null;
        target.walletTv = null;
    }
}
