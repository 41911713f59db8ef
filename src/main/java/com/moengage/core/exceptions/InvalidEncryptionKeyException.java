/*
 * Checked exception that uses a default message unless the caller supplies its own.
 */
package com.moengage.core.exceptions;

public final class InvalidEncryptionKeyException extends Exception {
    public InvalidEncryptionKeyException() {
        super("Encryption Key is not valid");
    }

    public InvalidEncryptionKeyException(String message) {
        super(message);
    }
}
