/*
 * Shows a confirmation dialog for a joined wait list, with a close icon as its only control.
 * Builder.create inflates the layout, binds the icon into the Builder and returns a themed dialog,
 * or null when the context's activity is not alive. showDialog and dismissDialog go through the
 * same alive check on the stored context.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;

public class FlashSaleJoinWaitSucceedDialog extends Dialog {
    private Context mContext;

    public FlashSaleJoinWaitSucceedDialog(Context context) {
        super(context);
    }

    public FlashSaleJoinWaitSucceedDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void dismissDialog() {
        if (BaseActivity.isActivityAlive(mContext)) {
            this.dismiss();
        }
    }

    public void showDialog() {
        if (BaseActivity.isActivityAlive(mContext)) {
            this.show();
        }
    }

    public static class Builder {
        private Context context;

        ImageView ivClose;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleJoinWaitSucceedDialog create() {
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the close listener captures this create call's own dialog.
            final FlashSaleJoinWaitSucceedDialog dialog = new FlashSaleJoinWaitSucceedDialog(context, ShopStyleIds.dialog_theme);
            View layout = inflater.inflate(LayoutIds.dialog_flash_sale_join_wait_succeed, null);
            ButterKnife.bind(this,layout);
            // Unlike the join dialog, this one also closes on a tap outside it.
            dialog.setCanceledOnTouchOutside(true);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismissDialog();
                }
            });

            dialog.setContentView(layout);

            return dialog;
        }
    }
}
