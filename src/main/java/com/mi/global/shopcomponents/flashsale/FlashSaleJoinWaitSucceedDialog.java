/*
 * Builds a small dialog with a close icon. create inflates the layout, binds the icon and returns
 * a dialog that closes on an outside touch or an icon tap. create returns null when the context's
 * activity is not alive, and showDialog and dismissDialog likewise do nothing then.
 */
package com.mi.global.shopcomponents.flashsale;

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
    /**
     * Set only by the themed constructor, which is the one create uses.
     */
    private Context mContext;

    public static class Builder {
        private Context context;
        ImageView ivClose;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleJoinWaitSucceedDialog create() {
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }
            View dialogView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.flash_sale_join_wait_succeed_dialog, null);
            // Must run before ivClose is used below; the field is null until this binding fills
            // it.
            ButterKnife.bind(this, dialogView);
            FlashSaleJoinWaitSucceedDialog flashSaleJoinWaitSucceedDialog = new FlashSaleJoinWaitSucceedDialog(
                    this.context, ShopStyleIds.dialog_style);
            // Unlike the wait-list dialog, a touch outside closes this one.
            flashSaleJoinWaitSucceedDialog.setCanceledOnTouchOutside(true);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through dismissDialog, so the tap is ignored once the activity is not
                    // alive.
                    flashSaleJoinWaitSucceedDialog.dismissDialog();
                }
            });
            flashSaleJoinWaitSucceedDialog.setContentView(dialogView);
            return flashSaleJoinWaitSucceedDialog;
        }
    }

    public FlashSaleJoinWaitSucceedDialog(Context context) {
        super(context);
    }

    public FlashSaleJoinWaitSucceedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void dismissDialog() {
        if (BaseActivity.isActivityAlive(this.mContext)) {
            dismiss();
        }
    }

    public void showDialog() {
        if (BaseActivity.isActivityAlive(this.mContext)) {
            show();
        }
    }
}
