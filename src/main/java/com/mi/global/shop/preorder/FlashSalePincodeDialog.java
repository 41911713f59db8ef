/*
 * Dialog type whose nested Builder holds three bound views: a confirm button, a pincode input and
 * a tips label.
 */
package com.mi.global.shop.preorder;

import android.app.Dialog;

import butterknife.BindView;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomEditTextView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSalePincodeDialog extends Dialog {

    protected FlashSalePincodeDialog() {
        super(null);
    }

    /**
     * These fields stay null until the matching ViewBinding class fills them.
     */
    public static class Builder {

        @BindView(R.id.btn_yes)
        CustomButtonView confirmBtn;

        @BindView(R.id.etv_pincode)
        CustomEditTextView pincodeEditView;

        @BindView(R.id.tv_pincode_tips)
        CustomTextView tvPincodeTips;
    }
}
