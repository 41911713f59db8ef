/*
 * Binds the title, content and two buttons of a FlashSaleProtectDialog.Builder from its inflated
 * layout and clears them on unbind. Builder.create calls ButterKnife.bind, which builds this
 * object before create touches these fields.
 */
package com.mi.global.shop.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSaleProtectDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleProtectDialog.Builder target;

  public FlashSaleProtectDialog$Builder_ViewBinding(FlashSaleProtectDialog.Builder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CustomTextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", CustomButtonView.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", CustomButtonView.class);
  }

  @Override
  public void unbind() {
    FlashSaleProtectDialog.Builder target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
