/*
 * Fills the join-wait-list Builder's two buttons, product image, title and description fields from
 * the dialog layout, and clears them on unbind. ButterKnife.bind in Builder.create runs this
 * binder on every create call.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleJoinWaitListDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleJoinWaitListDialog.Builder target;

  public FlashSaleJoinWaitListDialog$Builder_ViewBinding(FlashSaleJoinWaitListDialog.Builder target,
      View source) {
    this.target = target;

    // A missing or mistyped view throws an IllegalStateException naming the quoted field, so
    // create fails at this point instead of later.
    target.btnCancel = Utils.findRequiredViewAsType(source, ShopComponentIds.btn_cancel, "field 'btnCancel'", CamphorButton.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, ShopComponentIds.btn_join, "field 'btnJoin'", CamphorButton.class);
    target.svProductImg = Utils.findRequiredViewAsType(source, ShopComponentIds.sv_product_img, "field 'svProductImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_title, "field 'tvTitle'", CamphorTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_desc, "field 'tvDesc'", CamphorTextView.class);
  }

  @Override
  public void unbind() {
    FlashSaleJoinWaitListDialog.Builder target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnJoin = null;
    target.svProductImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
