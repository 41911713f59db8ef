/*
 * Defines queries for storage availability, free storage and free RAM, all returned as long
 * values. @Keep stops code shrinking from removing or renaming it.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.memory;

import androidx.annotation.Keep;

@Keep
public interface MemoryHw {

 boolean isStorageAvailable();

 long getAvailableStorageSpace();

 long getAvailableRamSpace();

}
