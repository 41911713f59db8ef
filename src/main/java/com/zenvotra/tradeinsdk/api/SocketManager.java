/*
 * Keeps one process-wide WebSocket to the configured socket url and turns its text messages into
 * calls on a single listener. connect reads the verification code from the trade-in manager's
 * device data, opens the socket, and its callback updates the state number, caches the shuffle
 * code and review status, and routes each known "message" kind to the listener. onConnected is
 * posted to the main looper, while other events are passed on directly from the socket callbacks.
 * After connect, each failure schedules a new connect 500 ms later until close, which clears the
 * cached values and cancels the pending retry.
 */
package com.zenvotra.tradeinsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvotra.tradeinsdk.constant.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manager for WebSocket connection (singleton)
 */
public class SocketManager {

    /**
     * Listener to get event from socket event
     */
    public interface SocketListener {
        void onConnected();

        /**
         * Also called with the cached code whenever a listener is set or attached, so it can be
         * empty.
         */
        void onShuffleCode(String shuffleCode);

        void onReviewStatus(String status);

        /**
         * Fires once per run of failures; the next text message carrying a "message" string ends
         * the run.
         */
        void onFallback();

        void onPhotoStep(String step);

        void onCodeScanned();
    }

    private static SocketManager instance;
    private final TradeInManager tradeInCore = TradeInManager.getInstance();
    /**
     * Static and cached, so a listener set later gets the latest code at once; close resets it.
     */
    private static String shuffleCode = "";
    private static String reviewStatus = "";
    private WebSocket socket;
    private static SocketListener listener;
    private com.zenvotra.tradeinsdk.SocketListener connection;
    /**
     * 0 from connect until open, 1 once open, 2 while closing, 3 once closed.
     */
    private int state;
    /**
     * started gates retries: connect sets it and close clears it, so a failure after close
     * schedules nothing.
     */
    private Boolean started = false, fallbackActive = false;
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks in close can cancel a retry that is already pending.
     */
    private final Runnable retryTask = this::connect;

    /**
     * Constructor
     */
    private SocketManager() {
    }

    static String getShuffleCode() {
        return shuffleCode;
    }

    static String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Get instance of SocketManager (singleton)
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Set listener to get event from socket
     *
     * @param eventListener listener
     */
    public void setListener(SocketListener eventListener) {
        listener = eventListener;
        if (eventListener != null) {
            eventListener.onShuffleCode(shuffleCode);
        }
    }

