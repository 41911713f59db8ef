/*
 * Builds a modal dialog that asks the user to join a flash-sale product's wait list. The Builder
 * takes an image URL, a product name and a goods id through chained setters. Build then inflates
 * the layout, binds the views onto the Builder's own fields with ButterKnife, and fills in the
 * image and title. It also wires both buttons to dismiss the dialog and report the goods id to the
 * listener. Show and dismiss are skipped when BaseActivity.isActivityAlive rejects the stored
 * context.
 */
package com.mi.global.shop.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSaleJoinWaitListDialog extends Dialog {

    private Context context;

    public FlashSaleJoinWaitListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * If BaseActivity.isActivityAlive rejects the stored context, this call does nothing.
     */
    public void showIfAlive() {
        if (BaseActivity.isActivityAlive(context)) {
            show();
        }
    }

    public void dismissIfAlive() {
        if (BaseActivity.isActivityAlive(context)) {
            dismiss();
        }
    }

    public static class Builder {
        @BindView(R.id.btn_cancel)
        CustomButtonView btnCancel;
        @BindView(R.id.btn_join)
        CustomButtonView btnJoin;
        @BindView(R.id.sv_product_img)
        SimpleDraweeView svProductImg;
        @BindView(R.id.tv_title)
        CustomTextView tvTitle;
        @BindView(R.id.tv_desc)
        CustomTextView tvDesc;

        private Context context;
        private FlashSaleProductListAdapter.ProductActionListener listener;
        private FlashSaleJoinWaitListDialog dialog;

        private String imageUrl;
        private String productName;
        private String goodsId;

        public Builder(Context context, FlashSaleProductListAdapter.ProductActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setImageUrl(String url){
            imageUrl = url;
            return this;
        }

        public Builder setProductName(String productName){
            this.productName = productName;
            return this;
        }

        public Builder setGoodsId(String goodsId){
            this.goodsId = goodsId;
            return this;
        }

        /**
         * Returns null when the context is not alive, so callers must null-check the result. The
         * image URL and product name are read here, so set them before calling build. The goods id
         * is read later, when a button is clicked. Each call creates a new dialog, replaces the
         * dialog field and rebinds the views.
         */
        public FlashSaleJoinWaitListDialog build() {
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            dialog = new FlashSaleJoinWaitListDialog(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.flash_sale_join_wait_list_dialog, null);
            // Binding fills btnCancel, btnJoin, svProductImg, tvTitle and tvDesc from the inflated
            // layout. The lines below dereference these fields, so binding must come first.
            ButterKnife.bind(this,layout);

            // Touches outside the window do not cancel this dialog; only its buttons close it by
            // touch.
            dialog.setCanceledOnTouchOutside(false);

            ImageLoader2.loadImage(imageUrl, svProductImg);

            // The localized string is used as a format pattern, with productName as its only
            // argument.
            tvTitle.setText(String.format(context.getString(R.string.flash_sale_join_wait_product_name),productName));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!= null){
                        dialog.dismissIfAlive();
                    }
                    // The callback is skipped when there is no listener or goodsId is null or
                    // empty. In that case the dialog still closes, but nothing is reported.
                    if(listener != null && !TextUtils.isEmpty(goodsId)){
                        listener.onCancelWaitList(goodsId);
                    }
                }
            });

            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!= null){
                        dialog.dismissIfAlive();
                    }
                    // Uses the same guard as the cancel button but reports a join instead.
                    if(listener != null && !TextUtils.isEmpty(goodsId)){
                        listener.onJoinWaitList(goodsId);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
