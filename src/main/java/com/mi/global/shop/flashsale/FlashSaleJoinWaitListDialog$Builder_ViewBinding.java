/*
 * Butter Knife-style binder for the wait-list dialog builder. The constructor finds five required
 * views by id in the inflated layout and stores each one, cast to its widget type, in the
 * builder's package-private fields. Unbind clears the same fields and drops the builder reference.
 * The builder must be bound before build touches those fields, and unbind can succeed only once.
 */
package com.mi.global.shop.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSaleJoinWaitListDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleJoinWaitListDialog.Builder target;

  public FlashSaleJoinWaitListDialog$Builder_ViewBinding(FlashSaleJoinWaitListDialog.Builder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error Butter Knife raises when a view with this id is
    // missing from the layout.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", CustomButtonView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", CustomButtonView.class);
    target.svProductImg = Utils.findRequiredViewAsType(source, R.id.sv_product_img, "field 'svProductImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FlashSaleJoinWaitListDialog.Builder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnJoin = null;
    target.svProductImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
