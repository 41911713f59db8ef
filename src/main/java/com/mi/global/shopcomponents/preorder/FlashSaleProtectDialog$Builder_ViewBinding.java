/*
 * Connects the protect dialog builder's title, content and two button fields to views in its
 * inflated layout, and sets them to null on unbind. ButterKnife.bind in the builder's create
 * method builds it, and a missing id or wrong view type throws at bind time.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProtectDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleProtectDialog.Builder target;

  public FlashSaleProtectDialog$Builder_ViewBinding(FlashSaleProtectDialog.Builder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, ShopComponentIds.tvContent, "field 'tvContent'", CamphorTextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, ShopComponentIds.btnNo, "field 'btnNo'", CamphorButton.class);
    // The yes button is looked up by the btnConfirm id, the same id the pincode dialog uses for
    // its confirm button.
    target.btnYes = Utils.findRequiredViewAsType(source, ShopComponentIds.btnConfirm, "field 'btnYes'", CamphorButton.class);
  }

  @Override
  public void unbind() {
    FlashSaleProtectDialog.Builder target = this.target;
    // Throws on a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
