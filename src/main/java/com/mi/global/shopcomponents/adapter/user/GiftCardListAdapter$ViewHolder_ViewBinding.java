/*
 * Fills GiftCardListAdapter.ViewHolder with the card image, the select toggle and three price and
 * expiry text views, each looked up by resource id.
 */
package com.mi.global.shopcomponents.adapter.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class GiftCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GiftCardListAdapter$ViewHolder_ViewBinding(GiftCardListAdapter.ViewHolder target,
      View source) {
    // SimpleDraweeView is the Fresco image view that the adapter later passes to
    // FrescoUtils.displayUrl.
    target.mGiftView = Utils.findRequiredViewAsType(source, IdRes.gift_card_image, "field 'mGiftView'", SimpleDraweeView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, IdRes.gift_card_select, "field 'mSelectView'", ImageView.class);
    // A missing view, or one not of the stated type, makes the lookup throw with the quoted field
    // name in the message.
    target.mPriceView = Utils.findRequiredViewAsType(source, IdRes.gift_card_price, "field 'mPriceView'", CustomTextView.class);
    target.mPriceTotalView = Utils.findRequiredViewAsType(source, IdRes.gift_card_total_price, "field 'mPriceTotalView'", CustomTextView.class);
    target.mExpiryView = Utils.findRequiredViewAsType(source, IdRes.gift_card_expiry, "field 'mExpiryView'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