    /**
     * Reports onConnected without checking the socket itself.
     */
    private static void notifyCleared() {
        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * Attach listener to socket event with controller for phase
     *
     * @param eventListener listener
     * @param reconnect     reconnect if the socket is closed, otherwise notify as connected
     */
    public void attachListener(SocketListener eventListener, boolean reconnect) {
        listener = eventListener;
        if (eventListener != null) {
            eventListener.onShuffleCode(shuffleCode);
        }
        // With state 3, a new socket is opened; with state 0, 1 or 2, onConnected is posted to the
        // main looper, even while the socket is still connecting.
        if (reconnect) {
            // 3 means the socket has been closed
            if (state == 3) {
                connect();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(SocketManager::notifyCleared);
            }
        }
    }

    /**
     * Send message to server to get message
     *
     * @param messages messages to get
     */
    public void fetchMessages(String[] messages) {
        try {
            // Nothing is sent before the first connect or after close; JSON and send errors are
            // swallowed.
            if (socket != null && connection != null) {
                JSONObject request = new JSONObject();
                JSONObject payload = new JSONObject();
                request.put("type", "fetch");
                // For messages {"a","b"} the frame is
                // {"type":"fetch","payload":{"clientId":…,"channel":…,"messages":["a","b"]}},
                // using the ids held by the callback built in the last connect.
                payload.put("clientId", connection.clientId);
                payload.put("channel", connection.channel);
                payload.put("messages", new JSONArray(messages));
                request.put("payload", payload);
                socket.send(request.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Close socket
     */
    public void close() {
        if (socket != null) {
            // Code 1000 is the WebSocket normal-closure code.
            socket.close(1000, "ClOSE WITH CALL");
        }
        // With socket null, the old socket's closing and closed callbacks still pass their check
        // and move state to 2, then 3.
        socket = null;
        listener = null;
        shuffleCode = "";
        reviewStatus = "";
        this.started = false;
        retryHandler.removeCallbacks(retryTask);
    }

    /**
     * Get current state of socket
     *
     * @return state
     */
    public int getState() {
        return state;
    }

    private void scheduleRetry() {
        retryHandler.postDelayed(retryTask, 500);
    }

    /**
     * First failure: fallbackActive goes from false to true, onFallback fires and a retry is set
     * for 500 ms later. A second failure in a row only schedules the retry. Before connect or
     * after close, nothing happens.
     */
    private void retryConnect() {
        if (started) {
            if (!fallbackActive) {
                fallbackActive = true;
                if (listener != null) {
                    listener.onFallback();
                }
            }
            scheduleRetry();
        }
    }

    /**
     * Open a new socket connection
     */
    public void connect() {
        // If the device data is not JSON or lacks verification_code, the stack trace is printed
        // and an empty code is used.
        String partnerData = this.tradeInCore.getDeviceData();
        String verificationCode = "";
        try {
            JSONObject deviceData = new JSONObject(partnerData);
            verificationCode = deviceData.getString("verification_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(tradeInCore.apiConfig.socketUrl).build();
        final ServerConfig serverConfig = tradeInCore.apiConfig;
        com.zenvotra.tradeinsdk.SocketListener socketListener = new com.zenvotra.tradeinsdk.SocketListener(serverConfig.reviewTag, serverConfig.secretKey, verificationCode, new com.zenvotra.tradeinsdk.SocketListener.SocketEventListener() {

            @Override
            public void onSocketOpen(WebSocket webSocket) {
                state = 1;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(this::notifyConnected);
            }

            @Override
            public void onTextMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject dataJson = new JSONObject(text);
                    String message = dataJson.getString("message");
                    // Any message with a "message" string ends the fallback run, even a kind not
                    // handled below.
                    fallbackActive = false;
                    if (message.equals("shuffle_code")) {
                        JSONObject data = dataJson.getJSONObject("payload");
                        // Cached before the listener check, so a listener attached later still
                        // receives it.
                        shuffleCode = data.getString("code");
                        if (listener != null) {
                            listener.onShuffleCode(getShuffleCode());
                        }
                    } else if (message.equals("review_status")) {
                        JSONObject data = dataJson.getJSONObject("payload");
                        reviewStatus = data.getString("review_status");
                        if (listener != null) {
                            listener.onReviewStatus(getReviewStatus());
                        }
                    } else if (message.equals("photo_step")) {
                        JSONObject data = dataJson.getJSONObject("payload");
                        if (listener != null) {
                            listener.onPhotoStep(data.getString("photo_step"));
                        }
                    } else if (message.equals("code_scanned") && listener != null) {
                        listener.onCodeScanned();
                    }
                } catch (Exception e) {
                    Log.d("SOCKET", "ERROR ON MESSAGE PhotoUploadCodeActivity => " + e.getMessage());
                }
            }

            @Override
            public void onBinaryMessage(WebSocket webSocket, ByteString bytes) {
            }

            @Override
            public void onSocketClosed(WebSocket webSocket, int code, String reason) {
                // Only the current socket, or any socket once close has cleared it, changes state,
                // so an older socket replaced by a retry cannot overwrite the new one's state.
                if (socket == null || socket == webSocket) {
                    state = 3;
                }
            }

            @Override
            public void onSocketFailure(WebSocket webSocket, Throwable throwable, Response response) {
                // A failure leaves state as it was; recovery goes only through retryConnect.
                retryConnect();
                Log.d("SOCKET", "FAILED TO CONNECT DUE " + throwable.getMessage() + ". TRY TO CALL FOR FALLBACK");
            }

            @Override
            public void onSocketClosing(WebSocket webSocket, int code, String reason) {
                if (socket == null || socket == webSocket) {
                    state = 2;
                }
            }

            private void notifyConnected() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        });

        // Each call replaces connection and socket; callbacks from the previous socket then no
        // longer match and leave state alone.
        connection = socketListener;
        state = 0;
        // Set before the socket is opened, so a failure reported for this attempt can already
        // schedule a retry.
        this.started = true;
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .callTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        socket = client.newWebSocket(request, socketListener);
        client.dispatcher().executorService().shutdown();
    }
}
