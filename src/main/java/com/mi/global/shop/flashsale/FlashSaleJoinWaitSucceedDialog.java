/*
 * Builds a confirmation dialog shown after the user joins a wait list; its only interactive view
 * is a close icon. Builder.buildDialog inflates the layout, binds ivClose onto the builder with
 * ButterKnife, and makes the icon dismiss the dialog. Show and dismiss are guarded by
 * BaseActivity.isActivityAlive on the stored context.
 */
package com.mi.global.shop.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;

public class FlashSaleJoinWaitSucceedDialog extends Dialog {

    private Context context;

    public FlashSaleJoinWaitSucceedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showIfAlive() {
        if (BaseActivity.isActivityAlive(context)) {
            show();
        }
    }

    public void dismissIfAlive() {
        if (BaseActivity.isActivityAlive(context)) {
            dismiss();
        }
    }

    public static class Builder {

        @BindView(R.id.iv_close)
        ImageView ivClose;


        private Context context;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Returns null when the context is not alive. The dialog is held in a final local so that
         * the click listener can capture it.
         */
        public FlashSaleJoinWaitSucceedDialog buildDialog() {
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            final FlashSaleJoinWaitSucceedDialog pinCodeDialog =
                    new FlashSaleJoinWaitSucceedDialog(this.context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.flash_sale_join_wait_succeed_dialog, null);

            ButterKnife.bind(this,layout);

            // Unlike the join dialog, this one is cancelled by a touch outside the window.
            pinCodeDialog.setCanceledOnTouchOutside(true);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pinCodeDialog.dismissIfAlive();
                }
            });

            pinCodeDialog.setContentView(layout);
            return pinCodeDialog;
        }
    }
}
