/*
 * Connects the header holder of the flash sale list to its view. The constructor resolves
 * twenty-three views by id within source, and unbind releases all of them. The views cover those
 * shared with the normal product row plus header-only ones such as the product name, start and
 * shipping time, and the sign-in prompt and its links. Each lookup is required, so the header
 * layout must define every id, and each binding object can be unbound only once.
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

public class FlashSaleProductListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind so that a repeated call can be detected.
   */
  private FlashSaleProductListAdapter.HeaderViewHolder target;

  /**
   * Every lookup goes through findRequiredViewAsType, which throws with the quoted field
   * description when the id is missing or the view has another class. So one absent view stops the
   * whole header from binding.
   */
  public FlashSaleProductListAdapter$HeaderViewHolder_ViewBinding(
      FlashSaleProductListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // These first eleven lookups use the same ids as the normal row binding. That lets the adapter
    // drive the header and a row with the same initView and insurance code.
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
    // From here on come views that only the header has. The adapter sets click listeners on
    // tvDeviceList, tvGuideline and tvSign, and shows or hides signLayout by login state.
    target.tvDeviceList = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_device_list, "field 'tvDeviceList'", CamphorTextView.class);
    target.tvGuideline = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_guideline, "field 'tvGuideline'", CamphorTextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_product_name, "field 'tvProductName'", CamphorTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_start_time, "field 'tvStartTime'", CamphorTextView.class);
    target.tvShippingTime = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_shipping_time, "field 'tvShippingTime'", CamphorTextView.class);
    target.tvDeliverTo = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_deliver_to, "field 'tvDeliverTo'", CamphorTextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_sign, "field 'tvSign'", CamphorTextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.sign_layout, "field 'signLayout'", LinearLayout.class);
    // The last three again mirror the normal row, feeding the insurance block and the per-status
    // description views.
    target.layoutInsuranceGroup = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_insurance_group, "field 'layoutInsuranceGroup'", LinearLayout.class);
    target.tvOnWaitDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_on_wait_desc, "field 'tvOnWaitDesc'", CamphorTextView.class);
    target.tvGoToCartDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_go_to_cart_desc, "field 'tvGoToCartDesc'", CamphorTextView.class);
  }

  /**
   * Nulls every field so the holder stops referencing the header's views through this binding.
   */
  @Override
  public void unbind() {
    FlashSaleProductListAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as spent first, while the local copy is still used to clear the fields.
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
    target.tvDeviceList = null;
    target.tvGuideline = null;
    target.layoutTop = null;
    target.tvProductName = null;
    target.tvStartTime = null;
    target.tvShippingTime = null;
    target.tvDeliverTo = null;
    target.tvSign = null;
    target.signLayout = null;
    target.layoutInsuranceGroup = null;
    target.tvOnWaitDesc = null;
    target.tvGoToCartDesc = null;
  }
}
