package com.amazon.pwain.metrics;

import com.amazon.pwain.sdk.PaymentResult;
import com.amazon.pwain.sdk.PwainPaymentClient;

import java.util.Map;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's response handler (the SDK is not served; payment is
 * billing): the parsed redirect, never paid, goes to the client's listener as a failure.
 */
public class PaymentResponseHandler {
    public void handleResponse(final Map<String, String> parameters, final PaymentOperation operation) {
        final PaymentResult result = PaymentResponseParser.parse(parameters, operation);
        if (PwainPaymentClient.callback != null) {
            PwainPaymentClient.callback.onFailure(result);
        }
    }
}
