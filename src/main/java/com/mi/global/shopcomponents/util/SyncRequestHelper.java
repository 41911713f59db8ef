/*
 * Sends the app's sync request along with a fingerprint of the installed package. requestSync
 * locates the APK on the calling thread, then on the AsyncTask pool sendSyncRequest hashes the
 * file with MD5, builds the sync URL and queues a Volley request whose result goes to a
 * SyncCallback wrapping the listener. It then records a launch tracking event. Results reach the
 * listener only through SyncCallback.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import com.mi.util.PrefUtils;
import com.mi.util.PackageUtils;
import com.mi.util.RequestManager;
import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import com.android.volley.Request;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncResult;
import com.mi.util.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public abstract class SyncRequestHelper {
    private static String toHexString(byte[] b) {
        char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Each byte gives two hex digits, high nibble first; the masks drop sign extension, so
            // byte -1 (0xff) gives "ff".
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String calculateFileMd5(File file) {
        FileInputStream apkInputStream = null;
        String md5Str = null;
        try {
            apkInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];

            int read;
            // Reads the file in 8 KB chunks so the whole APK is never held in memory.
            while ((read = apkInputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, read);
            }
            md5Str = toHexString(messageDigest.digest());
        } catch (Exception e) {
            // Any failure, including a missing file, leaves md5Str null, and null is what the
            // method returns.
            e.printStackTrace();
        } finally {
            if (apkInputStream != null) {
                try {
                    apkInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Str;
    }

    public static void requestSync(Context context, final SyncListener listener) {
        // The source path is resolved before the background task; only hashing and the request run
        // off the calling thread.
        String apk = PackageUtils.getSourceDir(context, context.getPackageName());
        final File fileApk = new File(apk);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                sendSyncRequest(fileApk, context, listener);
            }
        });
    }

    private static void sendSyncRequest(File fileApk, Context context, SyncListener listener) {
        String apkFileMd5 = calculateFileMd5(fileApk);
        Log.e("APKFileMd5", String.valueOf(apkFileMd5));
        Uri.Builder builder = Uri.parse(ConnectionHelper.getSyncUrl()).buildUpon();
        // Query values are the app version, channel, APK hash and the stored hotfix version, which
        // is -1 when none was saved.
        builder.appendQueryParameter("version", "" + Device.APP_VERSION);
        builder.appendQueryParameter("channel", ChannelUtil.getChannel(context));
        builder.appendQueryParameter("md5", apkFileMd5);
        builder.appendQueryParameter("hotfixVersion", "" + PrefUtils.getInt(context, "pref_hotfix_version", -1));
        SyncCallback callback = new SyncCallback(listener);
        Request request;
        // isGo picks the request class; both parse into NewSyncResult and report to the same
        // callback.
        if (ShopApp.isGo()) {
            request = new ApiRequest2(builder.toString(), NewSyncResult.class, callback);
        } else {
            request = new ApiRequest(builder.toString(), NewSyncResult.class, callback);
        }
        // Volley requests can later be cancelled by this tag.
        request.setTag("SyncRequestHelper");
        RequestManager.getInstance().add(request);
        // The event is recorded once the request is queued, without waiting for its result.
        reportSyncEvent();
    }

    private static void reportSyncEvent() {
        OneTrackManager.Companion.getInstance()
                .track(new TrackEvent.Builder()
                        .setEventType("launch")
                        .setRefSource("0")
                        .setSourceTag("0")
                        .setIndex(0)
                        .setSourceKey("7765")
                        .setPageClass("SyncRequestHelper")
                        .build());
    }

    /**
     * Receives the sync outcome through SyncCallback: the parsed result on success, or the error
     * message.
     */
    public interface SyncListener {
        void onSuccess(NewSyncResult result);

        void onError(String msg);
    }
}
