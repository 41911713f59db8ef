/*
 * Builds and shows a dialog asking whether to join a product's wait list. The Builder collects an
 * image URL, a product id and a product name. create then inflates the layout, binds the views
 * into the Builder's own fields, and wires Cancel and Join to close the dialog and pass the
 * product id to a FlashSaleBtnClickListener. showDialog and dismissDialog act only while
 * BaseActivity.isActivityAlive accepts the stored context.
 */
package com.mi.global.shopcomponents.preorder;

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
     * Only the themed constructor sets this field, and that is the constructor create uses.
     */
    private Context mContext;

    public FlashSaleJoinWaitListDialog(Context context) {
        super(context);
    }

    public FlashSaleJoinWaitListDialog(Context context, int themeResId) {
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
        private FlashSaleProductListAdapter.FlashSaleBtnClickListener onClickListener;
        /**
         * Held in the Builder so the button listeners, created in create, can reach the dialog
         * that create built.
         */
        private FlashSaleJoinWaitListDialog dialog;
        private String imgUrl;
        private String productId;
        private String productName;

        /**
         * ButterKnife.bind fills these in create, so they point at the views of the layout
         * inflated by the latest create call.
         */
        CamphorButton btnCancel;
        CamphorButton btnJoin;
        SimpleDraweeView svProductImg;
        CamphorTextView tvTitle;
        CamphorTextView tvDesc;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, FlashSaleProductListAdapter.FlashSaleBtnClickListener listener) {
            this.context = context;
            this.onClickListener = listener;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        /**
         * Returns null when the context's activity is not alive, so callers must check the result
         * before showing it.
         */
        public FlashSaleJoinWaitListDialog create() {
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new FlashSaleJoinWaitListDialog(context, ShopStyleIds.dialog_theme);
            View layout = inflater.inflate(LayoutIds.dialog_flash_sale_join_wait_list, null);
            ButterKnife.bind(this,layout);
            // Taps outside do not close this dialog, so it ends through Cancel, Join or the back
            // key.
            dialog.setCanceledOnTouchOutside(false);

            ImageLoader.load(imgUrl, svProductImg);
            // The title resource is a format string that receives the product name; a null name is
            // printed as the text null.
            tvTitle.setText(String.format(context.getString(ShopResourceIds.flash_sale_join_wait_list_title), productName));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }

                    // The dialog is dismissed first and the callback runs after; with no listener
                    // or an empty product id, the click only closes the dialog.
                    if (onClickListener != null && !TextUtils.isEmpty(productId)) {
                        onClickListener.cancelWaitList(productId);
                    }
                }
            });

            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }

                    if (onClickListener != null && !TextUtils.isEmpty(productId)) {
                        onClickListener.joinWaitList(productId);
                    }
                }
            });

            // The content view is set last, after every view inside it has been wired.
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
