/*
 * Wires the views of the force-update dialog layout into the fields of
 * AppForceUpdateDialog.Builder, looking each one up by resource id and checking its type, and
 * clears those fields again on unbind. ButterKnife.bind(this, layout) in the builder's build
 * method is the call that reaches this binding. The builder's views are usable only after the
 * constructor has run and stop being usable after unbind.
 */
package com.mi.global.shop.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.AutoScrollViewPager;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.vpi.CirclePageIndicator;

public class AppForceUpdateDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Holds the builder until unbind; null marks the bindings as already cleared.
   */
  private AppForceUpdateDialog.Builder target;

  public AppForceUpdateDialog$Builder_ViewBinding(AppForceUpdateDialog.Builder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CustomTextView.class);
    target.vpDesc = Utils.findRequiredViewAsType(source, R.id.vp_desc, "field 'vpDesc'", AutoScrollViewPager.class);
    target.indicatorDescDesc = Utils.findRequiredViewAsType(source, R.id.indicator_desc, "field 'indicatorDescDesc'", CirclePageIndicator.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", CustomButtonView.class);
    target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google, "field 'btnGoogle'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", CustomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AppForceUpdateDialog.Builder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so after this point the binding no
    // longer keeps the builder or its views alive.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.vpDesc = null;
    target.indicatorDescDesc = null;
    target.btnUpdate = null;
    target.btnGoogle = null;
    target.tvProgress = null;
    target.progressBar = null;
  }
}
