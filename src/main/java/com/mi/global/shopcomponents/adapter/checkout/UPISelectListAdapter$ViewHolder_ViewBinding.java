/*
 * ButterKnife binding for the UPI selection row holder: the constructor finds the required
 * upi_selected_text view in the row, casts it to CustomTextView and stores it in the holder's text
 * field, and unbind does nothing.
 */
package com.mi.global.shopcomponents.adapter.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class UPISelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
   public UPISelectListAdapter$ViewHolder_ViewBinding(UPISelectListAdapter.ViewHolder target, View source) {
      target.mSelectedView = Utils.findRequiredViewAsType(source, IdRes.upi_selected_text, "field 'mSelectedView'", CustomTextView.class);
   }

   @Override
   public void unbind() {
   }
}
