/*
 * Checks the QR screen that draws a code pushed over the socket. Both tests first put deviceData
 * with a verification code into TradeInManager's preferences, because the socket subscription
 * sends that code. The first test answers every client message with a shuffle_code and expects a
 * bitmap in the QR image, plus the code in what the client sent. The second waits for the socket
 * to open, leaves the screen through back and the full lifecycle teardown, and then waits for the
 * server to see the socket closing.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import common.IdRes;
import okhttp3.Response;
import okhttp3.WebSocket;

@RunWith(RobolectricTestRunner.class)
public class QrDrmActivityTest {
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
    public void drawsTheShuffledCodeFromTheSocket() {
        // apply() updates the in-memory preferences at once, so the activity built below already
        // reads this deviceData.
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"verification_code\":\"VC9\"}").apply();
        StringBuilder subscribe = new StringBuilder();
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Every client message is appended, so the subscription is found wherever it falls
                // among them. Each message is answered with a fresh shuffle_code.
                subscribe.append(text);
                webSocket.send("{\"message\":\"shuffle_code\",\"payload\":{\"code\":\"QR-1\"}}");
            }
        });
        QrDrmActivity activity = Robolectric.buildActivity(QrDrmActivity.class).setup().get();
        ImageView qr = activity.findViewById(IdRes.qrImage);
        // The image holds a BitmapDrawable only once the pushed code has been drawn; this is the
        // test's signal that the socket round trip finished.
        TradeInServer.until(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The socket subscribed with the session's verification code.
        assertTrue(subscribe.toString().contains("\"verificationCode\":\"VC9\""));
    }

    @Test
    public void leavingTheScreenClosesTheSocket() {
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"verification_code\":\"VC9\"}").apply();
        AtomicBoolean open = new AtomicBoolean();
        AtomicBoolean closed = new AtomicBoolean();
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open.set(true);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // The flag is set before the base handler runs, so the wait below ends as soon as
                // the server sees the close start.
                closed.set(true);
                super.onClosing(webSocket, code, reason);
            }
        });
        ActivityController<QrDrmActivity> controller = Robolectric.buildActivity(QrDrmActivity.class).setup();
        // Back is pressed only after the socket is open. Otherwise there might be no connection to
        // close, and closed would never become true.
        TradeInServer.until(open::get);
        controller.get().onBackPressed();
        // The close may come from the back press or from any later lifecycle step; the test only
        // requires that one of them closes the socket.
        controller.pause().stop().destroy();
        TradeInServer.until(closed::get);
    }
}
