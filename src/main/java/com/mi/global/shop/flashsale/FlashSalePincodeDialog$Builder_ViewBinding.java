/*
 * Binder for the pincode dialog builder. The constructor finds the pincode edit field, the confirm
 * button and the tips text by id in the given view. It stores each one, cast to its widget type,
 * in the builder's fields. Unbind nulls all three fields and clears the builder reference.
 */
package com.mi.global.shop.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomEditTextView;
import com.mi.global.shop.widget.CustomTextView;

public class FlashSalePincodeDialog$Builder_ViewBinding implements Unbinder {

    private FlashSalePincodeDialog.Builder target;


    public FlashSalePincodeDialog$Builder_ViewBinding(FlashSalePincodeDialog.Builder target,
                                                      View source) {
        this.target = target;

        target.pincodeEditView = Utils.findRequiredViewAsType(source, R.id.etv_pincode, "field " +
                "'pincodeEditView'", CustomEditTextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'confirmBtn'",
                CustomButtonView.class);
        target.tvPincodeTips = Utils.findRequiredViewAsType(source, R.id.tv_pincode_tips, "field " +
                "'tvPincodeTips'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        FlashSalePincodeDialog.Builder target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws instead of touching
        // a released builder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pincodeEditView = null;
        target.confirmBtn = null;
        target.tvPincodeTips = null;

    }
}
