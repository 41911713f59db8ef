package net.calnero.paytm.nativesdk.paymethods.datasource;

import com.android.volley.VolleyError;

/**
 * Stand-in for the Paytm SDK's payment data source (the SDK is not served; payment is billing):
 * the callback that its requests answer on.
 */
public interface PaymentMethodDataSource {
    interface Callback<T> {
        void onErrorResponse(VolleyError error, T response);

        void onResponse(T response);
    }
}
