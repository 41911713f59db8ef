/*
 * Saves files to the public Downloads folder in two ways. A base64 data URI is decoded and written
 * on a background pool thread, then media-scanned so that a toast appears. An http link goes
 * through a confirmation dialog and is then queued with DownloadManager, carrying session cookies.
 * getDownloadStatus reads the state of a queued download by its id. Failures in the write or
 * enqueue steps are sent to CrashReporter, except in debug builds.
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

import res.ContentDescRes;
import logging.AppLogger;
import cookie.CookieHelper;
import crash.CrashReporter;
import common.ToastHelper;
import config.AppBuildFlags;
import dialog.DialogHelper;

import com.mi.global.shopcomponents.webview.WebCookieBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DownloadUtil {
    /**
     * Returns the target path at once, before the background write finishes, so the file may not
     * exist yet when the caller uses the path.
     */
    public static String saveDataUriToFile(final Context context, String data64) {
        final File rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The extension is the text between the first "/" and the first ";". For example,
        // "data:image/png;base64,..." gives "png" and a name like "<millis>.png". Input with no
        // ";" after the "/" makes substring throw here, on the caller's thread.
        String mimeType = data64.substring(data64.indexOf("/") + 1, data64.indexOf(";"));
        String fileName = System.currentTimeMillis()+"."+mimeType;
        final File outputFile = new File(rootFolder, fileName);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> writeBase64ToFile(outputFile, data64, context));


        return outputFile.toString();
    }
    /**
     * The enqueue step is wrapped in a Runnable and handed to DialogHelper.show with the
     * confirmation text, so this call does not queue anything itself.
     */
    public static void downloadFile(final Activity activity, String url, String contentDisposition, String mimetype, boolean isInvoiceUrl) {
        Runnable runnable = () -> enqueueDownload(url, isInvoiceUrl, contentDisposition, mimetype, activity);
        String content = activity.getString(ContentDescRes.DOWNLOAD_CONFIRM);
        DialogHelper.show(activity, runnable, content);
    }

    /**
     * Returns a DownloadManager STATUS_ value for the id, or -1 when no row matches or any step
     * throws.
     */
    public static int getDownloadStatus(Context context, long downloadId) {
        try {
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                cursor.close();
                return status;
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        return -1;
    }


    private static void onMediaScanned(Context context, String path, Uri uri){
        ToastHelper.showToast(context, ContentDescRes.DOWNLOAD_STARTED, Toast.LENGTH_LONG);
    }

    /**
     * Only the text after the first comma is decoded, which drops the "data:...;base64," header. A
     * bad base64 body throws IllegalArgumentException, which is caught below, and no scan or toast
     * follows.
     */
    private static void writeBase64ToFile(File file,String dataUri,Context context){
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            byte[] decodedBytes = Base64.decode(dataUri.substring(dataUri.indexOf(",") + 1), Base64.DEFAULT);
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(decodedBytes);
            }
            // The toast is shown from the scan callback, so it appears only after the file has
            // been written and scanned.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                    (path, uri) -> DownloadUtil.onMediaScanned(context, path, uri));
        }catch (IOException | IllegalArgumentException e){
            if (!AppBuildFlags.isDebugBuild()) {
                CrashReporter.Companion.getInstance().recordException(Thread.currentThread(), e);
            }
        }
    }
    private static void enqueueDownload(String url, boolean isInvoiceUrl, String contentDisposition, String mimetype, Activity activity) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String cookies ;
            // Invoice links get cookies built for ConnectionHelper.invoiceDomain; all other links
            // reuse CookieHelper's cookies.
            if (isInvoiceUrl){
                cookies = WebCookieBuilder.build(ConnectionHelper.invoiceDomain);
            }else {
                cookies = CookieHelper.getCookies();
            }
            request.addRequestHeader("Cookie", cookies);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedOverRoaming(true);
            // The file name is guessed from the URL, the Content-Disposition header and the MIME
            // type, and the file is saved under that name in the public Downloads folder.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            AppLogger.log("fileName:"+fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        } catch (Exception e) {
            if (!AppBuildFlags.isDebugBuild()) {
                CrashReporter.Companion.getInstance().recordException(Thread.currentThread(), e);
            }
        }
    }

}
