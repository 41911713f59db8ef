package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
        PhotoUploadCodeActivity activity = Robolectric.buildActivity(PhotoUploadCodeActivity.class).setup().get();
        assertTrue(TradeInManager.getInstance().getTimerStartAt() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.rv_timer).getVisibility());
        // The socket replays the last code to a new listener.
        assertEquals("", ((TextView) activity.findViewById(IdRes.rv_label_loading)).getText().toString());
    }

    @Test
    public void courierStyleHidesTheTimer() {
        PhotoUploadCodeActivity activity = Robolectric.buildActivity(PhotoUploadCodeActivity.class,
                new Intent().putExtra("UI_STYLE_TAG", "no_timer")).setup().get();
        assertEquals(View.GONE, activity.findViewById(IdRes.rv_timer).getVisibility());
    }
}
