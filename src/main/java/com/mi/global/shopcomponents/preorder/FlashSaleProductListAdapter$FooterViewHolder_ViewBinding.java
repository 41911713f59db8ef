/*
 * Fills the footer holder's title text and its nested recommendation list from the footer view,
 * and clears both on unbind. A missing id or a wrong view type makes the constructor throw.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FlashSaleProductListAdapter.FooterViewHolder target;

  public FlashSaleProductListAdapter$FooterViewHolder_ViewBinding(
      FlashSaleProductListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
    target.rcyRecommended = Utils.findRequiredViewAsType(source, ShopComponentIds.rcy_recommended, "field 'rcyRecommended'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlashSaleProductListAdapter.FooterViewHolder target = this.target;
    // Throws if unbind has already run for this binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcyRecommended = null;
  }
}
