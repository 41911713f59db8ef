/*
 * Fetches files ahead of use into a shared folder. download queues the whole list as one task, and
 * fetch handles each url in turn. Each url's final path segment names its file; the body is
 * streamed into a sibling ".part" file and renamed into place only after a full read.
 */
package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.holder.AppHolder;

/**
 * Fetches the files that the sync answer lists for download ahead of use, one after another on a
 * background thread, into the app's "download" folder under the file's own name. A file already
 * there is kept; a failed one is skipped.
 */
public abstract class DownloadHelper {
    /**
     * A single worker thread means fetches never overlap, and batches run in the order they were
     * queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static File getDownloadDir() {
        File dir = new File(AppHolder.getApplication().getFilesDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void download(final String[] urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        // The folder is resolved on the caller's thread before the task is queued, so it exists by
        // the time any fetch runs.
        final File dir = getDownloadDir();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        fetch(url, dir);
                    }
                }
            }
        });
    }

    private static void fetch(String url, File dir) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        File target = new File(dir, name);
        if (target.exists()) {
            return;
        }
        // A half-written download never carries the final name, so the exists check above can't
        // mistake it for a finished file.
        File part = new File(dir, name + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            part.renameTo(target);
        } catch (Exception e) {
            // An error while connecting or copying drops the partial file, so the next call starts
            // over.
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
