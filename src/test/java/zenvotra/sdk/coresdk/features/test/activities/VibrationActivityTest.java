/*
 * Starts the vibration check and watches the device vibrator through its Robolectric shadow. The
 * activity vibrates as it opens and keeps its retry button disabled until the vibration has had
 * time to end. A yes answer passes the check after a delay, and skip fails it at once.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenvotra.sdk.coresdk.CoreTests;

@RunWith(RobolectricTestRunner.class)
public class VibrationActivityTest {

    @Before
    public void setUp() {
        CoreTests.setupEnv();
    }

    @Test
    public void vibratesAndPassesWhenFelt() {
        VibrationActivity activity = Robolectric.buildActivity(VibrationActivity.class, CoreTests.intentFor("vibrate")).setup().get();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator is already running right after setup, with no button pressed.
        assertTrue(shadowOf(vibrator).isVibrating());
        // "Again" waits for the vibration to end.
        assertTrue(!activity.findViewById(com.mi.global.shop.R.id.zv_core_vibration_retry).isEnabled());
        CoreTests.waitMs(1000);
        // The retry button is enabled again within 1000 ms of looper time.
        assertTrue(activity.findViewById(com.mi.global.shop.R.id.zv_core_vibration_retry).isEnabled());

        activity.findViewById(com.mi.global.shop.R.id.zv_core_vibration_yes).performClick();
        // A yes answer finishes only after a delay, so 1500 ms pass before the result code is
        // read.
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void skipFailsAtOnce() {
        VibrationActivity activity = Robolectric.buildActivity(VibrationActivity.class, CoreTests.intentFor("vibrate")).setup().get();
        activity.findViewById(com.mi.global.shop.R.id.zv_core_vibration_skip).performClick();
        // No wait here: the skip click itself finishes the activity and sets RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
