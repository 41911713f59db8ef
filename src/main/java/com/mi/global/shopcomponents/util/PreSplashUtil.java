/*
 * Downloads and serves pre-splash media. SplashDownloadThread picks one media URL from a
 * launch-info JSON, fetches it over HTTP and writes it under SplashUtils.getSplashDir() as
 * pre_splash.jpg or pre_splash_video.mp4. Only after that write does it store the JSON under
 * "pref_key_pre_splash_info". The readers parse that stored JSON to rebuild LaunchInfo, test its
 * startTime/endTime window, and choose a local file or a remote URL to show. clearPreSplashCache
 * removes the stored JSON and both files, after which every reader reports nothing.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import logging.Logger;
import app.prefs.PreferenceStore;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mi.global.shopcomponents.model.SyncInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 预启动页工具类
 */
public abstract class PreSplashUtil {

    /**
     * The stored info is removed before the files, so readers stop offering the files even if a
     * delete fails.
     */
    public static void clearPreSplashCache() {
        PreferenceStore.getInstance().remove("pref_key_pre_splash_info");

        //delete files
        try {
            File imageFile = new File(SplashUtils.getSplashDir() + "pre_splash.jpg");
            if (imageFile.exists()) {
                imageFile.delete();
            }

            File videoFile = new File(SplashUtils.getSplashDir() + "pre_splash_video.mp4");
            if (videoFile.exists()) {
                videoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载启动页
     */
    public static class SplashDownloadThread extends Thread {
        private String url;
        private JSONObject launchInfo;
        private Context context;

        /**
         * The URL is the first non-empty value of gif, img and video. If all three are empty, url
         * stays "" and run fetches nothing.
         */
        SplashDownloadThread(Context context, JSONObject launchInfo) {
            this.context = context;
            this.launchInfo = launchInfo;
            url = launchInfo.optString("gif");
            if (TextUtils.isEmpty(url)) {
                url = launchInfo.optString("img");
            }

            if (TextUtils.isEmpty(url)) {
                url = launchInfo.optString("video");
            }
        }

        /**
         * 保存启动页文件
         * @param context 上下文对象
         * @param data 下载的启动页数据
         * @param splashDir 启动页目录
         * @param preSplashName 启动页文件名
         */
        private void saveSplashFile(Context context, byte[] data, String splashDir,
            String preSplashName) {
            if (context == null) {
                return;
            }

            try {
                FileOutputStream fos;
                BufferedOutputStream bos;

                // mkdir creates only the last directory level. If the parent is missing, opening
                // the file below throws, the exception is caught, and the stored info stays
                // unchanged.
                File dir = new File(splashDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File imageFile = new File(splashDir + preSplashName);
                fos = new FileOutputStream(imageFile);
                bos = new BufferedOutputStream(fos);
                // The launch info is saved only after this write and close succeed, so a stored
                // JSON means its file was written at that time.
                try {
                    bos.write(data);
                    bos.flush();
                } finally {
                    bos.close();
                }

                //save launch info
                PreferenceStore.getInstance()
                    .putString("pref_key_pre_splash_info", launchInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // The download happens before the storage-state check, so the bytes are fetched even
            // when external storage is not mounted, and are then dropped.
            byte[] bytes = downloadSplashBytes(url);
            if (null == bytes) {
                return;
            }

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // Only a URL ending in ".mp4" is saved as video. Gif and img data are both saved under
            // the .jpg name, which matches getPreSplashFilePath.
            if (url.endsWith(".mp4")) {
                //视频文件
                saveSplashFile(context, bytes, SplashUtils.getSplashDir(), "pre_splash_video.mp4");
            } else {
                saveSplashFile(context, bytes, SplashUtils.getSplashDir(), "pre_splash.jpg");
            }
        }
    }

    static byte[] downloadSplashBytes(String url) {
        return fetchBytes(url);
    }

    /**
     * 获取字节数据
     * @return 字节数据
     */
    private static byte[] fetchBytes(final String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return null;
        }

        try {
            URL url = new URL(sourceUrl);
            // The connection is wrapped by Firebase Performance instrumentation. Connecting and
            // reading each time out after 15 seconds (15 * 1000 ms).
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection
                .instrument(url.openConnection());
            conn.setRequestMethod("GET");
            conn.setReadTimeout(15 * 1000);
            conn.setConnectTimeout(15 * 1000);

            // Any exception, including the IOException that getInputStream throws for an HTTP
            // error status, is logged and turns into null.
            InputStream is = conn.getInputStream();
            try {
                return readStreamBytes(is);
            } finally {
                // The nested finally blocks make disconnect run even if close throws.
                try {
                    is.close();
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            Logger.logError("PreSplashUtil", "failed to get splash.jpg");
        }
        return null;
    }

    /**
     * 获取预启动页信息
     */
    public static SyncInfo.LaunchInfo getLaunchInfo() {
        String infoJson =
            PreferenceStore.getInstance().getString("pref_key_pre_splash_info", "");
        // Returns null when nothing is stored or the stored JSON cannot be parsed.
        if (TextUtils.isEmpty(infoJson)) {
            return null;
        }

        try {
            JSONObject infoObj = new JSONObject(infoJson);
            return SyncInfo.LaunchInfo.parse(infoObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /** The pre-splash media to show: the downloaded file when there is one, else the address. */
    public static String getPreSplashUrl() {
        // A local file wins only inside the display period, because getPreSplashFilePath returns
        // "" outside it. Otherwise the remote URL is chosen in the order video, gif, img, and ""
        // is returned when none of them is set.
        String path = getPreSplashFilePath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        SyncInfo.LaunchInfo info = getLaunchInfo();
        if (info == null || !isWithinDisplayPeriod()) {
            return "";
        }
        if (!TextUtils.isEmpty(info.video)) {
            return info.video;
        }
        return !TextUtils.isEmpty(info.gif) ? info.gif : (info.img == null ? "" : info.img);
    }

    /** A pre-splash is kept and its period includes now. */
    public static boolean isLaunchInfoEnabled() {
        return getLaunchInfo() != null && isWithinDisplayPeriod();
    }

    public static String getPreSplashFilePath() {
        if (!isWithinDisplayPeriod()) {
            return "";
        }

        SyncInfo.LaunchInfo info = getLaunchInfo();
        if (info == null) {
            return "";
        }
        // Gif or img info maps to the .jpg file even when a video is also set. This is the same
        // file run writes, because its URL choice puts gif and img first.
        if (!TextUtils.isEmpty(info.gif) || !TextUtils.isEmpty(info.img)) {
            return SplashUtils.getSplashDir() + "pre_splash.jpg";
        }

        if (!TextUtils.isEmpty(info.video) && info.video.endsWith(".mp4")) {
            return SplashUtils.getSplashDir() + "pre_splash_video.mp4";
        }

        return "";
    }

    /**
     * 当前是否在显示时间内
     */
    public static boolean isWithinDisplayPeriod() {
        String infoJson =
            PreferenceStore.getInstance().getString("pref_key_pre_splash_info", "");
        if (TextUtils.isEmpty(infoJson)) {
            return false;
        }

        try {
            JSONObject infoObj = new JSONObject(infoJson);

            // startTime and endTime are stored as strings of epoch seconds and compared
            // inclusively: with start 100 and end 200, a now of 200 passes and 201 fails. A
            // missing key or a non-numeric value throws and yields false.
            String startTime = infoObj.getString("startTime");
            String endTime = infoObj.getString("endTime");

            long start = Long.parseLong(startTime);
            long end = Long.parseLong(endTime);
            long now = System.currentTimeMillis() / 1000;
            Logger.logError("PreSplashUtil", "start:" + start + ", end:" + end + ", now:" + now);
            return now >= start && now <= end;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 读取流到字节数据
     * @return 字节数据
     */
    private static byte[] readStreamBytes(final InputStream inputStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1, then closes the stream itself;
        // fetchBytes closes it again in its finally block.
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        inputStream.close();
        return bos.toByteArray();
    }
}
