/*
 * Binds the footer holder's link text and description container by id, and clears both on unbind.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FlashSaleAdapter.FooterViewHolder target;

  public FlashSaleAdapter$FooterViewHolder_ViewBinding(FlashSaleAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.learnView = Utils.findRequiredViewAsType(source, ShopComponentIds.learn_view, "field 'learnView'", CamphorTextView.class);
    // The adapter keeps child 0 of this container and inserts its description rows after it.
    target.layoutGroup = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_group, "field 'layoutGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlashSaleAdapter.FooterViewHolder target = this.target;
    // Throws on a second call, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learnView = null;
    target.layoutGroup = null;
  }
}
