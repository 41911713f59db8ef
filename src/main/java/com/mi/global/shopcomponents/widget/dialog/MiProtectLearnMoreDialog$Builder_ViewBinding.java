/*
 * Fills the four view fields of a MiProtectLearnMoreDialog.Builder by looking each id up under the
 * given source view and casting it to the field's type. ButterKnife.bind in the builder's build
 * method triggers it. A missing id or a wrong view type throws, and the message names the field.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiProtectLearnMoreDialog$Builder_ViewBinding implements Unbinder {
  public MiProtectLearnMoreDialog$Builder_ViewBinding(
      MiProtectLearnMoreDialog.Builder target, View source) {
    target.tvContent = Utils.findRequiredViewAsType(source, IdRes.tv_content, "field 'tvContent'", CustomTextView.class);
    target.mi_screen_protect = Utils.findRequiredViewAsType(source, IdRes.mi_screen_protect, "field 'mi_screen_protect'", CustomTextView.class);
    target.mi_extended_warranty = Utils.findRequiredViewAsType(source, IdRes.mi_extended_warranty, "field 'mi_extended_warranty'", CustomTextView.class);
    target.relClose = Utils.findRequiredViewAsType(source, IdRes.rel_close, "field 'relClose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
