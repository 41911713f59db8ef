/*
 * Shows a dialog that asks for a six-character pincode. The Builder inflates the layout, lets
 * ButterKnife fill its view fields, and wires the confirm button. A valid entry goes to the
 * optional listener, and then the dialog closes. Input of the wrong length keeps the dialog open
 * and shows a tip instead. Showing and dismissing are skipped when BaseActivity.isActivityAlive
 * rejects the stored context.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StyleRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class FlashSalePincodeDialog extends Dialog {
    /**
     * Assigned only by the two-argument constructor. It is the context that showDialog and
     * dismissDialog check.
     */
    private Context mContext;

    public FlashSalePincodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public FlashSalePincodeDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        if (BaseActivity.isActivityAlive(mContext)) {
            FlashSalePincodeDialog.this.dismiss();
        }
    }

    public void showDialog() {
        if (BaseActivity.isActivityAlive(mContext)) {
            show();
        }
    }

    /**
     * FlashSalePincodeDialog.Builder
     */
    public static class Builder {

        /**
         * Package-visible so the generated binding can assign these fields. They stay null until
         * create calls ButterKnife.bind.
         */
        CustomEditTextView pincodeEditView;

        CustomButtonView confirmBtn;

        CustomTextView tvPincodeTips;

        /**
         * Optional. When it is null, a valid pincode only hides the tip and dismisses the dialog.
         */
        private OnclickListener onClickListener;

        public interface OnclickListener {
            /**
             * confirm button click
             *
             * @param content pincode
             */
            void onConfirmClick(String content);

        }

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, OnclickListener onClickListener) {
            this.context = context;
            this.onClickListener = onClickListener;
        }

        public FlashSalePincodeDialog create() {
            // Returns null instead of a dialog when the activity is not alive, so callers must
            // check for null.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSalePincodeDialog dialog = new FlashSalePincodeDialog(context, StyleRes.pincode_dialog_theme);
            View layout = inflater.inflate(LayoutRes.flash_sale_pincode_dialog, null);
            // Must run before confirmBtn is used below, because the fields are still null until
            // binding.
            ButterKnife.bind(this, layout);
            dialog.setCanceledOnTouchOutside(true);
            confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the length is checked, not whether the characters are digits. For
                    // example, "12345" (5) shows the tip and returns, while "560001" (6)
                    // continues.
                    if (TextUtils.isEmpty(pincodeEditView.getText()) || pincodeEditView.getText().toString().length() != 6) {
                        tvPincodeTips.setVisibility(View.VISIBLE);
                        return;
                    }
                    tvPincodeTips.setVisibility(View.GONE);
                    if (onClickListener != null) {
                        // The listener receives the text before the dialog is dismissed.
                        onClickListener.onConfirmClick(pincodeEditView.getText().toString());
                    }
                    if (BaseActivity.isActivityAlive(context)) {
                        dialog.dismiss();
                    }
                }
            });
            // The dialog uses the same view tree the builder's fields were bound from.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
