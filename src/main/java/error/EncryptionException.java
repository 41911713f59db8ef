/*
 * Checked exception that carries only a message given by the thrower.
 */
package error;

public final class EncryptionException extends Exception {

    public EncryptionException(String message) {
        super(message);
    }
}
