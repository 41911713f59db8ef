/*
 * Shows a dialog with an animated image and a close icon. Builder.create returns null if the
 * context's activity is not alive; otherwise it inflates the layout, binds the two views into the
 * builder, loads the image, lets outside touches dismiss the dialog and wires the close icon to
 * dismissDialog. showDialog and dismissDialog act only while the activity recorded by the
 * two-argument constructor is alive.
 */
package com.mi.global.shopcomponents.flashsale;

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
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;

import gif.ImageLoader;

public class FlashSaleSoldOutDialog extends Dialog {
    /**
     * Set only by the two-argument constructor, which create uses; the one-argument constructor
     * leaves it null.
     */
    private Context mContext;

    public static class Builder {
        private Context context;
        ImageView ivClose;
        SimpleDraweeView svGifIcon;

        public Builder(Context context) {
            this.context = context;
        }

        public FlashSaleSoldOutDialog create() {
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSaleSoldOutDialog flashSaleSoldOutDialog = new FlashSaleSoldOutDialog(this.context, ShopStyleIds.dialogStyle);
            View dialogView = layoutInflater.inflate(LayoutIds.layoutFlashSaleSoldOutDialog, null);
            ButterKnife.bind(this, dialogView);
            // Must follow bind, since bind is what assigns svGifIcon.
            ImageLoader.load(DrawableIds.drawableFlashSaleSoldOut, this.svGifIcon);
            // Only outside-touch cancel is set here; back-press cancel keeps the Dialog default.
            flashSaleSoldOutDialog.setCanceledOnTouchOutside(true);
            this.ivClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Goes through dismissDialog rather than dismiss, so nothing happens once the
                    // activity is no longer alive.
                    flashSaleSoldOutDialog.dismissDialog();
                }
            });
            flashSaleSoldOutDialog.setContentView(dialogView);
            return flashSaleSoldOutDialog;
        }
    }

    public FlashSaleSoldOutDialog(Context context) {
        super(context);
    }

    public FlashSaleSoldOutDialog(Context context, int themeResId) {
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
