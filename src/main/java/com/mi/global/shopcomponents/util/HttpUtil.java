/*
 * Prefetches URLs in the background by reading each response body and discarding it, logging only
 * the byte count. prefetchUrls starts one new thread that calls downloadUrl for each URL in order.
 * readUrlContent opens a connection wrapped by Firebase Performance instrumentation, drains the
 * stream through a reused 4096-byte buffer, and in finally closes the stream and disconnects.
 */
package com.mi.global.shopcomponents.util;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpUtil {

    private static final String TAG = "o1";

    static void downloadUrl(String stringUrl) {
        readUrlContent(stringUrl);
    }

    private static void readUrlContent(String stringUrl) {
        InputStream is = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(stringUrl);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.connect();

            // A non-200 status is logged and the body is not read; finally still disconnects.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.logError(TAG, "Server returned HTTP " + urlConnection.getResponseCode()
                        + " " + urlConnection.getResponseMessage());
                return;
            }

            is = urlConnection.getInputStream();
            byte[] buffer = new byte[4096];
            int len = -1;
            long allSize = 0;
            // The buffer is overwritten on each pass and only the count is kept, so reads of 4096,
            // 4096 and 1808 bytes log total=10000.
            while ((len = is.read(buffer)) != -1) {
                allSize += len;
            }
            Logger.logInfo(TAG, "total=" + allSize);
        } catch (Exception e) {
            // Any failure, including a malformed URL, is logged and not rethrown, so one bad URL
            // does not stop the loop in prefetchUrls.
            Logger.logError(TAG, e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public static void prefetchUrls(final String[] urls) {
        // A null or empty array starts no thread.
        if (urls != null && urls.length != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < urls.length; i++) {
                        downloadUrl(urls[i]);
                    }
                }
            }).start();
        }
    }
}
