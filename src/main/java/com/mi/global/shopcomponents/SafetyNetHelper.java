/*
 * Requests a reCAPTCHA token through the SafetyNet client for the held activity and passes the
 * token string to a TokenCallback. verify reports to the callback given at construction and only
 * logs failures. verifyWithCallback takes its callback per call, and on failure it logs and then
 * calls that callback with null. Listeners are registered against the activity, so the Tasks API
 * drops them once the activity stops.
 */
package com.mi.global.shopcomponents;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;

public class SafetyNetHelper {
    private final Activity activity;
    /**
     * Stays null when the one-argument constructor is used, and then verify's token is discarded.
     */
    private TokenCallback callback;

    public interface TokenCallback {
        void onToken(String token);
    }

    public SafetyNetHelper(Activity act) {
        activity = act;
    }

    public SafetyNetHelper(Activity act, TokenCallback cb) {
        activity = act;
        callback = cb;
    }

    private void handleResponse(SafetyNetApi.RecaptchaTokenResponse response) {
        String jwsResult = response.getTokenResult();
        if (callback != null) {
            callback.onToken(jwsResult);
        }
    }

    /**
     * An ApiException's status code is logged through its readable name from CommonStatusCodes;
     * any other exception logs its message.
     */
    private static void logApiError(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String errorMessage = CommonStatusCodes.getStatusCodeString(apiException.getStatusCode());
            Log.d("SafetyNetUtils", "Error: " + errorMessage);
        } else {
            Log.d("SafetyNetUtils", "Error: " + e.getMessage());
        }
    }

    private static void deliverToken(TokenCallback cb, SafetyNetApi.RecaptchaTokenResponse response) {
        String jwsResult = response.getTokenResult();
        if (cb != null) {
            cb.onToken(jwsResult);
        }
    }

    /**
     * The callback receives null on failure, so it must treat null as "no token".
     */
    private static void deliverError(TokenCallback cb, Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String errorMessage = CommonStatusCodes.getStatusCodeString(apiException.getStatusCode());
            Log.d("SafetyNetUtils", "Error: " + errorMessage);
        } else {
            Log.d("SafetyNetUtils", "Error: " + e.getMessage());
        }
        if (cb != null) {
            cb.onToken(null);
        }
    }

    /**
     * Uses cb only for this request and leaves the callback field unchanged.
     */
    public void verifyWithCallback(TokenCallback cb) {
        SafetyNet.getClient(activity)
                .verifyWithRecaptcha("RECAPTCHA_SITE_KEY_PLACEHOLDER")
                .addOnSuccessListener(activity, response -> deliverToken(cb, response))
                .addOnFailureListener(activity, e -> deliverError(cb, e));
    }

    public void verify() {
        SafetyNet.getClient(activity)
                .verifyWithRecaptcha("RECAPTCHA_SITE_KEY_PLACEHOLDER")
                .addOnSuccessListener(activity, response -> handleResponse(response))
                .addOnFailureListener(activity, e -> logApiError(e));
    }
}
