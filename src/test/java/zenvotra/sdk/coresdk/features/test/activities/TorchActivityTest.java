/*
 * Tests the flashlight check against Robolectric's camera shadows. One test registers camera "0"
 * with a flash and presses the toggle. It expects the torch to turn on, a question dialog to
 * appear, and RESULT_OK once the question is confirmed, with the torch off again. The other test
 * registers no camera, and the toggle leads to RESULT_CANCELED.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import zenvotra.sdk.coresdk.CoreTests;
import zenvotra.sdk.coresdk.CustomAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TorchActivityTest {

    @Test
    public void aSeenFlashPasses() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Setting FLASH_INFO_AVAILABLE on the shadowed characteristics is what separates this
        // camera from the no-flash case below.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The camera is added before the activity is built, so it is present from the start.
        shadowOf(cameras).addCamera("0", back);

        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class, CoreTests.intentFor("flashlight")).setup().get();
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_toggle).performClick();
        // getTorchMode returns the state last set for that id through CameraManager.setTorchMode.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        CustomAlertDialog question = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apakah senter menyala?", question.getMessageText());

        question.findViewById(com.mi.global.shop.R.id.zv_dialog_positive).performClick();
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The flash is switched off again.
        assertTrue(!shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void aPhoneWithoutFlashFails() {
        // No camera is added here, so the toggle finds no flash and the check fails.
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class, CoreTests.intentFor("flashlight")).setup().get();
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_toggle).performClick();
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
