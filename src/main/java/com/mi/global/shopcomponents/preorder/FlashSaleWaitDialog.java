/*
 * Builds a loading dialog that shows an animated GIF and ignores touches outside it. The Builder
 * inflates the layout, binds svGifIcon into itself, starts the GIF load and returns the themed
 * dialog. showDialog and dismissDialog do nothing unless BaseActivity.isActivityAlive accepts
 * mContext, and only the two-argument constructor sets that field.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;

import gif.ImageLoader;

public class FlashSaleWaitDialog extends Dialog {
    private Context mContext;

    public FlashSaleWaitDialog(Context context) {
        super(context);
    }

    public FlashSaleWaitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleWaitDialog create() {
            // Returns null, not a dialog, when the context's activity is not alive, so callers
            // must check the result.
            if(!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final FlashSaleWaitDialog dialog = new FlashSaleWaitDialog(context, ShopStyleIds.waitDialogTheme);
            View layout = inflater.inflate(LayoutIds.dialogFlashSaleWait, null);
            // Must run before loadGif below, because this binding is what assigns svGifIcon from
            // the inflated layout; before it the field is still null.
            ButterKnife.bind(this, layout);
            dialog.setCanceledOnTouchOutside(false);
            ImageLoader.loadGif(DrawableIds.loadingGif, svGifIcon);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Stays null until create() binds the layout into this builder.
         */
        SimpleDraweeView svGifIcon;

    }
    public void dismissDialog(){
        if(!BaseActivity.isActivityAlive(mContext)){
            return;
        }
        dismiss();
    }
    public void showDialog(){
        if(!BaseActivity.isActivityAlive(mContext)){
            return;
        }
        show();
    }
}
