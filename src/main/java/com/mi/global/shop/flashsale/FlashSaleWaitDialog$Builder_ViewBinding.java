/*
 * Fills the wait dialog Builder's icon field from an inflated layout and clears it again on
 * unbind.
 */
package com.mi.global.shop.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;

public class FlashSaleWaitDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleWaitDialog.Builder target;

  public FlashSaleWaitDialog$Builder_ViewBinding(FlashSaleWaitDialog.Builder target, View source) {
    this.target = target;

    // Throws if the layout lacks a SimpleDraweeView with this id.
    target.svGifIcon = Utils.findRequiredViewAsType(source, R.id.sv_gif_icon, "field 'svGifIcon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FlashSaleWaitDialog.Builder target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svGifIcon = null;
  }
}
