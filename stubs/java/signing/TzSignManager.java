package signing;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Stand-in for the device's TrustZone signing service (a secure-hardware service of the maker's
 * phones that can't be had here): every request is answered at once as failed, with the error
 * code and message that the service uses when it is absent. No signature is ever made.
 */
public final class TzSignManager {

    /** The error code of a device without the signing service. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 3;

    private TzSignManager() {
    }

    /**
     * Signs data with the device key. The bundle answers "booleanResult" (success), "userData"
     * (the signature), "errorCode" and "errorMessage".
     */
    public static Future<Bundle> sign(Context context, String data, Bundle options) {
        Bundle result = new Bundle();
        result.putBoolean("booleanResult", false);
        result.putInt("errorCode", ERROR_SERVICE_UNAVAILABLE);
        result.putString("errorMessage", "TrustZone signing is not available on this device");
        return CompletableFuture.completedFuture(result);
    }
}
