/*
 * Shows a dialog with an animated image and no close control. Builder.create returns null if the
 * context's activity is not alive; otherwise it inflates the layout, binds and loads the image,
 * and turns off dismissal by outside touches. Since no view in the dialog closes it, the caller
 * must call dismissDialog. showDialog and dismissDialog act only while the recorded activity is
 * alive.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;

import gif.ImageLoader;

public class FlashSaleWaitDialog extends Dialog {
    /**
     * Set only by the two-argument constructor, which create uses.
     */
    private Context mContext;

    public static class Builder {
        private Context context;
        SimpleDraweeView svGifIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleWaitDialog create() {
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FlashSaleWaitDialog flashSaleWaitDialog = new FlashSaleWaitDialog(this.context, ShopStyleIds.dialogStyle);
            View dialogView = layoutInflater.inflate(LayoutIds.layoutFlashSaleWaitDialog, null);
            ButterKnife.bind(this, dialogView);
            // Outside touches no longer dismiss the dialog; back-press cancel is not changed here.
            flashSaleWaitDialog.setCanceledOnTouchOutside(false);
            // Loading must follow bind, since bind is what assigns svGifIcon.
            ImageLoader.load(DrawableIds.drawableFlashSaleWait, this.svGifIcon);
            flashSaleWaitDialog.setContentView(dialogView);
            return flashSaleWaitDialog;
        }
    }

    public FlashSaleWaitDialog(Context context) {
        super(context);
    }

    public FlashSaleWaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public void showDialog() {
        if (BaseActivity.isActivityAlive(this.mContext)) {
            show();
        }
    }

    public void dismissDialog() {
        if (BaseActivity.isActivityAlive(this.mContext)) {
            dismiss();
        }
    }
}
