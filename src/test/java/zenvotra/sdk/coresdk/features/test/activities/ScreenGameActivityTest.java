/*
 * Starts the touch-screen game check and follows its idle path. The grid is filled, an intro
 * dialog is shown, and confirming it starts play. Doing nothing then brings up the hint card and,
 * when its countdown ends, finishes the check as a failure. A second test builds two test models
 * by id and compares their names.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zenvotra.sdk.coresdk.CoreTests;
import zenvotra.sdk.coresdk.CustomAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenGameActivityTest {

    @Before
    public void setUp() {
        CoreTests.setupEnv();
    }

    @Test
    public void theHintCountsDownAfterAnIdleSpellAndTimeUpFails() {
        ScreenGameActivity activity = Robolectric.buildActivity(ScreenGameActivity.class, CoreTests.intentFor("screen_game")).setup().get();
        // More than 10 cells shows the grid was filled at start without pinning the exact count.
        assertTrue(((RecyclerView) activity.findViewById(com.mi.global.shop.R.id.game_grid)).getAdapter().getItemCount() > 10);
        CustomAlertDialog intro = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tes Layar Sentuh", intro.getTitleText());

        intro.findViewById(com.mi.global.shop.R.id.zv_dialog_positive).performClick();
        // Two idle seconds open the hint card with its five-second countdown.
        CoreTests.waitMs(2000);
        assertEquals(View.VISIBLE, activity.findViewById(com.mi.global.shop.R.id.hint_card).getVisibility());
        // When the countdown runs out, the check finishes with RESULT_CANCELED without any touch.
        CoreTests.waitMs(5000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** The screen game's test and the back camera's are told apart by their type. */
    @Test
    public void theScreenGameIsNotTypedAsTheBackCamera() {
        // If the two ids mapped to the same model name, this assertion fails.
        assertNotEquals(CoreTests.test("back_camera").getTestModel().getName(), CoreTests.test("screen_game").getTestModel().getName());
    }
}
