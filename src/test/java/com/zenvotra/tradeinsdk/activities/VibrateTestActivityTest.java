/*
 * Tests the vibration check screen. It vibrates once opened, and a tap on the no-vibration text
 * finishes it with result "fail". Back asks for confirmation before it returns stop_testing to the
 * caller.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;
import common.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class VibrateTestActivityTest {

    @Test
    public void vibratesOnOpenAndNoVibrationFails() {
        VibrateTestActivity activity = Robolectric.buildActivity(VibrateTestActivity.class).setup().get();
        // The shadow vibrator records the vibrate call made during setup, so isVibrating can be
        // read right after the screen is built.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        activity.findViewById(IdRes.noVibrationText).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void backAsksBeforeEndingTheWholeTest() {
        VibrateTestActivity activity = Robolectric.buildActivity(VibrateTestActivity.class).setup().get();
        activity.onBackPressed();
        // Back does not finish the screen directly: it shows a MessageDialog, found as the latest
        // dialog shown.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.mi.global.shop.R.id.zv_dialog_positive).performClick();
        // Confirming puts stop_testing as true in the result intent, and the false default makes
        // the assertion fail when the extra is missing.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("stop_testing", false));
    }
}
