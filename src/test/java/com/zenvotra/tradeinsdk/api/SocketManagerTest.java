/*
 * Checks SocketManager's socket path from end to end. After connect the client sends a subscribe
 * message, and the server's replies are parsed and handed to the listener in order. The listener
 * records each callback as a tagged string. The test also checks that setting a listener replays
 * the current shuffle code, and that close empties that code.
 */
package com.zenvotra.tradeinsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvotra.tradeinsdk.TradeInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {
    private TradeInServer server;
    /**
     * A CopyOnWriteArrayList, because socket callbacks add to it on another thread while the test
     * thread polls contains and indexOf.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final SocketManager.SocketListener listener = new SocketManager.SocketListener() {
        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onShuffleCode(String shuffleCode) {
            events.add("code:" + shuffleCode);
        }

        @Override
        public void onReviewStatus(String status) {
            events.add("status:" + status);
        }

        @Override
        public void onFallback() {
            events.add("fallback");
        }

        @Override
        public void onPhotoStep(String step) {
            events.add("step:" + step);
        }

        @Override
        public void onCodeScanned() {
            events.add("scanned");
        }
    };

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
    public void serverMessagesReachTheListenerAndTheLastCodeIsReplayed() {
        StringBuilder subscribe = new StringBuilder();
        // Each client message is recorded and answered with three messages in a set order: shuffle
        // code, review status, then photo step.
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                subscribe.append(text);
                webSocket.send("{\"message\":\"shuffle_code\",\"payload\":{\"code\":\"C7\"}}");
                webSocket.send("{\"message\":\"review_status\",\"payload\":{\"review_status\":\"reviewed\"}}");
                webSocket.send("{\"message\":\"photo_step\",\"payload\":{\"photo_step\":\"front_secondary\"}}");
            }
        });
        SocketManager manager = SocketManager.getInstance();
        manager.setListener(listener);
        manager.connect();
        // The photo step is sent last, and a single socket delivers in order, so once it arrives
        // the code and the status have arrived as well.
        TradeInServer.until(() -> events.contains("step:front_secondary"));
        assertEquals(1, manager.getState());
        assertTrue(events.indexOf("code:C7") < events.indexOf("status:reviewed"));
        // Only the "type" field of what the client sent is checked.
        assertTrue(subscribe.toString().contains("\"type\":\"subscribe\""));

        // A listener that comes later is told the current code at once.
        events.clear();
        // Setting the listener again at once calls onShuffleCode with the stored code, C7 here,
        // without any new server message.
        manager.setListener(listener);
        assertEquals("code:C7", events.get(0));
        manager.close();
        events.clear();
        // After close the replay still fires, with the stored code now empty.
        manager.setListener(listener);
        assertEquals("code:", events.get(0));
    }
}
