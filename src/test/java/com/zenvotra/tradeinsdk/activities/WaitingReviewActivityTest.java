/*
 * Tests the waiting-review screen against canned review/data answers. A pending review fills the
 * start-time text. A status with redo reasons finishes the screen and opens
 * GradeResultErrorActivity with the reason's title. tearDown closes the SocketManager singleton
 * before the server, so a connection it holds does not carry into the next test.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class WaitingReviewActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        SocketManager.getInstance().close();
        server.close();
    }

    @Test
    public void pendingReviewShowsItsStartTime() {
        server.answer("review/data", "{\"review_status\":\"pending\",\"review_ulang_reasons\":{},"
                + "\"data\":{\"review_start_time\":\"2024-03-04 09:07:00\",\"review_time_left\":5400000}}");
        WaitingReviewActivity activity = Robolectric.buildActivity(WaitingReviewActivity.class).setup().get();
        TextView start = activity.findViewById(IdRes.review_start_time_text);
        TradeInServer.until(() -> start.length() > 0);
        // The raw start time from the answer is shown reformatted as a localized weekday, day,
        // short month and time, with a zone suffix.
        assertEquals("Senin, 4 Mar, 09:07 WIB", start.getText().toString());
    }

    @Test
    public void aReviewToRedoOpensItsTexts() {
        server.answer("review/acknowledge", "{}");
        // The status "blurry" is the key into review_ulang_reasons, and under it campaign_trade_in
        // holds the texts for the next screen; review/acknowledge also gets an empty answer, ready
        // for the screen to call on this path.
        server.answer("review/data", "{\"review_status\":\"blurry\",\"review_ulang_reasons\":{\"blurry\":{\"campaign_trade_in\":"
                + "{\"page_title\":\"Review\",\"title\":\"Foto buram\",\"message\":\"Ulangi\",\"button_text\":\"Upload\"}}},"
                + "\"data\":{\"review_start_time\":\"2024-03-04 09:07:00\",\"review_time_left\":5400000}}");
        WaitingReviewActivity activity = Robolectric.buildActivity(WaitingReviewActivity.class).setup().get();
        TradeInServer.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GradeResultErrorActivity.class.getName(), next.getComponent().getClassName());
        // The title extra carries the reason's title text unchanged.
        assertEquals("Foto buram", next.getStringExtra("REVIEW_ULANG_TITLE"));
    }
}
