/*
 * Binds the cancel and leave buttons of the submit-cancel layout onto the Builder and throws if
 * either is missing or not a CamphorButton; unbind nulls both and rejects a second call.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;

public class ReviewSubmitCancelDialog$Builder_ViewBinding implements Unbinder {
  private ReviewSubmitCancelDialog.Builder target;

  public ReviewSubmitCancelDialog$Builder_ViewBinding(ReviewSubmitCancelDialog.Builder target,
      View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, ShopComponentIds.btnCancel, "field 'btnCancel'", CamphorButton.class);
    target.btnLeave = Utils.findRequiredViewAsType(source, ShopComponentIds.btnLeave, "field 'btnLeave'", CamphorButton.class);
  }

  @Override
  public void unbind() {
    ReviewSubmitCancelDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the null check above and throws.
    this.target = null;

    target.btnCancel = null;
    target.btnLeave = null;
  }
}
