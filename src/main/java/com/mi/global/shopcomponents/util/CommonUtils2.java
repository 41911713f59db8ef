/*
 * Static helpers grouped under one abstract holder: AES/CBC encryption that returns Base64 text,
 * activity liveness checks, a default-preference writer, and asset, folder and zip file
 * operations. encryptString turns its input into UTF-8 bytes and passes them, with
 * AesEncryptionUtil's key and iv, to aesEncrypt. The nested FileUtils methods walk directory trees
 * recursively. copyAssetDir calls copyAssetFile for entries it takes as files and calls itself for
 * subfolders. The copy and unzip helpers catch their I/O errors and report them as a false return.
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import logging.Logger;

import com.mi.util.AesEncryptionUtil;

import com.mi.util.PrefUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CommonUtils2 {

    private static final String TAG = "v1";

    static String getTag() {
        return TAG;
    }

    // =====================================
    // AES TOOLS
    // =====================================
    public static byte[] aesEncrypt(byte[] data, String secretKey, String iv) {
        // Key and iv are turned into bytes with the default charset, so the key length (16, 24 or
        // 32 bytes) selects the AES variant and the iv must be 16 bytes. Any failure is printed
        // and leaves the result null.
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = cipher.doFinal(data);
            // The cipher bytes are returned Base64-encoded with DEFAULT flags, which break the
            // text into lines with newline characters.
            encrypted = Base64.encode(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Encrypts the UTF-8 bytes with the shared AesEncryptionUtil key and iv and turns the Base64
     * bytes back into a String.
     */
    public static String encryptString(String originStr) {
        byte[] data = null;
        try {
            data = originStr.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = aesEncrypt(data, AesEncryptionUtil.key, AesEncryptionUtil.iv);
        return new String(result);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Only an Activity context can count as alive, so an application or service context yields
     * false.
     */
    public static boolean isContextAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return isActivityAlive(activity);
    }

    public static abstract class PreferenceDefaults extends PrefUtils {

        /**
         * Writes defaultValue through the inherited putBoolean only when the default shared
         * preferences have no entry for key. A value already stored, even false, is kept, and a
         * null context does nothing.
         */
        public static void putDefaultIfAbsent(Context context, String key, boolean defaultValue) {
            if (context == null) {
                return;
            }
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null && !prefs.contains(key)) {
                putBoolean(context, key, defaultValue);
            }
        }
    }

    public static abstract class FileUtils {

        /**
         * Creates or truncates dest and streams the asset into it; any exception gives false.
         */
        private static boolean copyAssetFile(AssetManager asset, String source, String dest) {
            try {
                InputStream is = asset.open(source);
                File file = new File(dest);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(dest);
                copyStream(is, fos);
                is.close();
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * A name containing a dot is taken as a file and any other name as a subfolder: 'a.ttf' is
         * copied, while 'data' is descended into. The &= operator does not short-circuit, so every
         * entry is still tried after one fails, and the result is false if any failed.
         */
        public static boolean copyAssetDir(AssetManager asset, String source, String dest) {
            try {
                String[] files = asset.list(source);
                File dir = new File(dest);
                dir.mkdirs();
                boolean result = true;
                for (String file : files) {
                    result &= file.contains(".")
                            ? copyAssetFile(asset, source + "/" + file, dest + "/" + file)
                            : copyAssetDir(asset, source + "/" + file, dest + "/" + file);
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Copies in 1 KB chunks until read returns -1; neither stream is closed here, which is
         * left to the caller.
         */
        private static void copyStream(InputStream input, OutputStream output) throws IOException {
            int data;
            byte[] buffer = new byte[1024];
            while ((data = input.read(buffer)) != -1) {
                output.write(buffer, 0, data);
            }
        }

        /**
         * Stops at the first child that cannot be deleted and returns false, leaving the remaining
         * siblings and the directory itself in place. A directory whose children all went returns
         * true whatever its own delete reports; a null or missing path gives false.
         */
        public static boolean deleteRecursively(File file) {
            if (file == null) {
                return false;
            }
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            if (!deleteRecursively(f)) {
                                return false;
                            }
                        }
                    }
                    file.delete();
                    return true;
                } else { // is file
                    return file.delete();
                }
            } else {
                return false;
            }
        }

        /**
         * Sums file lengths through all subfolders; an empty folder, a plain file or a folder
         * whose listFiles returns null counts as 0.
         */
        public static long getFolderSize(File file) {
            long size = 0;
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                return 0;
            }
            for (int i = 0; i < fileList.length; i++) {
                size = size + (fileList[i].isDirectory() ? getFolderSize(fileList[i]) : fileList[i].length());
            }
            return size;
        }

        // Extracts the zip file into parentPath; ".." is stripped from entry names
        // and directory entries are skipped.
        //
        // @param zipFileName full path of the zip file
        // @param parentPath the directory where zip will extract to
        // @return true if unzip success
        public static boolean unzip(String zipFileName, String parentPath) {
            Logger.debug(getTag(), String.format("zipFile:%s, targetDir:%s", zipFileName, parentPath));
            // Empty arguments are rejected before any file is opened or created.
            if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(zipFileName)) {
                return false;
            }
            // The trailing slash lets entry names be appended directly, e.g. '/data/out' plus
            // 'a/b.txt' gives '/data/out/a/b.txt'.
            if (!parentPath.endsWith("/")) {
                parentPath = parentPath + "/";
            }

            try {
                FileInputStream fInputStream = new FileInputStream(zipFileName);
                ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fInputStream));
                ZipEntry zipEntry;
                FileOutputStream fileOutputStream;
                String szName;
                byte[] buf = new byte[4096];
                // Every extracted file must have this canonical prefix. The added separator stops
                // '/data/out' from also matching '/data/outside/x'.
                String canonicalParent = new File(parentPath).getCanonicalPath();
                if (!canonicalParent.endsWith(File.separator)) {
                    canonicalParent = canonicalParent + File.separator;
                }

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    szName = zipEntry.getName();
                    if (szName.contains("..")) {
                        szName = szName.replace("..", "");
                    }

                    final File zipResult = new File(parentPath + szName);
                    // Directory entries write nothing; their folders are created by mkdirs when a
                    // file inside them is written.
                    if (szName.endsWith("/")) {
                        continue;
                    }
                    // A name that still resolves outside the target after canonicalization ends
                    // extraction with false, and files already written stay on disk.
                    if (!zipResult.getCanonicalPath().startsWith(canonicalParent)) {
                        zipInputStream.close();
                        return false;
                    }
                    //save zip file
                    final File fileDir = new File(zipResult.getParent());
                    if (!fileDir.exists() || !fileDir.isDirectory()) {
                        fileDir.mkdirs();
                    }
                    fileOutputStream = new FileOutputStream(zipResult);
                    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream, buf.length);
                    while (true) {
                        // Reads up to 4 KB at a time. ZipInputStream returns -1 at the end of the
                        // current entry, not of the whole archive, so the outer loop then moves to
                        // the next entry.
                        int length = zipInputStream.read(buf, 0, buf.length);
                        if (length == -1) {
                            break;
                        }
                        bos.write(buf, 0, length);
                    }
                    bos.flush();
                    bos.close();
                }
                zipInputStream.close();
                return true;
            } catch (IOException exception) {
                // An I/O error at any point returns false and leaves any partial output behind.
                return false;
            }
        }
    }
}
