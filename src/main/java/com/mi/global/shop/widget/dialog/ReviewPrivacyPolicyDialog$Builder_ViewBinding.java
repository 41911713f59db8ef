/*
 * Looks up the title, tip list and OK button of an inflated privacy dialog layout by id and stores
 * them on a ReviewPrivacyPolicyDialog.Builder. unbind nulls those three fields and the builder
 * reference.
 */
package com.mi.global.shop.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;

public class ReviewPrivacyPolicyDialog$Builder_ViewBinding implements Unbinder {
  private ReviewPrivacyPolicyDialog.Builder target;

  public ReviewPrivacyPolicyDialog$Builder_ViewBinding(ReviewPrivacyPolicyDialog.Builder target, View view) {
    this.target = target;
    // Throws if the id is missing or the view found is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    target.lvTips = Utils.findRequiredViewAsType(view, R.id.lv_tips, "field 'lvTips'", ListView.class);
    target.btnOk = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btnOk'", CustomButtonView.class);
  }

  @Override
  public void unbind() {
    ReviewPrivacyPolicyDialog.Builder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); else {
      this.target = null;
      target.tvTitle = null;
      target.lvTips = null;
      target.btnOk = null;
      return;
    }
  }
}
