/*
 * Wires the views of the normal update dialog layout into AppNormalUpdateDialog.Builder's fields
 * by resource id, checking each view's type, and nulls them again on unbind. It is reached through
 * ButterKnife.bind in that builder's build method.
 */
package com.mi.global.shop.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

public class AppNormalUpdateDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null means the bindings are already cleared.
   */
  private AppNormalUpdateDialog.Builder target;

  public AppNormalUpdateDialog$Builder_ViewBinding(AppNormalUpdateDialog.Builder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, naming the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", CustomButtonView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", CustomButtonView.class);
    target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google, "field 'btnGoogle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppNormalUpdateDialog.Builder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutContent = null;
    target.btnCancel = null;
    target.btnUpdate = null;
    target.btnGoogle = null;
  }
}
