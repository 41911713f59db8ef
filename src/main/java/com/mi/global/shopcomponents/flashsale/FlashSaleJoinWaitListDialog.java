/*
 * Builds a dialog asking whether to join a product's wait list, showing the product image and a
 * title formatted from the product name. The Builder collects the product id, name and image URL.
 * create then inflates the layout, binds its views, wires the two buttons and returns the dialog
 * without showing it; callers show it through showDialog. Each button dismisses the dialog and
 * then reports the product id to the listener's cancelWaitList or joinWaitList, provided a
 * listener and a non-empty id are present.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

import gif.ImageLoader;

public class FlashSaleJoinWaitListDialog extends Dialog {
    /**
     * Set only by the two-argument constructor; showDialog and dismissDialog pass it to the
     * liveness check.
     */
    private Context mContext;

    public static class Builder {
        CamphorButton btnCancel;
        CamphorButton btnJoin;
        private Context context;
        /**
         * Assigned in create and read by the button listeners, so a click dismisses the dialog
         * most recently created by this builder.
         */
        private FlashSaleJoinWaitListDialog dialog;
        private String imgUrl;
        /**
         * Optional: with the one-argument constructor it stays null and the buttons only dismiss
         * the dialog.
         */
        private FlashSaleProductListAdapter.FlashSaleBtnClickListener onClickListener;
        private String productId;
        private String productName;
        SimpleDraweeView svProductImg;
        CamphorTextView tvDesc;
        CamphorTextView tvTitle;

        public Builder(Context context, FlashSaleProductListAdapter.FlashSaleBtnClickListener flashSaleBtnClickListener) {
            this.context = context;
            this.onClickListener = flashSaleBtnClickListener;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The setters return the builder for chaining and must run before create, which reads
         * their values once.
         */
        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public FlashSaleJoinWaitListDialog create() {
            // Returns null when the context's activity is not alive, so callers must check the
            // result before showing it.
            if (!BaseActivity.isActivityAlive(this.context)) {
                return null;
            }
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dialog = new FlashSaleJoinWaitListDialog(this.context, ShopStyleIds.dialog_style);
            View dialogView = layoutInflater.inflate(LayoutIds.flash_sale_join_wait_list_dialog, null);
            // Binding must come before any use of svProductImg, tvTitle or the buttons, which stay
            // null until this call fills them.
            ButterKnife.bind(this, dialogView);
            // Touches outside the dialog are ignored; the buttons are the way to close it.
            this.dialog.setCanceledOnTouchOutside(false);
            ImageLoader.loadImage(this.imgUrl, this.svProductImg);
            // The title resource serves as a format pattern with the product name as its only
            // argument. With a pattern such as "Join %s?" and the name "Phone", the result is
            // "Join Phone?"; a null name is formatted as the text null.
            this.tvTitle.setText(
                    String.format(this.context.getString(ShopResourceIds.flash_sale_join_wait_list_title),
                            new Object[]{this.productName}));
            this.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismiss runs before the callback, so the dialog closes whether or not a
                    // listener handles the id.
                    if (Builder.this.dialog != null) {
                        Builder.this.dialog.dismissDialog();
                    }
                    if (Builder.this.onClickListener != null
                            && !TextUtils.isEmpty(Builder.this.productId)) {
                        Builder.this.onClickListener.cancelWaitList(Builder.this.productId);
                    }
                }
            });
            this.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Builder.this.dialog != null) {
                        Builder.this.dialog.dismissDialog();
                    }
                    if (Builder.this.onClickListener != null
                            && !TextUtils.isEmpty(Builder.this.productId)) {
                        Builder.this.onClickListener.joinWaitList(Builder.this.productId);
                    }
                }
            });
            // The content view is set only after every view is wired.
            this.dialog.setContentView(dialogView);
            return this.dialog;
        }
    }

    public FlashSaleJoinWaitListDialog(Context context) {
        super(context);
    }

    public FlashSaleJoinWaitListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Both show and dismiss do nothing when isActivityAlive reports false for mContext.
     */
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
