package net.calnero.paytm.nativesdk.Utils;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Stand-in for the Paytm SDK's network error helper (the SDK is not served), in the form its OTP
 * screen calls it: tells the user what went wrong with a request.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(VolleyError error, Activity activity) {
        if (activity == null) {
            return;
        }
        String message;
        if (error instanceof NoConnectionError) {
            message = "No internet connection";
        } else if (error instanceof TimeoutError) {
            message = "The request timed out";
        } else {
            message = "Something went wrong";
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
