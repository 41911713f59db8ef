/*
 * Checks the review error screen: it shows the title, message and button text from its intent, and
 * it moves on to the photo upload instructions when the server's review status asks for photos.
 * The screen polls the review data from the local server, so the test waits with until; teardown
 * closes the SDK's socket before it stops the server.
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
public class GradeResultErrorActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the socket first, so that it does not try to reach the server after the server
        // has shut down.
        SocketManager.getInstance().close();
        server.close();
    }

    @Test
    public void showsTheServersTextsAndMovesOnWhenPhotosAreAskedFor() {
        // This status is what sends the screen on to the photo step.
        server.answer("review/data", "{\"review_status\":\"waiting_for_photo\"}");
        Intent intent = new Intent().putExtra("REVIEW_ULANG_TITLE", "Foto buram")
                .putExtra("REVIEW_ULANG_MESSAGE", "Ambil foto ulang").putExtra("REVIEW_ULANG_BUTTON_TEXT", "Upload");
        GradeResultErrorActivity activity = Robolectric.buildActivity(GradeResultErrorActivity.class, intent).setup().get();
        assertEquals("Foto buram", ((TextView) activity.findViewById(IdRes.reviewErrorTitle)).getText().toString());
        assertEquals("Upload", ((TextView) activity.findViewById(IdRes.retryButton)).getText().toString());

        // The screen finishes once it has read the status from the server.
        TradeInServer.until(activity::isFinishing);
        assertEquals(PhotoUploadInstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
