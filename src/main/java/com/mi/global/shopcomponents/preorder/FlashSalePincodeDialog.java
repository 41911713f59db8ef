/*
 * Builds a dialog that asks for a six-character pincode and passes it to a listener supplied by
 * the caller; touching outside the dialog closes it. Builder.create first checks that the activity
 * is alive, inflates the pincode layout and lets ButterKnife fill the builder's view fields. It
 * then installs a confirm handler that shows a tip on bad input, or calls the listener and closes
 * the dialog. showDialog and dismissDialog wrap show and dismiss behind the same liveness check.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSalePincodeDialog extends Dialog {
    /**
     * Set only by the two-argument constructor; create always uses that one.
     */
    private Context mContext;

    public FlashSalePincodeDialog(Context context) {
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

    public FlashSalePincodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public static class Builder {
        CamphorButton confirmBtn;

        CamphorEditTextView pincodeEditView;

        CamphorTextView tvPincodeTips;

        private Context context;

        private OnclickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, OnclickListener onClickListener) {
            this.context = context;
            this.onClickListener = onClickListener;
        }

        public FlashSalePincodeDialog create() {
            // Returns null for a context whose activity is not alive, so callers must null-check
            // before showing the dialog.
            if (!BaseActivity.isActivityAlive(context)) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FlashSalePincodeDialog dialog = new FlashSalePincodeDialog(context, ShopStyleIds.styleIdC);
            View layout = inflater.inflate(LayoutIds.dialogPincode, null);
            // Must run before the click listener below, which reads the bound fields confirmBtn,
            // pincodeEditView and tvPincodeTips.
            ButterKnife.bind(this, layout);

            dialog.setCanceledOnTouchOutside(true);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is accepted only when its length is exactly 6: "56001" shows the tip,
                    // while "560011" hides it and goes on. Length is the only check, so any six
                    // characters pass.
                    if (TextUtils.isEmpty(pincodeEditView.getText()) || pincodeEditView.getText().toString().length() != 6) {
                        tvPincodeTips.setVisibility(View.VISIBLE);
                    } else {
                        tvPincodeTips.setVisibility(View.GONE);
                        // The one-argument Builder leaves the listener null; a valid pincode then
                        // just closes the dialog.
                        if (onClickListener != null) {
                            onClickListener.onConfirmClick(pincodeEditView.getText().toString());
                        }
                        // Liveness is checked again after the listener has run, since the host may
                        // no longer be alive by then.
                        if (BaseActivity.isActivityAlive(context)) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            dialog.setContentView(layout);

            return dialog;
        }

        public interface OnclickListener {
            void onConfirmClick(String pincode);
        }
    }
}
