/*
 * Binds the update dialog builder's view fields to views found by id in an inflated layout, and
 * clears them again on unbind. The constructor fills every field at once; a view that is missing
 * or has the wrong type makes the lookup throw rather than leave a null field.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class AppNormalUpdateDialog$Builder_ViewBinding implements Unbinder {
  private AppNormalUpdateDialog.Builder target;

  public AppNormalUpdateDialog$Builder_ViewBinding(AppNormalUpdateDialog.Builder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, ShopComponentIds.layoutContent, "field 'layoutContent'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, ShopComponentIds.btnCancel, "field 'btnCancel'", CamphorButton.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, ShopComponentIds.btnUpdate, "field 'btnUpdate'", CamphorButton.class);
    target.btnGoogle = Utils.findRequiredViewAsType(source, ShopComponentIds.btnGoogle, "field 'btnGoogle'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, ShopComponentIds.tvProgress, "field 'tvProgress'", CamphorTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, ShopComponentIds.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AppNormalUpdateDialog.Builder target = this.target;
    // The target is cleared before the fields are, so a second unbind call fails here instead of
    // touching an already released builder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the builder's references to the view tree.
    target.tvTitle = null;
    target.layoutContent = null;
    target.btnCancel = null;
    target.btnUpdate = null;
    target.btnGoogle = null;
    target.tvProgress = null;
    target.progressBar = null;
  }
}
