/*
 * Defines boolean device-capability checks for the back and front cameras, biometrics and foldable
 * phones. Only the front-screen fold check needs the current Activity.
 */
package zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface UtilsService {

    boolean isHaveBackCamera();

    boolean isHaveFrontCamera();

    boolean isHaveAnyBiometric();

    boolean isFoldPhone();

    boolean isFoldDeviceFrontScreen(Activity activity);
}
