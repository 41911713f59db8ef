/*
 * Sends one JSON subscribe message when the socket opens, then passes each OkHttp callback
 * unchanged to a SocketEventListener. The channel, client id and verification code are fixed at
 * construction. OkHttp calls these methods on its own thread, not the main thread, so the event
 * listener runs there too.
 */
package com.zenvotra.tradeinsdk;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket listener of the trade-in server's message channel. Once the socket opens it subscribes
 * to the channel (client id, verification code and an optional payload), then hands every socket
 * event to the SocketEventListener.
 */
public class SocketListener extends WebSocketListener {

    /**
     * Receives every socket event; each method matches one WebSocketListener callback and takes
     * the same arguments.
     */
    public interface SocketEventListener {
        void onSocketOpen(WebSocket webSocket);

        void onTextMessage(WebSocket webSocket, String text);

        void onBinaryMessage(WebSocket webSocket, ByteString bytes);

        void onSocketClosed(WebSocket webSocket, int code, String reason);

        void onSocketFailure(WebSocket webSocket, Throwable throwable, Response response);

        void onSocketClosing(WebSocket webSocket, int code, String reason);
    }

    public final String channel;
    public final String clientId;
    private final String verificationCode;
    private final JSONObject payload;
    private final SocketEventListener events;

    public SocketListener(String channel, String clientId, String verificationCode, JSONObject payload,
                          SocketEventListener events) {
        this.channel = channel;
        this.clientId = clientId;
        this.verificationCode = verificationCode;
        this.payload = payload;
        this.events = events;
    }

    /**
     * Without a payload, the subscribe message has no "data" key.
     */
    public SocketListener(String channel, String clientId, String verificationCode, SocketEventListener events) {
        this(channel, clientId, verificationCode, null, events);
    }

    /**
     * Sends {"type":"subscribe","payload":{clientId, channel, verificationCode, data?}}. A JSON
     * error is swallowed, so onSocketOpen still runs even when no subscribe message was sent.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        try {
            JSONObject subscribe = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientId", clientId);
            body.put("channel", channel);
            body.put("verificationCode", verificationCode);
            if (payload != null) {
                body.put("data", payload);
            }
            subscribe.put("type", "subscribe");
            subscribe.put("payload", body);
            webSocket.send(subscribe.toString());
        } catch (Exception ignored) {
        }
        // The event listener hears about the open only after the subscribe attempt.
        events.onSocketOpen(webSocket);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        events.onTextMessage(webSocket, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        events.onBinaryMessage(webSocket, bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        events.onSocketClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        events.onSocketClosed(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        events.onSocketFailure(webSocket, t, response);
    }
}
