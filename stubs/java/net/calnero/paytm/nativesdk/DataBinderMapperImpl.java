/*
 * Stand-in for the Paytm native SDK's data-binding mapper (the payment SDK is not served): it
 * binds the one SDK layout that is in the app, the OTP payment form of the SDK's OTP screen
 * (app/otpui/OtpFragment).
 */
package net.calnero.paytm.nativesdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res3.LayoutIds;
import app.ui.binding2.PaymentFormBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PAYMENT_FORM_TAG = "layout/paytm_otp_payment_form_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == LayoutIds.layoutO && PAYMENT_FORM_TAG.equals(view.getTag())) {
            return new PaymentFormBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return PAYMENT_FORM_TAG.equals(tag) ? LayoutIds.layoutO : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
