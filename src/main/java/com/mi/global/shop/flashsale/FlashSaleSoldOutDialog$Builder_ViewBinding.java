/*
 * Fills a sold-out dialog Builder's close button and icon fields from an inflated view, and clears
 * them again on unbind.
 */
package com.mi.global.shop.flashsale;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;

public class FlashSaleSoldOutDialog$Builder_ViewBinding implements Unbinder {
  private FlashSaleSoldOutDialog.Builder target;

  public FlashSaleSoldOutDialog$Builder_ViewBinding(FlashSaleSoldOutDialog.Builder target,
      View source) {
    this.target = target;

    // Each lookup throws if the source view lacks this id or the view there has another type, so
    // the layout must contain both views.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.svGifIcon = Utils.findRequiredViewAsType(source, R.id.sv_gif_icon, "field 'svGifIcon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FlashSaleSoldOutDialog.Builder target = this.target;
    // Unbinding works once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.svGifIcon = null;
  }
}
