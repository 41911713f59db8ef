/*
 * Asks, as a suspending call, whether the accelerometer is working.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.accelerometer;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

@Keep
public interface AccelerometerHw {
    Object isAccelerometerWorking(Continuation<? super Boolean> continuation);

}
