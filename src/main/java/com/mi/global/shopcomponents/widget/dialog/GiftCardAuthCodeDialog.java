/*
 * Builds a modal dialog that shows an auth-code image loaded from a URL, an input field for the
 * code, a confirm button and a close image. Builder inflates the layout, binds its views through
 * ButterKnife, loads the image with Fresco and wires the click handlers, then returns the dialog
 * for the caller to show. The listener is read only once, inside build, so setListener must be
 * called before build to have any effect.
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
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;

public class GiftCardAuthCodeDialog extends Dialog {
    public GiftCardAuthCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        @BindView(com.mi.global.shopcomponents.IdRes.tv_content)
        CustomEditTextView tvContent;

        @BindView(com.mi.global.shopcomponents.IdRes.btn_got_it)
        CustomButtonView btnGotIt;

        @BindView(com.mi.global.shopcomponents.IdRes.btn_close)
        ImageView btnClose;

        @BindView(com.mi.global.shopcomponents.IdRes.code_img)
        SimpleDraweeView codeImg;

        /**
         * When this is null, the confirm button only dismisses the dialog.
         */
        private AuthCodeListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(AuthCodeListener listener) {
            this.listener = listener;
            return this;
        }

        public GiftCardAuthCodeDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GiftCardAuthCodeDialog dialog = new GiftCardAuthCodeDialog(context, StyleRes.dialog_theme);
            View layout = inflater.inflate(LayoutRes.gift_card_auth_code_dialog, null);
            // This must run before any use of codeImg, tvContent or the buttons, because those
            // fields stay null until binding fills them.
            ButterKnife.bind(this, layout);
            FrescoUtils.displayUrl(ApiUrls.getGiftCardAuthCodeUrl(), codeImg);

            // Tapping the image drops the cached one and loads a new code
            codeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrescoUtils.evictCache(ApiUrls.getGiftCardAuthCodeUrl());
                    FrescoUtils.displayUrl(ApiUrls.getGiftCardAuthCodeUrl(), codeImg);
                }
            });
            btnGotIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With a listener, the button submits the entered code instead of dismissing
            if (listener != null) {
                // A second click listener replaces the first, so the dismissing handler above no
                // longer runs. The dialog then stays open until btnClose is tapped or the caller
                // dismisses it.
                btnGotIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input is ignored. An empty field gives no onSubmit call and no
                        // visible change.
                        if (!TextUtils.isEmpty(tvContent.getText().toString())) {
                            listener.onSubmit(tvContent.getText().toString());
                        }
                    }
                });
            }

            // The layout was inflated without a parent, so this is where it becomes the dialog's
            // content.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Called with a non-empty code each time the confirm button is tapped while the field has
     * text.
     */
    public interface AuthCodeListener {
        void onSubmit(String code);
    }
}
