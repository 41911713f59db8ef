/*
 * Holds the pincode dialog's input field, confirm button and tips text as package-private widget
 * references for the enclosing dialog code.
 */
package com.mi.global.shopcomponents.flashsale;

import butterknife.BindView;

import com.mi.global.shopcomponents.R2;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class FlashSalePincodeDialog$Builder {
    CustomEditTextView pincodeEditView;
    CustomButtonView confirmBtn;
    CustomTextView tvPincodeTips;
}
