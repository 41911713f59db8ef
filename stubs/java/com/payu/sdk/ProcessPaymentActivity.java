package com.payu.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the PayU SDK's payment screen (the SDK and its payment server are not served;
 * payment is billing): no payment page is opened and nothing is paid; the screen ends at once as
 * cancelled.
 */
public class ProcessPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
