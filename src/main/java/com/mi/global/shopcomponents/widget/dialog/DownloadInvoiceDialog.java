/*
 * Builds a confirmation dialog with an optional title, content, two button labels, click listeners
 * and a cancelable flag. The setters only record values and return the builder for chaining.
 * create() inflates the layout, binds the views with ButterKnife and then applies each recorded
 * value. It hides empty text views and wires the buttons before it installs the view as the
 * dialog's content. Each create() call inflates and binds a fresh view, so each call gives a
 * separate dialog.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.Layouts;
import com.mi.global.shopcomponents.Styles;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class DownloadInvoiceDialog extends Dialog {
   public DownloadInvoiceDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   public static class Builder {
      @BindView(ViewIds.btnNo)
      CustomButtonView btnNo;
      @BindView(ViewIds.btnYes)
      CustomButtonView btnYes;
      /**
       * Defaults to true, so the dialog closes on the back key or an outside touch unless
       * setCancelable(false) is called.
       */
      private boolean cancelable = true;
      private String content;
      private Context context;
      private String negativeText;
      private DialogInterface.OnClickListener negativeListener;
      private String positiveText;
      private DialogInterface.OnClickListener positiveListener;
      private String title;
      @BindView(ViewIds.tvContent)
      CustomTextView tvContent;
      @BindView(ViewIds.tvTitle)
      public CustomTextView tvTitle;

      public Builder(Context context) {
         this.context = context;
      }

      public DownloadInvoiceDialog create() {
         LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
         DownloadInvoiceDialog dialog = new DownloadInvoiceDialog(this.context, Styles.dialogTheme);
         View view = inflater.inflate(Layouts.dialogDownloadInvoice, null);
         ButterKnife.bind(this, view);
         // One flag drives both outside-touch cancellation and back-key cancellation.
         dialog.setCanceledOnTouchOutside(this.cancelable);
         dialog.setCancelable(this.cancelable);
         // A null or empty title hides the view.
         if (TextUtils.isEmpty(this.title)) {
            this.tvTitle.setVisibility(View.GONE);
         } else {
            this.tvTitle.setVisibility(View.VISIBLE);
            this.tvTitle.setText(this.title);
         }

         // Content follows the same rule as the title. LinkMovementMethod makes links in the text
         // clickable, and a highlight color of 0 drops the tint shown while a link is pressed.
         if (TextUtils.isEmpty(this.content)) {
            this.tvContent.setVisibility(View.GONE);
         } else {
            this.tvContent.setVisibility(View.VISIBLE);
            this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvContent.setHighlightColor(0);
            this.tvContent.setText(this.content);
         }

         // A null label keeps the button text from the layout.
         if (this.negativeText != null) {
            this.btnNo.setText(this.negativeText);
         }

         if (this.positiveText != null) {
            this.btnYes.setText(this.positiveText);
         }

         // By default No just dismisses the dialog. The block below replaces this listener when a
         // negative listener is set, and that replacement does not dismiss, so the caller has to
         // close the dialog itself.
         this.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
               dialog.dismiss();
            }
         });
         // Without a positive listener, create() sets no click handler on Yes.
         if (this.positiveListener != null) {
            this.btnYes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View clickedView) {
                  // -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and the
                  // listener runs before the dialog is dismissed.
                  Builder.this.positiveListener.onClick(dialog, -1);
                  dialog.dismiss();
               }
            });
         }

         if (this.negativeListener != null) {
            this.btnNo.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View clickedView) {
                  Builder.this.negativeListener.onClick(dialog, -2);
               }
            });
         }

         dialog.setContentView(view);
         return dialog;
      }

      /**
       * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed
       * into the field.
       */
      public DownloadInvoiceDialog.Builder setCancelable(Boolean cancelable) {
         this.cancelable = cancelable;
         return this;
      }

      public DownloadInvoiceDialog.Builder setContent(String content) {
         this.content = content;
         return this;
      }

      public DownloadInvoiceDialog.Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
         this.negativeText = text;
         this.negativeListener = listener;
         return this;
      }

      public DownloadInvoiceDialog.Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
         this.positiveText = text;
         this.positiveListener = listener;
         return this;
      }

      public DownloadInvoiceDialog.Builder setTitle(String title) {
         this.title = title;
         return this;
      }
   }
}
