/*
 * Starts the front-camera check in Robolectric, where no camera is registered. It checks that the
 * screen shows its title and the failure status right after setup. It then checks that skip
 * finishes the activity with RESULT_CANCELED.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvotra.sdk.coresdk.CoreTests;

@RunWith(RobolectricTestRunner.class)
public class CameraTestActivityTest {

    @Test
    public void aMissingCameraShowsTheFailureAndSkipEndsTheTest() {
        CameraTestActivity activity = Robolectric.buildActivity(CameraTestActivity.class, CoreTests.intentFor("front_camera")).setup().get();
        // The title follows from the front_camera id that CoreTests turns into the test model.
        assertEquals("Kamera Depan", ((TextView) activity.findViewById(com.mi.global.shop.R.id.zv_core_camera_title)).getText().toString());
        assertEquals("Kamera gagal mengambil foto.", ((TextView) activity.findViewById(com.mi.global.shop.R.id.zv_core_camera_status)).getText().toString());

        activity.findViewById(com.mi.global.shop.R.id.zv_core_camera_skip).performClick();
        // Skip takes effect after a delay, hence 1500 ms of looper time before isFinishing is
        // read.
        CoreTests.waitMs(1500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
