/*
 * Binds a CustomTextDialog.Builder's tvText field to the CustomTextView with id ViewIds.tvText in
 * an inflated view. The lookup fails if that view is missing or has another type.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class CustomTextDialog$Builder_ViewBinding implements Unbinder {
   public CustomTextDialog$Builder_ViewBinding(CustomTextDialog.Builder builder, View view) {
      builder.tvText = Utils.findRequiredViewAsType(view, ViewIds.tvText, "field 'tvText'", CustomTextView.class);
   }

   public void unbind() {
   }
}
