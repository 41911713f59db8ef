package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import okhttp3.Response;
import okhttp3.WebSocket;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadInstructionActivityTest {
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
    public void uploadSharesTheLinkOnceTheServerIsReady() {
        server.answer("photo/upload-url", "{\"campaign_trade_in_photo_upload_url\":\"https://up.example/u/1\",\"review_status\":\"waiting_for_photo\"}");
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"message\":\"shuffle_code\",\"payload\":{\"code\":\"S1\"}}");
            }
        });
        PhotoUploadInstructionActivity activity = Robolectric.buildActivity(PhotoUploadInstructionActivity.class).setup().get();
        assertEquals("Upload Foto", ((TextView) activity.findViewById(IdRes.toolbarTitle)).getText().toString());
        assertEquals(5, ((RecyclerView) activity.findViewById(IdRes.stepsList)).getAdapter().getItemCount());

        activity.findViewById(IdRes.uploadButton).performClick();
        TradeInServer.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://up.example/u/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(TradeInManager.getInstance().getUploadTime() > 0);
    }
}
