/*
 * Declares a Dialog subclass whose nested Builder holds the pincode input, confirm button and tips
 * text. These fields are filled by the matching ViewBinding class.
 */
package com.mi.global.shop.flashsale;

import android.app.Dialog;

import butterknife.BindView;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomEditTextView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSalePincodeDialog extends Dialog {

    public static class Builder {

        @BindView(R.id.etv_pincode)
        CustomEditTextView pincodeEditView;

        @BindView(R.id.btn_yes)
        CustomButtonView confirmBtn;

        @BindView(R.id.tv_pincode_tips)
        CustomTextView tvPincodeTips;
    }

    protected FlashSalePincodeDialog() {
        super(null);
    }
}
