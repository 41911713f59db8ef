package net.calnero.paytm.nativesdk.paymethods.datasource;

import android.app.Application;

import com.android.volley.VolleyError;

import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.BankFormItem;
import net.calnero.paytm.nativesdk.transcation.model.OtpApiResponse;

/**
 * Stand-in for the Paytm SDK's payment repository (the SDK and its payment server are not served;
 * payment is billing): the bank's OTP forms can't be sent anywhere, so every OTP request (resend,
 * submit, cancel) answers with an error and no response: nothing is ever paid.
 */
public final class PaymentRepository {
    private static PaymentRepository instance;

    private PaymentRepository() {
    }

    /** The repository of the app. */
    public static synchronized PaymentRepository a(Application application) {
        if (instance == null) {
            instance = new PaymentRepository();
        }
        return instance;
    }

    public void makeOtpResendRequest(BankFormItem form, PaymentMethodDataSource.Callback<OtpApiResponse> callback) {
        unavailable(form, callback);
    }

    public void makeOtpSubmitRequest(String otp, BankFormItem form, PaymentMethodDataSource.Callback<OtpApiResponse> callback) {
        unavailable(form, callback);
    }

    public void makeOtpCancelRequest(BankFormItem form, PaymentMethodDataSource.Callback<OtpApiResponse> callback) {
        unavailable(form, callback);
    }

    private static void unavailable(BankFormItem form, PaymentMethodDataSource.Callback<OtpApiResponse> callback) {
        String type = form == null ? "missing" : form.getType();
        callback.onErrorResponse(new VolleyError("Payment server not available (" + type + " form)"), null);
    }
}
