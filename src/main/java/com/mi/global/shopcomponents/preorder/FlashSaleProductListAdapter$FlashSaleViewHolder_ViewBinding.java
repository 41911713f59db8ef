/*
 * Connects a flash sale product row holder to its inflated layout. The constructor looks up
 * fourteen views by id inside the row's root view and stores each one in the matching holder
 * field, and unbind later clears them. The holder must be bound before any code reads those
 * fields, and each binding object can be unbound only once.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductListAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private FlashSaleProductListAdapter.FlashSaleViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType searches source for each id and casts the view to the
   * given class. If a view is absent or has another type, it throws, and the quoted field
   * description appears in the message. So the row layout must contain every id listed here.
   */
  public FlashSaleProductListAdapter$FlashSaleViewHolder_ViewBinding(
      FlashSaleProductListAdapter.FlashSaleViewHolder target, View source) {
    this.target = target;

    target.swImg = Utils.findRequiredViewAsType(source, ShopComponentIds.sw_img, "field 'swImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_price, "field 'tvPrice'", CamphorTextView.class);
    target.cbMiProtect = Utils.findRequiredViewAsType(source, ShopComponentIds.cb_mi_protect, "field 'cbMiProtect'", CheckBox.class);
    target.tvMiProtect = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_mi_protect, "field 'tvMiProtect'", CamphorTextView.class);
    target.btnQuestion = Utils.findRequiredViewAsType(source, ShopComponentIds.btn_question, "field 'btnQuestion'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_desc, "field 'tvDesc'", CamphorTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, ShopComponentIds.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_progress_desc, "field 'tvProgressDesc'", CamphorTextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, ShopComponentIds.buy_btn, "field 'buyBtn'", CamphorTextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.layoutInsuranceGroup = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_insurance_group, "field 'layoutInsuranceGroup'", LinearLayout.class);
    target.tvOnWaitDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_on_wait_desc, "field 'tvOnWaitDesc'", CamphorTextView.class);
    target.tvGoToCartDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_go_to_cart_desc, "field 'tvGoToCartDesc'", CamphorTextView.class);
  }

  /**
   * Clears every view reference, so this binding no longer keeps the row's views reachable through
   * the holder.
   */
  @Override
  public void unbind() {
    FlashSaleProductListAdapter.FlashSaleViewHolder target = this.target;
    // A second call finds target already null and fails, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked as spent, while the local copy is still
    // used below.
    this.target = null;

    target.swImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.cbMiProtect = null;
    target.tvMiProtect = null;
    target.btnQuestion = null;
    target.tvDesc = null;
    target.progressBar = null;
    target.tvProgressDesc = null;
    target.buyBtn = null;
    target.layoutRoot = null;
    target.layoutInsuranceGroup = null;
    target.tvOnWaitDesc = null;
    target.tvGoToCartDesc = null;
  }
}
