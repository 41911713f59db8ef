/*
 * Looks up the five coupon row views by resource id and stores them in a
 * CouponListAdapter.ViewHolder, so that the holder fields are filled before any bind code reads
 * them.
 */
package com.mi.global.shopcomponents.adapter.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;

public class CouponListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CouponListAdapter$ViewHolder_ViewBinding(CouponListAdapter.ViewHolder target,
      View source) {
    // Each lookup throws if the id is missing or the view is not of the stated type, and the
    // quoted field name goes into that error message.
    target.value = Utils.findRequiredViewAsType(source, IdRes.coupon_value, "field 'value'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, IdRes.coupon_name, "field 'name'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, IdRes.coupon_range, "field 'range'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, IdRes.coupon_time, "field 'time'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, IdRes.coupon_layout, "field 'couponLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
