package com.amazon.pwain.metrics;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's argument checks (the SDK is not served): a null
 * argument throws NullPointerException naming it.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(final T value, final String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
