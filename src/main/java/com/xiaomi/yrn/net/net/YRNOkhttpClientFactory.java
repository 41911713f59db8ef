/*
 * Creates one OkHttpClient per instance, lazily, and uses it for two kinds of call: a JSON POST
 * answered asynchronously through an IYRNCallback, and a blocking GET whose body is streamed into
 * a file. Both report each outcome to the optional callback and pass -1 as the code when no HTTP
 * status exists, such as for a malformed URL or an I/O failure. The client reads the app's config
 * only on first use, so interceptors added to the config afterwards are not picked up by this
 * instance.
 */
package com.xiaomi.yrn.net.net;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp client of one app's bundle server: bundle-info requests are posted as JSON and answered
 * on OkHttp's threads; bundle downloads run on the calling thread. The app's default network
 * provider may add interceptors.
 */
class YRNOkhttpClientFactory {
    private static final String TAG = "YRN_YRNV3_SDK";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String appName;
    private OkHttpClient client;

    YRNOkhttpClientFactory(String appName) {
        this.appName = appName;
    }

    /**
     * synchronized so that two threads calling it first at the same time still build a single
     * client and share its connection pool.
     */
    private synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            // An empty app name skips the config lookup and gives a client without extra
            // interceptors.
            YRNAppConfig config = TextUtils.isEmpty(appName) ? null : YRNEnvManager.getInstance().getConfig(appName);
            if (config != null && config.getDefaultNetFrameInfoProvider() != null) {
                // The list is raw, so each entry is type-checked, and anything that is not an
                // OkHttp Interceptor is skipped.
                List interceptors = config.getDefaultNetFrameInfoProvider().getNetInterceptorList();
                if (interceptors != null) {
                    for (Object interceptor : interceptors) {
                        if (interceptor instanceof Interceptor) {
                            builder.addInterceptor((Interceptor) interceptor);
                        }
                    }
                }
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * The answer's body goes to onSuccess; a failed call or a non-2xx answer to onFailure with the
     * HTTP code (-1 without one).
     */
    void sendAsyncRequest(String url, String requestBody, final IYRNCallback<String> callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(requestBody != null ? requestBody : "", JSON))
                    .build();
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse; the
            // callback then hears about it on the calling thread, before any network work.
            if (callback != null) {
                callback.onFailure(-1, "bad url " + url);
            }
            return;
        }
        // enqueue returns at once; the callback methods below run later on OkHttp's dispatcher
        // threads, so receivers must not assume they are on the main thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YRNLogUtils.e(TAG, "YRNOkhttpClientFactory.sendAsyncRequest:" + e);
                if (callback != null) {
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which releases the connection
                // on the error branch too.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        if (callback != null) {
                            callback.onFailure(response.code(), response.message());
                        }
                        return;
                    }
                    // string() reads the whole body into memory; an IOException while reading goes
                    // to onFailure with the status code already received.
                    String text = body.string();
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(response.code(), String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Downloads the URL (with the params as its query) into the file; true when it was written.
     */
    boolean sendDownloadSyncRequest(String url, JsonObject params, String filePath, IYRNCallback<String> callback) {
        // YRNKeyValueUtils builds the URL with its query from params before the URL is parsed.
        String fullUrl = YRNKeyValueUtils.getUrlWithQueryString(url, params);
        Request request;
        try {
            request = new Request.Builder().url(fullUrl).get().build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailure(-1, "bad url " + fullUrl);
            }
            return false;
        }
        File target = new File(filePath);
        // execute blocks the calling thread until the response arrives; the response is closed
        // when the block ends.
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                if (callback != null) {
                    callback.onFailure(response.code(), response.message());
                }
                return false;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                // If the folder cannot be created, opening the file throws, and the catch below
                // reports it.
                parent.mkdirs();
            }
            // Streams 8 KB chunks straight to disk, truncating any existing file at the path.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (callback != null) {
                callback.onSuccess(filePath);
            }
            return true;
        } catch (IOException e) {
            // Any I/O error, including one raised before writing began, deletes the file at the
            // path so no partial zip is left; a non-2xx answer returns false without touching the
            // file.
            target.delete();
            if (callback != null) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }
            return false;
        }
    }
}
