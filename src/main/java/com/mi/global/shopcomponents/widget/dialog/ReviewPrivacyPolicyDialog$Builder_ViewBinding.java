/*
 * Looks up the title text view, the tip list and the OK button in the privacy-policy layout and
 * stores them on the Builder; unbind clears all three and throws if called a second time.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;

public class ReviewPrivacyPolicyDialog$Builder_ViewBinding implements Unbinder {
  private ReviewPrivacyPolicyDialog.Builder target;

  public ReviewPrivacyPolicyDialog$Builder_ViewBinding(ReviewPrivacyPolicyDialog.Builder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain all three views.
    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.lvTips = Utils.findRequiredViewAsType(source, ShopComponentIds.lvTips, "field 'lvTips'", ListView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, ShopComponentIds.btnOk, "field 'btnOk'", CamphorButton.class);
  }

  @Override
  public void unbind() {
    ReviewPrivacyPolicyDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvTips = null;
    target.btnOk = null;
  }
}
