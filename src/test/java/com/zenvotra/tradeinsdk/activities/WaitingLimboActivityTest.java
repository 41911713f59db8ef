/*
 * Checks that retry on the waiting-limbo screen posts a review retest that asks the server to
 * reset photos, then finishes the screen and opens the photo upload instructions. Each test gets a
 * new TradeInServer that answers the canned endpoints, closed again after the test.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenvotra.tradeinsdk.TradeInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class WaitingLimboActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void retryResetsTheReviewAndGoesBackToThePhotos() {
        // An empty JSON object is all the retest answer needs to count as success here.
        server.answer("review/retest", "{}");
        WaitingLimboActivity activity = Robolectric.buildActivity(WaitingLimboActivity.class).setup().get();
        activity.findViewById(IdRes.retry_button).performClick();
        // The request runs off the main thread, so the test waits for the screen to finish before
        // it checks the recorded body and the next activity.
        TradeInServer.until(activity::isFinishing);
        assertTrue(server.body("review/retest").contains("\"reset_photos\":true"));
        assertEquals(PhotoUploadInstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
