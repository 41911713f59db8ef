package com.amazon.pwain.sdk;

/**
 * The interface used when listening for Payment Response.
 */
public interface PaymentListener {
    /**
     * Indicates beginning of payment.
     */
    void onBegin();

    /**
     * Indicates payment success.
     * @param result The {@link PaymentResult} object returned by the Pwain Payment Client.
     */
    void onSuccess(PaymentResult result);

    /**
     * Indicates payment failure.
     * @param result The {@link PaymentResult} object returned by the Pwain Payment Client.
     * @param exception The {@link PwainException} object returned by the Pwain Payment Client.
     */
    void onError(PaymentResult result, PwainException exception);

    /**
     * Passes a message to the listener.
     * @param errorMessage The message.
     */
    void onMessage(String errorMessage);

    /**
     * Indicates that the user cancelled the payment.
     */
    void onCancel();

    /**
     * Indicates failure.
     * @param result The {@link PaymentResult} object returned by the Pwain Payment Client.
     */
    void onFailure(PaymentResult result);

    /**
     * Indicates failure due to any other reason.
     * @param errorMessage The description of the error.
     */
    void onErrorMessage(String errorMessage);
}
