/*
 * Runs a local MockWebServer that plays the trade-in API and points the SDK at it through a system
 * property. Tests put a response for an API path into answers, and the dispatcher records each
 * request and answers it from that map, or with 404 when no response was put there. The
 * constructor starts the server, sets the property, and then sets up the SDK with a cleared
 * session, so the property has to be in place before TradeInManager is set up. until drives the
 * main looper while answers arrive on worker threads, and close clears the property and stops the
 * server.
 */
package com.zenvotra.tradeinsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.constant.ServerConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The trade-in server for the tests: a local server that answers each API path with the JSON set
 * for it, and the SDK pointed at it (the "zenvotra.server" setting).
 */
public class TradeInServer {
    /**
     * Runs on a free port that it picks itself.
     */
    public final MockWebServer server = new MockWebServer();
    /**
     * Responses by path, relative to the API prefix, so "imei/check" stands for a request to
     * /sandbox/api/imei/check; entries stay until they are replaced.
     */
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in order of arrival, including those answered with 404; it is written on the
     * server thread and read by tests.
     */
    public final CopyOnWriteArrayList<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public TradeInServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Removes only a leading API prefix, so "/sandbox/api/imei/register" becomes
                // "imei/register", while "/socket" keeps its slash and matches the key that socket
                // puts in answers.
                String path = request.getPath().replaceFirst("^/sandbox/api/", "");
                MockResponse answer = answers.get(path);
                // Paths with no entry get 404 with a JSON message body, so the SDK sees an error
                // response instead of a hang.
                return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{\"message\":\"not found\"}");
            }
        });
        server.start();
        // Has to be set before TradeInManager is set up just below, so that the SDK reaches this
        // server's port.
        System.setProperty(ServerConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        Context context = RuntimeEnvironment.getApplication();
        TradeInManager.getInstance(context, "key", false, "exchange", Partners.Xiaomi);
        // Drops any session that an earlier test left in the manager singleton.
        TradeInManager.getInstance().clearSession();
    }

    /** The server end of the SDK's websocket; it answers a close with a close. */
    public static class Socket extends WebSocketListener {
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the SDK's close with a normal close (code 1000), so the connection shuts
            // down cleanly.
            webSocket.close(1000, null);
        }
    }

    public void socket(Socket socket) {
        // Upgrades the next request to "/socket" into a websocket that the given listener serves.
        answers.put("/socket", new MockResponse().withWebSocketUpgrade(socket));
    }

    public void answer(String path, String json) {
        // Answers with status 200 and the given body.
        answers.put(path, new MockResponse().setBody(json));
    }

    public void fail(String path, int code, String json) {
        answers.put(path, new MockResponse().setResponseCode(code).setBody(json));
    }

    /** The body of the last request to an API path, or null. */
    public String body(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            // Searches from newest to oldest; the slash before the path keeps "register" from
            // matching a request that merely ends in those letters.
            if (requests.get(i).getPath().endsWith("/" + path)) {
                // Reads a copy of the body buffer, so the recorded request can be read again by a
                // later call.
                return requests.get(i).getBody().clone().readUtf8();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers arrive from a worker thread). */
    public static void until(BooleanSupplier condition) {
        // Fails the test after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs the callbacks that worker threads have posted to the main looper,
            // then sleeps 20 ms so those threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted by the same callback has also
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() throws IOException {
        // Cleared before the server stops, so nothing set up later is pointed at a port that no
        // longer serves.
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
        server.shutdown();
    }
}
