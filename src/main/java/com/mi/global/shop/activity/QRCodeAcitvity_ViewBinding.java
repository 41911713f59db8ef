/*
 * Connects the qr_img view in a layout to QRCodeAcitvity's qrImg field and clears that field again
 * on unbind.
 */
package com.mi.global.shop.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

public class QRCodeAcitvity_ViewBinding implements Unbinder {
  private QRCodeAcitvity target;

  public QRCodeAcitvity_ViewBinding(QRCodeAcitvity target, View source) {
    this.target = target;

    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeAcitvity target = this.target;
    // Only one unbind is allowed, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImg = null;
  }
}
