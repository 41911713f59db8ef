package com.amazon.pwain.metrics;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's operations (the SDK is not served): the payment
 * operations that its payment screen opens a page for.
 */
public enum PaymentOperation {
    PROCESS_PAYMENT,
    SIGN_AND_PROCESS_PAYMENT
}
