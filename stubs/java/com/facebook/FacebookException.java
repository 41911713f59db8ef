package com.facebook;

/** Stand-in for the Facebook SDK's error (see FacebookSdk). */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
