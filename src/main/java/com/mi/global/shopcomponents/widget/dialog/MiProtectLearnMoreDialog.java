/*
 * Builds an information dialog with two text entries that open URLs when tapped and a close area
 * that dismisses it. Builder stores the context and the outside-touch flag. Then build inflates
 * the layout, binds the views, turns each entry into a whole-text link through setLinkText and
 * sets the dialog's content. setCancelable has an effect only when it is called before build.
 */
package com.mi.global.shopcomponents.widget.dialog;

import com.mi.global.shopcomponents.IdRes;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.StyleRes;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.user.widget.UrlClickableSpan;

public class MiProtectLearnMoreDialog extends Dialog {
    public MiProtectLearnMoreDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        @BindView(IdRes.tv_content)
        CustomTextView tvContent;

        @BindView(IdRes.mi_screen_protect)
        CustomTextView mi_screen_protect;

        @BindView(IdRes.mi_extended_warranty)
        CustomTextView mi_extended_warranty;

        @BindView(IdRes.rel_close)
        RelativeLayout relClose;
        /**
         * Defaults to true, so a tap outside the dialog dismisses it unless setCancelable(false)
         * comes first.
         */
        private boolean cancelable = true;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null argument throws when it is unboxed into the primitive field.
         */
        public Builder setCancelable(Boolean flag) {
            cancelable = flag;
            return this;
        }

        public MiProtectLearnMoreDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MiProtectLearnMoreDialog dialog = new MiProtectLearnMoreDialog(context,
                    StyleRes.dialog_theme);
            View layout = inflater.inflate(LayoutRes.mi_protect_learn_more_dialog, null);
            ButterKnife.bind(this, layout);

            // Only canceling by an outside touch is set here. Canceling with the back key keeps
            // the Dialog default.
            dialog.setCanceledOnTouchOutside(cancelable);
            setLinkText(mi_screen_protect, context.getString(StringRes.mi_screen_protect),
                    ApiUrls.getMiScreenProtectUrl());
            setLinkText(mi_extended_warranty, context.getString(StringRes.mi_extended_warranty),
                    ApiUrls.getMiExtendedWarrantyUrl());
            relClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Wraps the full text in one clickable span from 0 to its length, so a tap anywhere on the
         * text opens url. For a 9-character label, the span covers 0 to 9.
         */
        void setLinkText(TextView textView, String text, String url) {
            SpannableString s = new SpannableString(text);
            s.setSpan(new UrlClickableSpan(context, url), 0, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
            // The link movement method routes taps to the span. Without it, the text would show
            // but would not react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Zero is a fully transparent color, so no highlight box appears behind the link while
            // it is pressed.
            textView.setHighlightColor(0x0000000);
        }
    }
}
