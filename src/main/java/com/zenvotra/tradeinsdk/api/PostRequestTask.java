/*
 * Sends one JSON POST on a background thread and hands the parsed reply to a callback on the main
 * thread. doInBackground puts the session and region ids from shared preferences into headers,
 * writes the body, reads the normal or the error stream depending on the status, and returns the
 * reply object with the status added under "status_code". onPostExecute then routes by that key: a
 * null result gives onError(null), status 200 gives onFinished, and any other status gives onError
 * with the reply.
 */
package com.zenvotra.tradeinsdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zenvotra.tradeinsdk.util.QrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequestTask extends AsyncTask<String, Void, JSONObject> {

    public interface PostCallback {

        /**
         * Callback for delivering data.
         */
        void onFinished(JSONObject data);

        /**
         * Callback for delivering error.
         */
        void onError(JSONObject data);
    }

    private Context appContext;
    private String tag = "POST_REQUEST_ASYNC_TASK";
    /**
     * Only exactly 200 counts as success, so a 201 or 204 reply goes down the error path.
     */
    private int successCode = 200;
    private int connectTimeoutMs = 10000;
    private int readTimeoutMs = 10000;

    private final PostCallback callback;
    private JSONObject requestBody;

    public PostRequestTask(Context activityContext, JSONObject postData,
                           PostCallback callback) {
        // The application context is kept, so the running task holds no reference to the activity
        // passed in.
        appContext = activityContext.getApplicationContext();
        this.callback = callback;
        this.requestBody = postData;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Only the first url is read; any further urls passed to execute are ignored.
        String path = urls[0];
        try {
            SharedPreferences pref = appContext.getSharedPreferences("laku6TradeInData", Context.MODE_PRIVATE);
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // A missing preference is sent as an empty header value rather than leaving the header
            // out.
            connection.setRequestProperty("x-session-id", pref.getString("xSessionId", ""));
            connection.setRequestProperty("x-app-version", "0.5.10");
            connection.setRequestProperty("x-drm-id", QrUtil.getDrmId());
            connection.setRequestProperty("x-region-id", pref.getString("regionId", ""));

            // Set the timeout in milliseconds until a connection is established.
            // The default value is zero, that means the timeout is not used.
            connection.setDoOutput(true);
            connection.setConnectTimeout(connectTimeoutMs);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            connection.setReadTimeout(readTimeoutMs);

            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status line.
            OutputStreamWriter bodyPost = new OutputStreamWriter(connection.getOutputStream());
            bodyPost.write(requestBody.toString());
            bodyPost.flush();
            bodyPost.close();

            int responseCode = connection.getResponseCode();
            BufferedReader bufferIn;
            // A non-200 body is read from the error stream, so the server's error JSON still
            // reaches the callback.
            if (responseCode != successCode) {
                bufferIn = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            } else {
                bufferIn = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            }
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = bufferIn.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                // These run in finally, so the stream and connection are released even if reading
                // fails partway.
                bufferIn.close();
                connection.disconnect();
            }
            try {
                JSONObject jsonObject = new JSONObject(sb.toString());
                // The status is stored in the reply itself, replacing any server field of the same
                // name; onPostExecute reads it back from here.
                jsonObject.put("status_code", responseCode);
                return jsonObject;
            } catch (JSONException err) {
                err.printStackTrace();
            }
            // A body that is not a JSON object returns null, which the callback receives as
            // onError(null).
            return null;

        } catch (IOException e) {
            Log.d(tag, String.valueOf(e.getMessage()));
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, String.valueOf(e.getMessage()));
        }
        // A network failure or any other exception also ends here with null.
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // Without a callback, the result is simply dropped.
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onError(null);
            return;
        }
        try {
            int statusCode = result.getInt("status_code");
            if (statusCode != successCode) {
              Log.d(tag, "ERROR CALL: " + result.toString());
                callback.onError(result);
            } else {
              Log.d(tag, "SUCCESS CALL: " + result.toString());
                callback.onFinished(result);
            }
        } catch (Exception err) {
            err.printStackTrace();
            callback.onError(null);
        }
    }
}
