/*
 * Builds and wires a two-button confirmation dialog. Callers set the title, message, button texts,
 * listeners and cancelability on Builder, then call create, which inflates the layout, binds its
 * views into the builder's own fields, fills or hides them and attaches click handlers. The
 * message is parsed as HTML, and its links are rewritten so that a tap opens them in WebActivity.
 * create returns null when the context's activity is not alive, so callers must check the result
 * before showing it.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.text.Spanned;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProtectDialog extends Dialog {
    public FlashSaleProtectDialog(Context context) {
        super(context);
    }

    public FlashSaleProtectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog's settings until create. The view fields must stay non-private because the
     * generated binding class assigns them directly, and they are reassigned on every create call.
     */
    public static class Builder {
        /**
         * Defaults to true, so without setCancelable the dialog closes on a back press and on
         * touches outside it.
         */
        private boolean cancelable = true;
        private Context context;
        CamphorButton btnNo;
        CamphorButton btnYes;
        private String message;
        private DialogInterface.OnClickListener negativeClickListener;
        private String negativeMessage;
        private DialogInterface.OnClickListener positiveClickListener;
        private String positiveMessage;
        private String title;
        public CamphorTextView tvTitle;
        CamphorTextView tvContent;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Click span that opens its URL in WebActivity under the extra key url, and only while the
         * context's activity is alive, so a tap after the activity finishes does nothing.
         */
        private static class MyURLSpan extends ClickableSpan {
            private Context mContext;
            private String mUrl;

            MyURLSpan(String url, Context context) {
                this.mContext = context;
                this.mUrl = url;
            }

            public void onClick(View view) {
                if (BaseActivity.isActivityAlive(this.mContext)) {
                    Intent intent = new Intent(this.mContext, WebActivity.class);
                    intent.putExtra("url", this.mUrl);
                    this.mContext.startActivity(intent);
                }
            }
        }

        // Replaces the text's URL spans with spans that open the link in WebActivity.
        public static void textHtmlClick(Context context, CamphorTextView textView) {
            // LinkMovementMethod is what delivers taps to clickable spans; without it
            // MyURLSpan.onClick would never run.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight color of 0 is fully transparent, so the tapped link gets no visible
            // highlight.
            textView.setHighlightColor(0);
            CharSequence text = textView.getText();
            // Text that is not spannable keeps its content unchanged; only the movement method and
            // highlight color apply to it.
            if (text instanceof Spannable) {
                int length = text.length();
                Spannable spannable = (Spannable) text;
                URLSpan[] urlSpans = (URLSpan[]) spannable.getSpans(0, length, URLSpan.class);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // Clearing every span drops all of the HTML formatting, not just the links, and
                // only link ranges get spans back below. For example, the text "Read rules" with
                // one URLSpan from start 5 to end 10 yields one MyURLSpan over the same range, 5
                // to 10.
                spannableStringBuilder.clearSpans();
                int spanCount = urlSpans.length;
                for (int i = 0; i < spanCount; i++) {
                    URLSpan urlSpan = urlSpans[i];
                    // Positions come from the original spannable, which holds the same characters
                    // as the copy, so the ranges map one to one.
                    spannableStringBuilder.setSpan(new MyURLSpan(urlSpan.getURL(), context), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(spannableStringBuilder);
            }
        }

        public FlashSaleProtectDialog create() {
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleProtectDialog flashSaleProtectDialog = new FlashSaleProtectDialog(this.context, ShopStyleIds.dialogStyle);
            View dialogView = layoutInflater.inflate(LayoutIds.layoutFlashSaleProtectDialog, null);
            // Binding must come before every use of tvTitle, tvContent, btnNo and btnYes below,
            // since it is what assigns them.
            ButterKnife.bind(this, dialogView);
            flashSaleProtectDialog.setCanceledOnTouchOutside(this.cancelable);
            flashSaleProtectDialog.setCancelable(this.cancelable);
            // An empty or null title hides the view.
            if (TextUtils.isEmpty(this.title)) {
                this.tvTitle.setVisibility(View.GONE);
            } else {
                this.tvTitle.setVisibility(View.VISIBLE);
                this.tvTitle.setText(this.title);
            }
            if (TextUtils.isEmpty(this.message)) {
                this.tvContent.setVisibility(View.GONE);
            } else {
                this.tvContent.setVisibility(View.VISIBLE);
                this.tvContent.setText(Html.fromHtml(this.message));
                // Must run after setText, because it rewrites the spans of the text currently in
                // tvContent.
                textHtmlClick(this.context, this.tvContent);
            }
            // A null button text leaves whatever text the layout gives the button.
            if (this.negativeMessage != null) {
                this.btnNo.setText(this.negativeMessage);
            }
            if (this.positiveMessage != null) {
                this.btnYes.setText(this.positiveMessage);
            }
            // By default the negative button only dismisses; a negative listener set below
            // replaces this handler.
            this.btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    flashSaleProtectDialog.dismiss();
                }
            });
            // Without a positive listener, this method attaches no click handler to btnYes.
            if (this.positiveClickListener != null) {
                this.btnYes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The listener runs before the dismiss.
                        Builder.this.positiveClickListener.onClick(flashSaleProtectDialog, DialogInterface.BUTTON_POSITIVE);
                        flashSaleProtectDialog.dismiss();
                    }
                });
            }
            if (this.negativeClickListener != null) {
                this.btnNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // This handler does not dismiss, so the listener must do so if needed.
                        Builder.this.negativeClickListener.onClick(flashSaleProtectDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            flashSaleProtectDialog.setContentView(dialogView);
            return flashSaleProtectDialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unboxing means a null argument throws NullPointerException. The value controls both
         * back-press cancel and outside-touch cancel.
         */
        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable.booleanValue();
            return this;
        }

        /**
         * A null listener keeps the negative button's default dismiss-only handler.
         */
        public Builder setNegativeButton(String negativeMessage, DialogInterface.OnClickListener negativeClickListener) {
            this.negativeMessage = negativeMessage;
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveMessage, DialogInterface.OnClickListener positiveClickListener) {
            this.positiveMessage = positiveMessage;
            this.positiveClickListener = positiveClickListener;
            return this;
        }
    }
}
