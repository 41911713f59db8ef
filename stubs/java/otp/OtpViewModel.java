package otp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import app.listener.OtpListener;

/**
 * Stand-in for the Paytm SDK's OTP view model (the SDK and its payment server are not served;
 * payment is billing): it keeps the OTP typed in; submitting it pays nothing and reports the
 * payment as failed to the screen.
 */
public class OtpViewModel extends BaseObservable {
    private static final int MIN_OTP_LENGTH = 4;

    /** Visibility of the form's progress frame: shown only while a request runs (never here). */
    public final ObservableInt contentVisibility = new ObservableInt(View.GONE);

    private final String merchantId;
    private final OtpListener listener;
    private final String amount;
    private String otp = "";

    public OtpViewModel(Context context, String merchantId, OtpListener listener, String amount) {
        this.merchantId = merchantId;
        this.listener = listener;
        this.amount = amount;
    }

    public void onOtpChanged(Context context, CharSequence text) {
        otp = text == null ? "" : text.toString().trim();
    }

    /** Submits the OTP: too short asks for it again, otherwise the payment is declined. */
    public void onClick(View view) {
        if (TextUtils.isEmpty(otp) || otp.length() < MIN_OTP_LENGTH) {
            listener.showToast("Please enter the OTP");
            return;
        }
        listener.updateStatus(-1);
    }
}
