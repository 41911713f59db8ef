/*
 * Fills the title, content and both button fields of a DownloadInvoiceDialog.Builder from an
 * inflated view by id, checking each view's type. If an id is missing from the layout, binding
 * fails there.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class DownloadInvoiceDialog$Builder_ViewBinding implements Unbinder {
   public DownloadInvoiceDialog$Builder_ViewBinding(DownloadInvoiceDialog.Builder builder, View view) {
      builder.tvTitle = Utils.findRequiredViewAsType(view, ViewIds.tvTitle, "field 'tvTitle'", CustomTextView.class);
      builder.tvContent = Utils.findRequiredViewAsType(view, ViewIds.tvContent, "field 'tvContent'", CustomTextView.class);
      // Unlike the two text fields, the No and Yes fields are typed as CustomButtonView.
      builder.btnNo = Utils.findRequiredViewAsType(view, ViewIds.btnNo, "field 'btnNo'", CustomButtonView.class);
      builder.btnYes = Utils.findRequiredViewAsType(view, ViewIds.btnYes, "field 'btnYes'", CustomButtonView.class);
   }

   public void unbind() {
   }
}
