/*
 * Fills the four view fields of a GiftCardAuthCodeDialog.Builder by looking each id up under the
 * inflated source view and casting it to the field's type. ButterKnife.bind in the builder's build
 * method runs this, so the fields are set before any click handler touches them.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;

public class GiftCardAuthCodeDialog$Builder_ViewBinding implements Unbinder {
  public GiftCardAuthCodeDialog$Builder_ViewBinding(GiftCardAuthCodeDialog.Builder target,
      View source) {
    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field.
    target.tvContent = Utils.findRequiredViewAsType(source, IdRes.tv_content, "field 'tvContent'", CustomEditTextView.class);
    target.btnGotIt = Utils.findRequiredViewAsType(source, IdRes.btn_got_it, "field 'btnGotIt'", CustomButtonView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, IdRes.btn_close, "field 'btnClose'", ImageView.class);
    target.codeImg = Utils.findRequiredViewAsType(source, IdRes.code_img, "field 'codeImg'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
  }
}
