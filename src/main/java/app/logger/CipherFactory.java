/*
 * Creates a CryptoKey for a Logger and can throw InvalidKeyException.
 */
package app.logger;

import crypto.CryptoKey;

import java.security.InvalidKeyException;

public interface CipherFactory {
    CryptoKey createCipher(Logger logger) throws InvalidKeyException;
}
