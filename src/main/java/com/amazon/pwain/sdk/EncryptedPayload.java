package com.amazon.pwain.sdk;

import com.amazon.pwain.metrics.Preconditions;
import com.amazon.pwain.metrics.ResponseBase;

import java.util.UUID;

/**
 * Pwain response in an encrypted form, together with the initialization vector and
 * encryption key used to encrypt it.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class EncryptedPayload extends ResponseBase {

    private String payload;
    private String initializationVector;
    private String encryptionKey;

    private EncryptedPayload() {
        // Throws so that no instance exists without the three checked values, even one created
        // reflectively.
        throw new AssertionError();
    }

    /**
     * @param payload   Encrypted.
     * @param encryptionKey      The encryption key used to encrypt the payload.
     * @param initializationVector The initialization vector used to encrypt the payload.
     */
    public EncryptedPayload(final String payload,
                            final String initializationVector,
                            final String encryptionKey) {
        Preconditions.checkNotNull(payload, "Payload");
        Preconditions.checkNotNull(initializationVector, "InitializationVector");
        Preconditions.checkNotNull(encryptionKey, "EncryptionKey");
        this.payload = payload;
        this.initializationVector = initializationVector;
        this.encryptionKey = encryptionKey;
        // identifier comes from ResponseBase. Each instance gets a fresh random UUID, so two
        // payloads with equal contents still have different identifiers.
        this.identifier = UUID.randomUUID().toString();
    }

    /**
     * @return The encryption key used for {@link #payload}
     */
    public String getEncryptionKey() {
        return encryptionKey;
    }


    /**
     * @return The Initialization vector used for {@link #payload}
     */
    public String getInitializationVector() {
        return initializationVector;
    }

    /**
     * @return The encrypted payload.
     */
    public String getPayload() {
        return payload;
    }
}
