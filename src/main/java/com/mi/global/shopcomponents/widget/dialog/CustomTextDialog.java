/*
 * Builds a dialog that shows only text. The Builder stores an optional message. create() inflates
 * the layout, binds tvText through ButterKnife, applies the message and returns a dialog that
 * closes on an outside touch.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.Layouts;
import com.mi.global.shopcomponents.Styles;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class CustomTextDialog extends Dialog {
   public CustomTextDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   public static class Builder {
      private Context context;
      private String message;
      @BindView(ViewIds.tvText)
      CustomTextView tvText;

      public Builder(Context context) {
         this.context = context;
      }

      public CustomTextDialog create() {
         // The builder's context supplies both the inflater and the dialog, so the view and the
         // window share that context.
         LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
         CustomTextDialog dialog = new CustomTextDialog(this.context, Styles.dialogTheme);
         View view = inflater.inflate(Layouts.dialogCustomText, null);
         // tvText stays null until this bind fills it from the inflated view, so binding must come
         // before setText.
         ButterKnife.bind(this, view);
         // A null message keeps the layout's own text, but an empty string still replaces it.
         if (this.message != null) {
            this.tvText.setText(this.message);
         }

         dialog.setCanceledOnTouchOutside(true);
         dialog.setContentView(view);
         return dialog;
      }

      public CustomTextDialog.Builder setMessage(String message) {
         this.message = message;
         return this;
      }
   }
}
