/*
 * Checked exception with a message from the caller or, from the no-argument constructor, a fixed
 * default message.
 */
package error;

public final class InvalidEncryptionKeyException extends Exception {

    public InvalidEncryptionKeyException(String message) {
        super(message);
    }

    public InvalidEncryptionKeyException() {
        super("Encryption Key is not valid");
    }
}
