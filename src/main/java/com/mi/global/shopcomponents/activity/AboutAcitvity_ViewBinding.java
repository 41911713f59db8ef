/*
 * Binds the one view of AboutAcitvity. The constructor looks up ShopIds.cancel_agree_privacy in
 * source and stores it as a RelativeLayout in mCancelAgreePrivacy. unbind clears both references,
 * and a second unbind throws IllegalStateException.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopIds;

public class AboutAcitvity_ViewBinding implements Unbinder {
    private AboutAcitvity target;

    public AboutAcitvity_ViewBinding(AboutAcitvity target, View source) {
        this.target = target;
        target.mCancelAgreePrivacy = (RelativeLayout) Utils.findRequiredViewAsType(source, ShopIds.cancel_agree_privacy, "field 'mCancelAgreePrivacy'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutAcitvity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCancelAgreePrivacy = null;
    }
}
