package com.amazon.pwain.metrics;

import com.amazon.pwain.sdk.PaymentResult;

import java.util.Map;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's response parser (the SDK is not served; payment is
 * billing). The redirect's signature can only be checked with Amazon's service, which can't be
 * had, so no response counts as paid: every result is unsuccessful; its other fields come from
 * the redirect's parameters.
 */
public final class PaymentResponseParser {
    private PaymentResponseParser() {
    }

    public static PaymentResult parse(final Map<String, String> parameters, final PaymentOperation operation) {
        return new PaymentResult(false,
                parameters.get("amazonOrderId"),
                parameters.get("sellerOrderId"),
                valueOr(parameters.get("reasonCode"), "UNVERIFIED"),
                parameters.get("description"),
                valueOr(parameters.get("requestId"), String.valueOf(operation)),
                parameters.get("signature"),
                "FAILURE",
                parameters.get("orderTotalAmount"),
                parameters.get("orderTotalCurrencyCode"),
                parameters.get("transactionDate"),
                parameters.get("customInformation"));
    }

    private static String valueOr(final String value, final String fallback) {
        return value == null ? fallback : value;
    }
}
