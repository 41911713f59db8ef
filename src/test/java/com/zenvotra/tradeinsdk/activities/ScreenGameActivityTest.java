/*
 * Checks the screen-grid test screen without any server. With id "screen_game", it shows an intro
 * MessageDialog, fills a grid with more than ten cells and hides the partner banner, and back sets
 * the result to "fail". With id "secondary_screen" and the secondary_screen flag set, on
 * Robolectric's single default display, it finishes at once with "fail".
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;
import common.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenGameActivityTest {

    @Test
    public void gridFillsTheScreenAfterTheIntroAndBackFails() {
        ScreenGameActivity activity = Robolectric.buildActivity(ScreenGameActivity.class,
                new Intent().putExtra("id", "screen_game")).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        RecyclerView grid = activity.findViewById(IdRes.gridRecycler);
        // Only a lower bound is checked, not an exact cell count.
        assertTrue(grid.getAdapter().getItemCount() > 10);
        assertEquals(View.GONE, activity.findViewById(IdRes.partnerBanner).getVisibility());

        activity.onBackPressed();
        // getResultIntent reads what the screen passed to setResult, so back must set the result
        // before finishing.
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theSecondScreenTestIsRefusedWithoutASecondScreen() {
        ScreenGameActivity activity = Robolectric.buildActivity(ScreenGameActivity.class,
                new Intent().putExtra("id", "secondary_screen").putExtra("secondary_screen", true)).setup().get();
        // The refusal happens during setup itself; no click or back press is needed.
        assertTrue(activity.isFinishing());
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
