package com.zenvotra.tradeinsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvotra.tradeinsdk.SocketListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Opens a WebSocket to the given url and passes each text message to the listener, labelled by its
 * "message" field. After every failure it reconnects, until disconnect is called.
 */
public class FallbackSocketClient {
  private WebSocket socket;
  private String channel = "", clientId = "", url = "", verificationCode = "";
  private JSONObject payload;
  private boolean disconnected;
  /**
   * The listener is static, so setListener on any instance replaces it for all instances.
   */
  private static MessageListener listener;

  public interface MessageListener {
    void onMessage(String label, JSONObject payload);
  }

  private void scheduleRetry() {
    Handler handler = new Handler(Looper.getMainLooper());
    // Retries 500 ms later on the main looper with no limit. Each retry builds a new OkHttpClient.
    handler.postDelayed(this::connect, 500);
  }

  public FallbackSocketClient(String url, String channel, String clientId, String verificationCode, JSONObject payload) {
    this.channel = channel;
    this.clientId = clientId;
    this.url = url;
    this.verificationCode = verificationCode;
    this.payload = payload;
  }

  public void setListener(MessageListener messageListener) {
    listener = messageListener;
  }

  public void connect() {
    // A retry that comes due after disconnect opens nothing.
    if (disconnected) {
      return;
    }
    Request request = new Request.Builder().url(this.url).build();
    SocketListener socketListener = new SocketListener(this.channel, this.clientId, this.verificationCode, this.payload, new SocketListener.SocketEventListener() {
      @Override
      public void onSocketOpen(WebSocket webSocket) {

      }

      @Override
      public void onTextMessage(WebSocket webSocket, String text) {
        try {
          JSONObject dataJson = new JSONObject(text);
          // A message without a "message" string is logged and dropped. So is a message that
          // arrives before a listener is set or after disconnect, through the caught exception.
          String message = dataJson.getString("message");
          FallbackSocketClient.listener.onMessage(message, dataJson);
        } catch (Exception e) {
          Log.d("SOCKET", "ERROR ON MESSAGE SocketBase => " + e.getMessage());
        }
      }

      @Override
      public void onBinaryMessage(WebSocket webSocket, ByteString bytes) {

      }

      @Override
      public void onSocketClosed(WebSocket webSocket, int code, String reason) {

      }

      @Override
      public void onSocketFailure(WebSocket webSocket, Throwable throwable, Response response) {
        scheduleRetry();
        Log.d("SOCKET", "FAILED TO CONNECT DUE " + throwable.getMessage() + ". TRY TO CALL FOR FALLBACK");
      }

      @Override
      public void onSocketClosing(WebSocket webSocket, int code, String reason) {

      }
    });

    final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .callTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .build();

    socket = client.newWebSocket(request, socketListener);
    // Shutting down the dispatcher executor stops this client from accepting new calls. The
    // WebSocket already enqueued keeps running.
    client.dispatcher().executorService().shutdown();
  }

  /**
   * Closes the socket and drops the listener; a disconnected client retries no more.
   */
  public void disconnect() {
    disconnected = true;
    listener = null;
    if (socket != null) {
      socket.close(1000, null);
    }
  }
}
