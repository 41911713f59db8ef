/*
 * Binds the success dialog Builder's close icon by id and clears it on unbind, throwing if unbind
 * runs twice. A missing or mistyped icon makes binding throw with the field named.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleJoinWaitSucceedDialog.Builder target;

  public FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding(
      FlashSaleJoinWaitSucceedDialog.Builder target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, ShopComponentIds.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlashSaleJoinWaitSucceedDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
