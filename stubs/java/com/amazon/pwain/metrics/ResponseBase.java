package com.amazon.pwain.metrics;

import java.io.Serializable;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's response base (the SDK is not served): the id of one
 * response.
 */
public abstract class ResponseBase implements Serializable {
    protected String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
