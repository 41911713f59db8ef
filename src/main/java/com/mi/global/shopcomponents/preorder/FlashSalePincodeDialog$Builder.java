/*
 * Holds the pincode input, confirm button and tip text views of the flash-sale pincode dialog;
 * these package-private fields start null until assigned.
 */
package com.mi.global.shopcomponents.preorder;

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
