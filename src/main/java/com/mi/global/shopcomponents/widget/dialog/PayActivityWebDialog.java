/*
 * Builds a dialog that shows one promotional image with a close icon. The caller sets an optional
 * image URL on Builder and then calls create(). create() inflates the layout, binds its views into
 * the builder's fields, makes the close icon dismiss the dialog, loads the image through Fresco
 * and returns the dialog without showing it.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StyleRes;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;

public class PayActivityWebDialog extends Dialog {

    public PayActivityWebDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        @BindView(com.mi.global.shopcomponents.IdRes.iv_activity_close)
        ImageView ivClose;
        @BindView(com.mi.global.shopcomponents.IdRes.iv_activity_image)
        SimpleDraweeView ivActivityImage;

        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public PayActivityWebDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            final PayActivityWebDialog dialog = new PayActivityWebDialog (context, StyleRes.ProgressHUD);
            View layout = inflater.inflate (LayoutRes.dialog_pay_activity_web, null);
            // Fills ivClose and ivActivityImage, and must run before they are used below, or both
            // would still be null.
            ButterKnife.bind(this, layout);

            ivClose.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    dialog.dismiss ( );
                }
            });

            // A null or empty URL skips loading, so the image view stays as the layout defines it.
            if (imageUrl != null && !TextUtils.isEmpty (imageUrl)) {
                FrescoUtils.displayUrl (imageUrl, ivActivityImage);
            }
            dialog.setCanceledOnTouchOutside(true);

            dialog.setContentView (layout);

            return dialog;
        }

        /**
         * Affects only dialogs created after this call, and returns this so calls can be chained.
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }
}
