/*
 * Binds the sold-out dialog builder's close icon and GIF view fields to views in the inflated
 * dialog layout, and clears them on unbind. ButterKnife.bind in create reaches it, and binding
 * throws if either id is absent or has the wrong view type.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;

public class FlashSaleSoldOutDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleSoldOutDialog.Builder target;

  public FlashSaleSoldOutDialog$Builder_ViewBinding(FlashSaleSoldOutDialog.Builder target,
      View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, ShopComponentIds.ivClose, "field 'ivClose'", ImageView.class);
    // svGifIcon has to be set here before create calls loadGif on it.
    target.svGifIcon = Utils.findRequiredViewAsType(source, ShopComponentIds.svGifIcon, "field 'svGifIcon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FlashSaleSoldOutDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.svGifIcon = null;
  }
}
