/*
 * Binder for AboutAcitvity: the constructor looks up the required RelativeLayout and stores it in
 * cancelAgreePrivacy, and unbind clears it again; a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.mi.global.shop.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

public class AboutAcitvity_ViewBinding implements Unbinder {
  private AboutAcitvity target;

  public AboutAcitvity_ViewBinding(AboutAcitvity target, View source) {
    this.target = target;

    target.cancelAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.cancel_agree_privacy, "field 'cancelAgreePrivacy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelAgreePrivacy = null;
  }
}
