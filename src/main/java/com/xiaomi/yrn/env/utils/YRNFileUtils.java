/*
 * Static file helpers: an existence check, a streaming MD5 of a file and a UTF-8 text write.
 * Failures are logged and turned into null or false rather than thrown.
 */
package com.xiaomi.yrn.env.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File helpers of the bundle cache.
 */
public class YRNFileUtils {

    /**
     * False for an empty path.
     */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Lower-case hex MD5 of the file's bytes, or null when it cannot be read.
     */
    public static String fileMD5(File file) {
        // Missing paths and directories both return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Reads 8 KB at a time, so large zips are hashed without being loaded whole.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes from sign-extending, so byte -1 becomes
                // ff; the 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNFileUtils.fileMD5:" + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the text to dir/fileName, creating the folder; an existing file is replaced.
     */
    public static boolean writeTxtToFile(String content, String dirPath, String fileName) {
        if (content == null || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing folder is reused; false when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Append is false, so an existing file is truncated before the bytes are written.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName), false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNFileUtils.writeTxtToFile:" + e.getMessage());
            return false;
        }
    }
}
