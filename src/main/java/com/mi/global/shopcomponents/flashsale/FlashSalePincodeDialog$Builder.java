package com.mi.global.shopcomponents.flashsale;

import butterknife.BindView;

import com.mi.global.shopcomponents.R2;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

/**
 * Holds the pin code dialog's bound views. They stay null until a binder fills them.
 */
public class FlashSalePincodeDialog$Builder {
    @BindView(R2.id.etv_pincode)
    CustomEditTextView pincodeEditView;
    @BindView(R2.id.btn_yes)
    CustomButtonView confirmBtn;
    @BindView(R2.id.tv_pincode_tips)
    CustomTextView tvPincodeTips;
}
