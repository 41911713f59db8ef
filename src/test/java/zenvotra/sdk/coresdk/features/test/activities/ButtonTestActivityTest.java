/*
 * Checks ButtonTestActivity, which asks for the key named by its test id and ends the check when
 * that key comes up. Key events are fed straight into onKeyUp. The outcome is read from finishing,
 * the result code, and the boolean RESULT_TEST_ITEM extra of the result intent.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvotra.sdk.coresdk.CoreTests;

@RunWith(RobolectricTestRunner.class)
public class ButtonTestActivityTest {

    @Test
    public void theAskedKeyPassesAndOtherKeysDoNot() {
        ButtonTestActivity activity = Robolectric.buildActivity(ButtonTestActivity.class, CoreTests.intentFor("volume_up")).setup().get();
        TextView status = activity.findViewById(com.mi.global.shop.R.id.zv_core_tv_status);
        assertTrue(status.getText().toString().startsWith("Tekan tombol volume atas."));

        // The KeyEvent is null, so the path exercised here decides on the key code alone. A wrong
        // key leaves the check open even after two seconds of looper time.
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        CoreTests.waitMs(2000);
        assertFalse(activity.isFinishing());

        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
        CoreTests.waitMs(1500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra defaults to false here, so only an explicit true in the result passes.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_TEST_ITEM", false));
    }

    @Test
    public void skipFailsTheTest() {
        ButtonTestActivity activity = Robolectric.buildActivity(ButtonTestActivity.class, CoreTests.intentFor("back_button")).setup().get();
        // On this screen the toggle button ends the check as a failure, as the asserts below show.
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_toggle).performClick();
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The extra defaults to true here, so only an explicit false in the result passes.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_TEST_ITEM", true));
    }
}
