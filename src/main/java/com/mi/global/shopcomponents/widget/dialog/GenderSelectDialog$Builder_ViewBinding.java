/*
 * Fills the Builder's two gender text views from an inflated layout and clears them again on
 * unbind; it must be constructed after the layout is inflated, and unbind may run only once.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class GenderSelectDialog$Builder_ViewBinding implements Unbinder {
  private GenderSelectDialog.Builder target;

  public GenderSelectDialog$Builder_ViewBinding(GenderSelectDialog.Builder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not a
    // CamphorTextView.
    target.tvMale = Utils.findRequiredViewAsType(source, ShopComponentIds.tvMale, "field 'tvMale'", CamphorTextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, ShopComponentIds.tvFemale, "field 'tvFemale'", CamphorTextView.class);
  }

  @Override
  public void unbind() {
    GenderSelectDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMale = null;
    target.tvFemale = null;
  }
}
