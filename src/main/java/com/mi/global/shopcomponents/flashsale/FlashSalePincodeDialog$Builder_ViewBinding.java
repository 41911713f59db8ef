/*
 * Connects a FlashSalePincodeDialog.Builder to the views of an inflated dialog layout, then
 * disconnects them. The constructor looks up three required views by id and casts them into the
 * builder's fields. unbind clears those fields again and may be called only once per binding.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class FlashSalePincodeDialog$Builder_ViewBinding implements Unbinder {
  private FlashSalePincodeDialog.Builder target;

  public FlashSalePincodeDialog$Builder_ViewBinding(FlashSalePincodeDialog.Builder target,
      View source) {
    this.target = target;

    // ButterKnife fails right away, naming the field, if the layout has no view with this id. So
    // the layout must define all three ids.
    target.pincodeEditView = Utils.findRequiredViewAsType(source, IdRes.pincode_edit_view, "field 'pincodeEditView'", CustomEditTextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, IdRes.confirm_btn, "field 'confirmBtn'", CustomButtonView.class);
    target.tvPincodeTips = Utils.findRequiredViewAsType(source, IdRes.tv_pincode_tips, "field 'tvPincodeTips'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FlashSalePincodeDialog.Builder target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pincodeEditView = null;
    target.confirmBtn = null;
    target.tvPincodeTips = null;
  }
}
