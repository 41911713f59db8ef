/*
 * Builds a two-button confirmation dialog from an optional title, an optional spannable message,
 * button texts and listeners. Callers chain the setters and then call create. create inflates the
 * layout, binds the views into the Builder's fields, applies the stored values and returns the
 * dialog without showing it. The view fields are valid only after create, and each create rebinds
 * them to a new layout.
 */
package com.mi.global.shop.preorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSaleProtectDialog extends Dialog {

    public FlashSaleProtectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;

        @BindView(R.id.tv_content)
        CustomTextView tvContent;

        @BindView(R.id.btn_no)
        CustomButtonView btnNo;

        @BindView(R.id.btn_yes)
        CustomButtonView btnYes;

        /**
         * Used both to check that the host is alive and as the dialog's context.
         */
        private Context context;
        private String title;
        private SpannableString message;

        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * create applies this to both back-key and touch-outside cancelling.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(SpannableString message) {
            this.message = message;
            return this;
        }


        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {

            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public FlashSaleProtectDialog create() {
            //如果宿主Activity已备销毁，则不用创建
            if (!BaseActivity.isActivityAlive(context)) {
                // Callers must handle a null result when the context's activity is no longer
                // alive.
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleProtectDialog dialog = new FlashSaleProtectDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.flash_sale_protect_dialog, null);
            ButterKnife.bind(this, layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // An empty or null title hides the title view instead of leaving a blank line.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes clickable spans in the message react to taps, and the
                // transparent highlight keeps a tapped span from being tinted.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setHighlightColor(Color.TRANSPARENT);
                tvContent.setText(message);
            }

            // A null text keeps the label the layout gives the button.
            if (negativeText != null) {
                btnNo.setText(negativeText);
            }
            if (positiveText != null) {
                btnYes.setText(positiveText);
            }

            // Default negative handler: dismiss. A negative listener replaces it below.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (positiveListener != null) {
                // The listener runs before dismiss, so it sees the dialog still showing. Without a
                // positive listener, this code gives the yes button no handler.
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });
            }

            if (negativeListener != null) {
                // This replaces the dismiss handler and does not dismiss, so the dialog stays open
                // unless the listener closes it.
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
