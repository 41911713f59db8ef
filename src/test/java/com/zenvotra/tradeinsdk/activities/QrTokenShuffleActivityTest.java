/*
 * Checks the token QR screen. It fetches a token from qr/token and draws it once the socket is
 * connected. When a code_scanned message arrives, it finishes and starts PhotoUploadCodeActivity
 * with UI_STYLE_TAG set to "no_timer". The server's open handler keeps its end of the socket in
 * courier, so the test itself can push the scan message later.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.SocketManager;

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
public class QrTokenShuffleActivityTest {
    private TradeInServer server;
    /**
     * The server-side socket end. It stays null until the client connects, and only then can send
     * be called on it.
     */
    private WebSocket courier;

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
    public void showsTheTokenOnceConnectedAndMovesOnWhenScanned() {
        server.answer("qr/token", "{\"token\":\"T-42\"}");
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                courier = webSocket;
            }
        });
        QrTokenShuffleActivity activity = Robolectric.buildActivity(QrTokenShuffleActivity.class).setup().get();
        ImageView qr = activity.findViewById(IdRes.qr_image);
        // Waiting for the drawn token comes before courier.send. The test relies on the token
        // being drawn only once the connection, and so courier, is in place.
        TradeInServer.until(() -> qr.getDrawable() instanceof BitmapDrawable);

        courier.send("{\"message\":\"code_scanned\"}");
        // The next started activity is read only after the screen finishes, so the started intent
        // is already recorded.
        TradeInServer.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoUploadCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no_timer", next.getStringExtra("UI_STYLE_TAG"));
    }
}
