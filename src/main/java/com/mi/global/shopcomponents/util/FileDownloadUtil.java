/*
 * Saves downloads into the public Downloads directory in two ways. Data URIs are decoded from
 * Base64 and written by the app itself. Remote URLs are handed to the system DownloadManager after
 * a storage-permission prompt, with a session cookie attached when the host belongs to the shop
 * base URL. Failures while writing or enqueuing go to crash reporting unless the country config is
 * Indonesia, and getDownloadStatus lets callers poll a queued download by its id.
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.crashreport.CrashReportManager;
import logging.Logger;
import app.dialog3.PermissionDialogs;
import app.util3.CountryConfig;
import app.shop.request.CookieHeader;
import app.resources.StringRes;
import com.mi.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public abstract class FileDownloadUtil {

    public static String downloadDataUri(Context context, String result) {
        File direct = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // Uses the text between the first slash and the first semicolon as the extension, so
        // "data:image/png;base64,..." gives "png"; the input needs a slash before a semicolon, or
        // substring throws.
        String mimeType = result.substring(result.indexOf("/") + 1, result.indexOf(";"));
        // The current time in milliseconds serves as the base name, so calls made in different
        // milliseconds get different files.
        String fileName = System.currentTimeMillis() + "." + mimeType;
        File file = new File(direct, fileName);
        // Decoding and writing run on AsyncTask's shared pool, so the returned path may name a
        // file that does not exist yet, or never will if decoding fails.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> writeBase64ToFile(file, result, context));

        return file.toString();
    }

    public static void downloadWithStoragePermission(Activity activity, String url, String contentDisposition, String mimetype, boolean useWebViewCookie) {
        // The download is enqueued only from the callback the permission dialog runs, and the
        // activity is also used to reach DownloadManager.
        PermissionDialogs.requestAdditionalPermission(activity, () -> enqueueDownload(url, useWebViewCookie, contentDisposition, mimetype, activity), activity.getString(StringRes.downloadPermissionTip));
    }

    /**
     * Returns one of DownloadManager's STATUS_ values for the id, or -1 when no row matches or any
     * exception occurs.
     */
    public static int getDownloadStatus(Context context, long downloadId) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                cursor.close();
                return status;
            } else {
                cursor.close();
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean isShopHost(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(ConnectionHelper.baseUrl).getHost();
        if (host == null || baseHost == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        baseHost = baseHost.toLowerCase(Locale.ROOT);
        // Matches the base host exactly or as a subdomain, ignoring case; the leading dot keeps
        // "myexample.com" from matching a base of "example.com".
        return host.equals(baseHost) || host.endsWith("." + baseHost);
    }

    private static void onMediaScanned(Context context, String path, Uri uri) {
        ToastUtils.showToast(context, StringRes.downloadSuccess, Toast.LENGTH_LONG);
    }

    private static void writeBase64ToFile(File file, String result, Context context) {
        try {
            // Drops the data URI header up to the first comma, leaving the Base64 payload; with no
            // comma, indexOf gives -1 and the whole string is decoded.
            int editIndex = result.indexOf(",");
            result = result.substring(editIndex + 1);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Flag 0 is Base64.DEFAULT; malformed input raises IllegalArgumentException, which is
            // caught below along with I/O errors.
            byte b[] = Base64.decode(result, 0);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(b);
            }

            // The success toast appears only after the media scanner has indexed the written file.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                    (path, uri) -> onMediaScanned(context, path, uri)
            );
        } catch (IOException | IllegalArgumentException e) {
            if (!CountryConfig.isIndonesia()){
                CrashReportManager.Companion.getInstanceLazy().recordThreadException(Thread.currentThread(), e);
            }
        }
    }

    private static void enqueueDownload(String url,
                                        boolean useWebViewCookieForInternalUrl,
                                        String contentDisposition,
                                        String mimetype,
                                        Activity activity) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Cookies are attached only for shop hosts; the flag picks between the WebView cookie
            // store and the header built by CookieHeader.
            if (isShopHost(url)) {
                String cookie;
                if (useWebViewCookieForInternalUrl) {
                    cookie = com.mi.global.shopcomponents.webview.WebCookieUtil.getCookie(ConnectionHelper.baseUrl);
                } else {
                    cookie = CookieHeader.getGoCookie();
                }
                request.addRequestHeader("Cookie", cookie);
            }
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedOverRoaming(true);
            // URLUtil derives the name from the Content-Disposition value, the URL path or the
            // MIME type.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            Logger.log("fileName:" + fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }catch (Exception e){
            if (!CountryConfig.isIndonesia()){
                CrashReportManager.Companion.getInstanceLazy().recordThreadException(Thread.currentThread(), e);
            }
        }
    }
}
