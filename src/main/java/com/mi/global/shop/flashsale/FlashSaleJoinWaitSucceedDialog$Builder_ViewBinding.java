/*
 * Binder for the wait-list success dialog builder. The constructor assigns the required close
 * ImageView, found by id in the inflated layout, to the builder's ivClose field. Unbind nulls that
 * field and the builder reference, and throws if it is called a second time.
 */
package com.mi.global.shop.flashsale;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

public class FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleJoinWaitSucceedDialog.Builder target;

  public FlashSaleJoinWaitSucceedDialog$Builder_ViewBinding(
      FlashSaleJoinWaitSucceedDialog.Builder target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlashSaleJoinWaitSucceedDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
