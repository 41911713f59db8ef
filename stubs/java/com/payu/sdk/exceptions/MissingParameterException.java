package com.payu.sdk.exceptions;

/**
 * Stand-in for the PayU SDK's error of a payment that lacks a required parameter (the SDK is not
 * served; payment is billing).
 */
public class MissingParameterException extends Exception {
    public MissingParameterException(String message) {
        super(message);
    }
}
