package app.listener;

import com.android.volley.VolleyError;

/** What the OTP view model reports back to the OTP screen (OtpFragment). */
public interface OtpListener {
    void showToast(String message);

    void showVolleyError(VolleyError error);

    void openAppSettings();

    void hideOtpView();

    /** -1 or 0: the payment failed; 2: it is pending; anything else clears the status. */
    void updateStatus(int status);
}
