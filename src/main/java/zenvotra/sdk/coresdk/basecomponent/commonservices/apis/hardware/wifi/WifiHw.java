package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.wifi;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

/**
 * Kept by name; the Boolean connectivity answer arrives through the continuation argument.
 */
@Keep
public interface WifiHw {
    /**
     * <p>
     * This function is to check if there's wifi connection available or not
     *
     */
    Object doWifiConnectionAvailability(Continuation<? super Boolean> continuation);
}
