/*
 * Exercises FingerprintActivity against Robolectric's fingerprint shadow. sensor marks hardware as
 * detected with one or zero enrolled fingerprints before the activity is built. The toggle button
 * starts the check, and the shadow's authenticationFails and authenticationSucceeds stand in for
 * the user's finger. The outcome is read from finishing and the result code.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import zenvotra.sdk.coresdk.CoreTests;

@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {

    /**
     * Called before buildActivity, so the shadow state is already in place whenever the activity
     * queries the manager.
     */
    private FingerprintManager sensor(boolean enrolled) {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        ((ShadowFingerprintManager) Shadow.extract(manager)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(manager)).setDefaultFingerprints(enrolled ? 1 : 0);
        // The manager is returned so the test can fire authentication results through the same
        // shadow.
        return manager;
    }

    @Test
    public void aMatchingFingerPassesAndAWrongOneAsksAgain() {
        FingerprintManager manager = sensor(true);
        FingerprintActivity activity = Robolectric.buildActivity(FingerprintActivity.class, CoreTests.intentFor("fingerprint")).setup().get();
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_toggle).performClick();

        ((ShadowFingerprintManager) Shadow.extract(manager)).authenticationFails();
        CoreTests.waitMs(1500);
        // A non-matching finger leaves the activity open after 1500 ms, so the user can try again.
        assertFalse(activity.isFinishing());

        ((ShadowFingerprintManager) Shadow.extract(manager)).authenticationSucceeds();
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void noEnrolledFingerFailsTheTest() {
        // With zero fingerprints the check fails after the toggle, without the test sending any
        // authentication result.
        sensor(false);
        FingerprintActivity activity = Robolectric.buildActivity(FingerprintActivity.class, CoreTests.intentFor("fingerprint")).setup().get();
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_toggle).performClick();
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
