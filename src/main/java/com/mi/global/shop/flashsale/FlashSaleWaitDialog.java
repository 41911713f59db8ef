/*
 * Builds a blocking wait dialog that shows an icon. The Builder inflates the layout, binds the
 * icon with ButterKnife, loads the drawable into it and returns the dialog. The dialog's show and
 * dismiss helpers act only while the owning activity is alive.
 */
package com.mi.global.shop.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.util.image.ImageLoader2;

public class FlashSaleWaitDialog extends Dialog {

    private Context context;
    public FlashSaleWaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static class Builder {

        private Context context;

        @BindView(R.id.sv_gif_icon)
        SimpleDraweeView svGifIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleWaitDialog build() {
            // Returns null once the activity is gone, so callers must check for null before
            // calling showIfAlive.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleWaitDialog dialog = new FlashSaleWaitDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.flash_sale_wait_dialog, null);
            ButterKnife.bind(this, layout);
            // Touching outside does not close it, and no close control is bound here, so the
            // caller must call dismissIfAlive.
            dialog.setCanceledOnTouchOutside(false);

            ImageLoader2.loadResource(R.drawable.flash_sale_wait_icon, svGifIcon);
            dialog.setContentView(layout);
            return dialog;
        }
    }

    public void showIfAlive(){
        if (BaseActivity.isActivityAlive(context)){
            show();
        }
    }

    public void dismissIfAlive(){
        // Avoids dismissing a dialog whose activity is no longer alive.
        if (BaseActivity.isActivityAlive(context)){
            dismiss();
        }
    }

}
