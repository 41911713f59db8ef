/*
 * Describes a logger that also exposes a config, a current CryptoKey and an SdkInstance, creates a
 * key from a config, and logs debug and error messages. LoggerDefaults.errorLog lets a caller
 * leave out the throwable by setting a mask bit, and then forwards the call to the instance.
 */
package app.logger;

import com.moengage.core.internal.model.SdkInstance;

import crypto.CryptoKey;
import crypto.SdkConfig;

import java.security.InvalidKeyException;

public interface Logger {
    SdkConfig getConfig();

    CryptoKey getCipher();

    SdkInstance getSdkInstance();

    CryptoKey createCipher(SdkConfig config) throws InvalidKeyException;

    void logDebug(String message, String tag);

    void errorLog(String message, String tag, Throwable throwable);

    // Default-argument bridge for errorLog: bit 4 of the mask leaves the throwable unset.
    abstract class LoggerDefaults {
        public static void errorLog(Logger $this, String message, String tag, Throwable throwable, int $mask, Object superCall) {
            // A non-null superCall is always rejected before the mask is read.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: errorLog");
            }
            if (($mask & 4) != 0) {
                throwable = null;
            }

            // For example, a mask of 4 turns into errorLog(message, tag, null), whatever throwable
            // was passed.
            $this.errorLog(message, tag, throwable);
        }

    }
}
