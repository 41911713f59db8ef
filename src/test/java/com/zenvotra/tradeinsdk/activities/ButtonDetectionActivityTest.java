/*
 * Checks ButtonDetectionActivity for the test type given in its intent: only the matching key
 * passes, and it passes only after the success view has shown for a while. Skip and a missing type
 * both return "fail" at once, and a home press counts when the screen comes back. Results are read
 * from the activity's result intent under the "result" extra.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class ButtonDetectionActivityTest {

    private ButtonDetectionActivity start(String type) {
        // The test type under TEST_TYPE_KEY picks which key the screen waits for.
        Intent intent = new Intent().putExtra(ButtonDetectionActivity.TEST_TYPE_KEY, type);
        return Robolectric.buildActivity(ButtonDetectionActivity.class, intent).setup().get();
    }

    @Test
    public void volumeUpPressPassesAfterShowingSuccess() {
        ButtonDetectionActivity activity = start("volume_up");
        // The title text is chosen by the test type.
        assertEquals("Tombol Volume Atas", ((TextView) activity.findViewById(IdRes.title)).getText().toString());
        // The other volume key does not count.
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The success layout stays hidden after the wrong key.
        assertEquals(View.GONE, activity.findViewById(IdRes.success_layout).getVisibility());

        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.success_layout).getVisibility());
        // The pass is not reported at once; the success view stays on screen first.
        assertFalse(activity.isFinishing());
        // Advancing the main looper's clock by 1500 ms runs the delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
        assertEquals("passed", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void skipFailsAndMissingTypeFailsAtOnce() {
        ButtonDetectionActivity activity = start("power_button");
        // Skip gives "fail" at once, with no delay.
        activity.findViewById(IdRes.skip_text_view).performClick();
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));

        // With no test type extra the screen finishes as soon as it is set up, and reports "fail".
        ButtonDetectionActivity noType = Robolectric.buildActivity(ButtonDetectionActivity.class).setup().get();
        assertTrue(noType.isFinishing());
        assertEquals("fail", shadowOf(noType).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void homePressIsCountedWhenTheScreenIsBack() {
        // The SDK runs for the partner that its caller started it with (its toast names it).
        TradeInManager.getInstance(RuntimeEnvironment.getApplication(), "key", false, "exchange", Partners.Xiaomi);
        ButtonDetectionActivity activity = start("home_button");
        // The home event makes the screen start the deep link that returns to it.
        activity.onSystemEvent("HOME_BUTTON");
        // The key took the user away; the deep link brings the test back.
        assertEquals("zenvotra://home", shadowOf(activity).getNextStartedActivity().getDataString());
        // Coming back to the screen is what counts the home press; the delay that follows is run
        // by advancing the clock 1000 ms.
        activity.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("passed", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
