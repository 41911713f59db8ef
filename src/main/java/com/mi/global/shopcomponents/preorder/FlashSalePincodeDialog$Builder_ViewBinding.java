/*
 * Wires the pincode dialog builder's three view fields to views found in an inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the builder's create method constructs this
 * class, and each lookup throws if the layout lacks the id or the view has a different type,
 * naming the quoted field in the message.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSalePincodeDialog$Builder_ViewBinding implements Unbinder {
  private FlashSalePincodeDialog.Builder target;

  public FlashSalePincodeDialog$Builder_ViewBinding(FlashSalePincodeDialog.Builder target, View source) {
    this.target = target;

    target.pincodeEditView = Utils.findRequiredViewAsType(source, ShopComponentIds.pincodeEditView, "field 'pincodeEditView'", CamphorEditTextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, ShopComponentIds.btnConfirm, "field 'confirmBtn'", CamphorButton.class);
    target.tvPincodeTips = Utils.findRequiredViewAsType(source, ShopComponentIds.tvPincodeTips, "field 'tvPincodeTips'", CamphorTextView.class);
  }

  @Override
  public void unbind() {
    FlashSalePincodeDialog.Builder target = this.target;
    // A second unbind on the same instance throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pincodeEditView = null;
    target.confirmBtn = null;
    target.tvPincodeTips = null;
  }
}
