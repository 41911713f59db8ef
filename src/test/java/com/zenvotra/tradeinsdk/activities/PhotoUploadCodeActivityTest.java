/*
 * Checks the photo upload code screen: its ten-minute timer, the style without the timer, and the
 * time-out path that fetches a new upload link and shares it. Each test starts a fresh local
 * server; teardown closes the SDK socket and then the server. The time-out test moves the stored
 * timer start back instead of waiting, and resuming the screen then finds the time used up.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import android.content.ComponentName;
import android.content.Intent;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadCodeActivityTest {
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
    public void theTenMinuteTimerStartsAndTheCodeArrivesFromTheSocket() {
        // Setting up the screen starts the timer, stored in the manager as a start time.
        PhotoUploadCodeActivity activity = Robolectric.buildActivity(PhotoUploadCodeActivity.class).setup().get();
        assertTrue(TradeInManager.getInstance().getTimerStartAt() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.rv_timer).getVisibility());
        // The socket replays the last code to a new listener.
        assertEquals("", ((TextView) activity.findViewById(IdRes.rv_label_loading)).getText().toString());
    }

    @Test
    public void courierStyleHidesTheTimer() {
        // The "no_timer" style hides the timer view.
        PhotoUploadCodeActivity activity = Robolectric.buildActivity(PhotoUploadCodeActivity.class,
                new Intent().putExtra("UI_STYLE_TAG", "no_timer")).setup().get();
        assertEquals(View.GONE, activity.findViewById(IdRes.rv_timer).getVisibility());
    }

    @Test
    public void afterTheTimeOutTheNewLinkIsSharedAndThePickedAppTracked() throws Exception {
        // The new link that the time-out path has to fetch and share.
        server.answer("photo/upload-url", "{\"campaign_trade_in_photo_upload_url\":\"https://up.example/u/2\",\"review_status\":\"waiting_for_photo\"}");
        ActivityController<PhotoUploadCodeActivity> screen = Robolectric.buildActivity(PhotoUploadCodeActivity.class).setup();
        PhotoUploadCodeActivity activity = screen.get();
        // The user is away for ten minutes: back on the screen, the time-out dialog's OK shares a new link.
        screen.pause();
        // Moves the start back 600,000 ms, ten minutes, so the elapsed time has reached the limit
        // when the screen resumes.
        TradeInManager.getInstance().setTimerStartAt(TradeInManager.getInstance().getTimerStartAt() - 600_000L);
        screen.resume();
        // Tapping OK on the time-out dialog asks the server for the new upload URL.
        ShadowDialog.getLatestDialog().findViewById(com.mi.global.shop.R.id.zv_dialog_positive).performClick();
        // The chooser is started for a result only after the server's answer arrives on a worker
        // thread.
        TradeInServer.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The shared intent inside the chooser carries the new link as its text.
        assertEquals("https://up.example/u/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Picking a share target reports it as "package/class".
        assertEquals("com.example.chat/com.example.chat.Share",
                PhotoUploadInstructionActivityTest.shareTo(chooser, new ComponentName("com.example.chat", "com.example.chat.Share")));
    }
}
