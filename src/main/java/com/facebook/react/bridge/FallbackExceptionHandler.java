/*
 * Callback contract that receives an Exception handed to it for handling.
 */
package com.facebook.react.bridge;

public interface FallbackExceptionHandler {
    void handleException(Exception exc);
}
