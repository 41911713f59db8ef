package com.payu.sdk.exceptions;

/**
 * Stand-in for the PayU SDK's error of a payment without its hash (the SDK is not served; payment
 * is billing).
 */
public class HashException extends Exception {
    public HashException(String message) {
        super(message);
    }
}
