package com.mi.global.shopcomponents.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.shopcomponents.request.RequestHeaders;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Uploads pictures (avatar, feedback and review pictures) to the shop's picture service, one
 * after the other, and hands back the addresses the service gives them, in the same order. The
 * callback runs on the main thread; uploads started under a tag can be cancelled by it, and then
 * report nothing.
 */
public abstract class UploadUtil {

    public interface Callback {
        void success(ArrayList<String> urls);

        void error(String message);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<String, Future<?>> RUNNING = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Numbers the uploads so that several under one tag are kept apart; guarded by RUNNING. */
    private static long seq;
    /** Longest side of a picture that is made smaller before upload. */
    private static final int MAX_SIDE = 1920;

    private static String uploadUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/upload/image");
    }

    public static void upload(String tag, List<String> filePaths, Callback callback) {
        upload(tag, filePaths, callback, false);
    }

    /** With compress, pictures are scaled to at most 1920 px and sent as JPEG. */
    public static void upload(final String tag, List<String> filePaths, final Callback callback, final boolean compress) {
        final List<String> paths = filePaths == null ? new ArrayList<String>() : new ArrayList<>(filePaths);
        final String key;
        synchronized (RUNNING) {
            key = tag + '\u0000' + (seq++);
        }
        Future<?> f = EXECUTOR.submit(() -> {
            ArrayList<String> urls = new ArrayList<>();
            try {
                for (String path : paths) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    urls.add(uploadOne(path, compress));
                }
                deliver(key, () -> callback.success(urls));
            } catch (Exception e) {
                final String msg = TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
                deliver(key, () -> callback.error(msg));
            }
        });
        synchronized (RUNNING) {
            RUNNING.put(key, f);
        }
    }

    /** Stops the uploads of tag; their callback is not called. */
    public static void cancel(String tag) {
        List<Future<?>> fs = new ArrayList<>();
        String name = String.valueOf(tag);
        synchronized (RUNNING) {
            Iterator<Map.Entry<String, Future<?>>> it = RUNNING.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Future<?>> e = it.next();
                String k = e.getKey();
                if (k.substring(0, k.lastIndexOf('\u0000')).equals(name)) {
                    fs.add(e.getValue());
                    it.remove();
                }
            }
        }
        for (Future<?> f : fs) {
            f.cancel(true);
        }
    }

    public static void release(String tag) {
        cancel(tag);
    }

    private static void deliver(final String tag, final Runnable r) {
        MAIN.post(() -> {
            boolean live;
            synchronized (RUNNING) {
                live = RUNNING.remove(tag) != null;
            }
            if (live) {
                r.run();
            }
        });
    }

    private static byte[] readPicture(String path, boolean compress) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("no picture at " + path);
        }
        if (compress) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options d = new BitmapFactory.Options();
            d.inSampleSize = sample;
            Bitmap bm = BitmapFactory.decodeFile(path, d);
            if (bm != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
                return out.toByteArray();
            }
        }
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Sends one picture as multipart form field "file" and returns the address in the answer's data.url. */
    private static String uploadOne(String path, boolean compress) throws Exception {
        byte[] data = readPicture(path, compress);
        String boundary = "----shop" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl()).openConnection();
        try {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String cookie = CookieUtil.getCookies();
            if (!TextUtils.isEmpty(cookie)) {
                c.setRequestProperty("Cookie", cookie);
            }
            c.setRequestProperty("Mi-Info", RequestHeaders.getMiInfo());
            try (OutputStream out = c.getOutputStream()) {
                String name = new File(path).getName();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + name + "\"\r\nContent-Type: " + (compress ? "image/jpeg" : "application/octet-stream")
                        + "\r\n\r\n").getBytes("UTF-8"));
                out.write(data);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            if (code != 200) {
                throw new IllegalStateException("upload failed: http " + code);
            }
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    sb.write(buf, 0, n);
                }
            }
            JSONObject answer = new JSONObject(new String(sb.toByteArray(), "UTF-8"));
            if (answer.optInt("errno", -1) != 0) {
                throw new IllegalStateException(answer.optString("errmsg", "upload failed"));
            }
            JSONObject d = answer.optJSONObject("data");
            String url = d == null ? null : d.optString("url", null);
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("upload failed: no address");
            }
            return url;
        } finally {
            c.disconnect();
        }
    }
}
