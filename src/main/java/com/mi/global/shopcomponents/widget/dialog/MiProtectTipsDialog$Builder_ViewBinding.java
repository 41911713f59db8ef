/*
 * Sets the tvContent and btnClose fields of a MiProtectTipsDialog.Builder by id lookup under the
 * source view, casting each to its declared type. A missing id or a wrong type throws, and the
 * message names the field.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiProtectTipsDialog$Builder_ViewBinding implements Unbinder {
  public MiProtectTipsDialog$Builder_ViewBinding(MiProtectTipsDialog.Builder target, View source) {
    target.tvContent = Utils.findRequiredViewAsType(source, IdRes.tv_content, "field 'tvContent'", CustomTextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, IdRes.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
