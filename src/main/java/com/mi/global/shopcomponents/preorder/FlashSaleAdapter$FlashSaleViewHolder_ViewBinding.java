/*
 * Fills the six view fields of a flash-sale row holder from its row view by id, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this binder by the holder's
 * class name, so binding runs once for each holder created.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
  private FlashSaleAdapter.FlashSaleViewHolder target;

  public FlashSaleAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleAdapter.FlashSaleViewHolder target,
      View source) {
    // Kept so unbind can null this same holder's fields later. Its null state also marks the
    // binding as already cleared.
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the row or the view has another type, so layout ids and field types must stay in step.
    target.layoutRoot = Utils.findRequiredViewAsType(source, ShopComponentIds.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.itemImage = Utils.findRequiredViewAsType(source, ShopComponentIds.item_image, "field 'itemImage'", SimpleDraweeView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.item_title, "field 'itemTitle'", CamphorTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, ShopComponentIds.item_desc, "field 'itemDesc'", CamphorTextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.item_price, "field 'itemPrice'", CamphorTextView.class);
    target.itemPriceOrigin = Utils.findRequiredViewAsType(source, ShopComponentIds.item_price_origin, "field 'itemPriceOrigin'", CamphorTextView.class);
  }

  @Override
  public void unbind() {
    FlashSaleAdapter.FlashSaleViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.itemImage = null;
    target.itemTitle = null;
    target.itemDesc = null;
    target.itemPrice = null;
    target.itemPriceOrigin = null;
  }
}
