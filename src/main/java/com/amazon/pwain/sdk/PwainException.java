package com.amazon.pwain.sdk;

/**
 * This is Pwain payments exception that will be thrown to
 * the application developer when a problem occurs with Pwain
 * making a payment. This class has an error code
 * attribute that codes for the different exception situations,
 * so the developer can check the error code and handle it accordingly.
 */
public class PwainException extends Exception {
    /**
     * Set only by the constructors and never changed. Neither constructor checks it for null, so
     * getErrorCode may return null.
     */
    private String errorCode;

    /**
     * Constructs a pwainException for the specified error code.
     * @param errorCode the error code that this exception represents.
     * @param message this is the description of the error code returned
     */
    public PwainException(final String errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a pwainException for the specified error code and also provide some error description.
     * And also given a Throwable object this exception contains information about the
     *  underlying exception that led to this error.
     * @param errorCode the error code that this exception represents.
     * @param message this is the description of the error code returned
     * @param cause throwable object that this exception contains additional information about the underlying
     *              exception that led to this error.
     */
    public PwainException(final String errorCode, final String message, final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * The error code that this exception represents.
     * @return This method returns the error code that
     *          this exception represents.
     */
    public String getErrorCode() {
        // Returns the code exactly as passed to the constructor.
        return errorCode;
    }
}
