/*
 * Builds a themed confirmation dialog whose title, HTML message and two button labels are all
 * optional, plus a helper that handles links in the message. The Builder setters store values and
 * return the builder for chaining. create then inflates the layout, binds the views and applies
 * each stored value, hiding the title or message view when it would be empty. textHtmlClick
 * rewrites links in the message into spans that open WebActivity. How each button is wired depends
 * on which listeners were set.
 */
package com.mi.global.shopcomponents.preorder;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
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

    public static class Builder {
        public CamphorTextView tvTitle;

        CamphorTextView tvContent;

        CamphorButton btnNo;

        CamphorButton btnYes;

        /**
         * Defaults to true, so a dialog built without setCancelable closes on back press and on
         * outside touch.
         */
        private boolean cancelable = true;
        private Context context;
        private String title;
        private String message;
        private String positiveMessage;
        private String negativeMessage;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String message,
                                         DialogInterface.OnClickListener positiveClickListener) {
            positiveMessage = message;
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setNegativeButton(String message,
                                         DialogInterface.OnClickListener negativeClickListener) {
            negativeMessage = message;
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String txt) {
            title = txt;
            return this;
        }

        public FlashSaleProtectDialog create() {
            // Returns null when the context's activity is not alive; callers must check before
            // calling show.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleProtectDialog dialog = new FlashSaleProtectDialog(context, ShopStyleIds.styleIdC);
            View layout = inflater.inflate(LayoutIds.dialogProtect, null);
            ButterKnife.bind(this, layout);

            // cancelable controls both outside-touch and back-key cancel, so false leaves only the
            // buttons as a way to close the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // TextUtils.isEmpty treats null and "" alike, so an unset title removes the view with
            // GONE instead of leaving blank space.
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
                // The message is parsed as HTML; for example "Read <a href=...>terms</a>" becomes
                // plain text with a URLSpan over "terms", which the next call rewrites.
                tvContent.setText(Html.fromHtml(message));
                // Must follow setText, since textHtmlClick reads the spans back from the view's
                // current text.
                textHtmlClick(context, tvContent);
            }

            // A null label keeps the text set in the layout, while an empty string blanks the
            // button.
            if (null != negativeMessage) {
                btnNo.setText(negativeMessage);
            }

            if (null != positiveMessage) {
                btnYes.setText(positiveMessage);
            }

            // By default the no button only closes the dialog; this handler is replaced below if a
            // negative listener was given.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Without a positive listener the yes button gets no click handler, so tapping it does
            // not close the dialog.
            if (null != positiveClickListener) {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });
            }

            // Replaces the close-only handler. The dialog then stays open after the callback
            // unless the listener closes it, which it can do because it receives the dialog.
            if (null != negativeClickListener) {
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Replaces each URLSpan in the view's text with a MyURLSpan over the same range. It also
         * sets LinkMovementMethod so the spans receive taps, and highlight colour 0 removes the
         * tint on a pressed link.
         */
        public static void textHtmlClick(Context context, CamphorTextView desc) {
            desc.setMovementMethod(LinkMovementMethod.getInstance());
            desc.setHighlightColor(0);
            CharSequence text = desc.getText();
            // Text without spans (a plain String) is left unchanged.
            if (text instanceof Spannable) {
                final URLSpan[] urlSpans;
                int end = text.length();
                Spannable spannable = (Spannable) text;
                urlSpans = spannable.getSpans(0, end, URLSpan.class);

                // The copy keeps the characters, then clearSpans drops every span, including any
                // styling from the HTML; only the link ranges are added back.
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), context);
                    // Start and end positions come from the original spannable, which holds the
                    // same characters as the copy. EXCLUSIVE_INCLUSIVE lets the span grow over
                    // text inserted at its end.
                    ssb.setSpan(myURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                desc.setText(ssb);
            }
        }

        /**
         * Click handler for a rewritten link; it keeps the link target and the context it will
         * start WebActivity from.
         */
        private static class MyURLSpan extends ClickableSpan {

            private String mUrl;
            private Context mContext;

            MyURLSpan(String url, Context context) {
                mContext = context;
                mUrl = url;
            }

            @Override
            public void onClick(View widget) {
                // Skips the launch when the hosting activity is no longer alive.
                if (!BaseActivity.isActivityAlive(mContext)) {
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", mUrl);
                mContext.startActivity(intent);
            }
        }
    }
}
