/*
 * Defines one boolean SIM connection check. @Keep keeps it through code shrinking.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.sim;

import androidx.annotation.Keep;

@Keep
public interface SimHw {

    boolean doSimConnectionAvailability();
}
