/*
 * Builds and shows a sold-out dialog with a close button and an icon. The Builder inflates the
 * layout, binds its two views through ButterKnife, loads the icon, wires the close button and
 * returns the dialog. The dialog's show and dismiss helpers act only while the owning activity is
 * alive.
 */
package com.mi.global.shop.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.util.image.ImageLoader2;

public class FlashSaleSoldOutDialog extends Dialog {
    /**
     * Kept so that showIfAlive and dismissIfAlive can check whether the activity is still alive.
     */
    private Context context;
    public FlashSaleSoldOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }



    public static class Builder {

        private Context context;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.sv_gif_icon)
        SimpleDraweeView svGifIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleSoldOutDialog build() {
            // Returns null when the activity is no longer alive, so callers must check the result
            // before showing it.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleSoldOutDialog dialog = new FlashSaleSoldOutDialog(context,R.style.Dialog);
            View layout = inflater.inflate(R.layout.flash_sale_sold_out_dialog, null);
            // Must run before svGifIcon and ivClose are used, since it fills those fields from the
            // inflated layout.
            ButterKnife.bind(this, layout);

            ImageLoader2.loadResource(R.drawable.flash_sale_faild_icon, svGifIcon);
            // Tapping outside closes this dialog, unlike the wait dialog.
            dialog.setCanceledOnTouchOutside(true);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissIfAlive();
                }
            });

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
        if (BaseActivity.isActivityAlive(context)){
            dismiss();
        }
    }

}
