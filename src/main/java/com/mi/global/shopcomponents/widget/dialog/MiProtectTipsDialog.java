/*
 * Builds a simple message dialog whose text comes from the caller and which closes from a single
 * image button. Builder collects the message and the outside-touch flag. Then build inflates the
 * layout, binds the two views, applies both settings and sets the content. The setters take effect
 * only if they are called before build.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StyleRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiProtectTipsDialog extends Dialog {
    public MiProtectTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        @BindView(com.mi.global.shopcomponents.IdRes.tv_content)
        CustomTextView tvContent;

        @BindView(com.mi.global.shopcomponents.IdRes.btn_close)
        ImageView btnClose;

        private Context context;
        private boolean cancelable = true;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String mes) {
            message = mes;
            return this;
        }

        /**
         * A null Boolean throws when it is unboxed. The flag covers only taps outside the dialog.
         */
        public Builder setCancelable(Boolean flag) {
            cancelable = flag;
            return this;
        }

        public MiProtectTipsDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MiProtectTipsDialog dialog = new MiProtectTipsDialog(context, StyleRes.dialog_theme);
            View layout = inflater.inflate(LayoutRes.mi_protect_tips_dialog, null);
            ButterKnife.bind(this, layout);

            dialog.setCanceledOnTouchOutside(cancelable);
            // A null or empty message leaves the layout's own text in tvContent, so the dialog
            // still shows that default content.
            if (!TextUtils.isEmpty(message)) {
                tvContent.setText(message);
            }
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
