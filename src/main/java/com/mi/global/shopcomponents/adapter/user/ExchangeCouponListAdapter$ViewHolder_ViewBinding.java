/*
 * Fills ExchangeCouponListAdapter.ViewHolder with its value and time text views and its state
 * image by resource id. Each lookup throws, naming the quoted field, if a view is missing or of
 * another type.
 */
package com.mi.global.shopcomponents.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;

public class ExchangeCouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExchangeCouponListAdapter$ViewHolder_ViewBinding(ExchangeCouponListAdapter.ViewHolder target,
      View source) {
    target.value = Utils.findRequiredViewAsType(source, IdRes.coupon_value, "field 'value'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, IdRes.coupon_time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, IdRes.coupon_state, "field 'state'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
