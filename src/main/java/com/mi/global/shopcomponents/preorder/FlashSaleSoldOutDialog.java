/*
 * Shows a sold-out notice dialog with an animated GIF and a close icon. Builder.create checks that
 * the activity is alive, inflates the layout, binds the two views, loads the GIF and makes the
 * close icon call dismissDialog. showDialog and dismissDialog act only while the context stored by
 * the two-argument constructor is alive.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;

import gif.ImageLoader;

public class FlashSaleSoldOutDialog extends Dialog {
    /**
     * Set only by the two-argument constructor, which create always uses.
     */
    private Context mContext;

    public FlashSaleSoldOutDialog(Context context) {
        super(context);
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

    public FlashSaleSoldOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public static class Builder {

        ImageView ivClose;

        SimpleDraweeView svGifIcon;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public FlashSaleSoldOutDialog create() {
            // Returns null when the activity is no longer alive, so callers must null-check.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleSoldOutDialog dialog = new FlashSaleSoldOutDialog(context, ShopStyleIds.styleIdC);
            View layout = inflater.inflate(LayoutIds.dialogSoldOut, null);
            ButterKnife.bind(this, layout);
            // Runs after bind, which sets svGifIcon.
            ImageLoader.loadGif(DrawableIds.gifSoldOut, svGifIcon);

            dialog.setCanceledOnTouchOutside(true);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes through dismissDialog, so the liveness check also guards this path.
                    dialog.dismissDialog();
                }
            });

            dialog.setContentView(layout);

            return dialog;
        }
    }
}
