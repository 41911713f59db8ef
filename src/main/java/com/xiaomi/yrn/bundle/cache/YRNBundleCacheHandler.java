/*
 * Unpacks a bundle zip into a freshly emptied cache folder, refusing any entry that resolves
 * outside it. After a full unpack the zip is deleted and every sibling version folder is removed
 * except the new one and the one in use. A failure while reading or writing throws IOException
 * before any cleanup runs, so the zip and the older versions remain.
 */
package com.xiaomi.yrn.bundle.cache;

import android.text.TextUtils;

import com.xiaomi.yrn.env.entity.bundleload.load.YRNLoadRequest;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a loaded bundle zip into the request's cache folder, then removes the zip and the
 * module's older versions, keeping the version in use.
 */
public class YRNBundleCacheHandler {
    private static final String TAG = "YRN_YRNV3_SDK";

    /**
     * Returns false for a null request, missing paths, a missing zip, or a folder that cannot be
     * created, and true once it is unpacked and cleaned up.
     */
    public boolean handlePackage(YRNLoadRequest request) throws IOException {
        if (request == null || TextUtils.isEmpty(request.getZipCachePath()) || TextUtils.isEmpty(request.getCacheDirPath())) {
            return false;
        }
        File zip = new File(request.getZipCachePath());
        if (!zip.isFile()) {
            YRNLogUtils.e(TAG, "YRNBundleCacheHandler.handlePackage: no zip at " + zip);
            return false;
        }
        File targetDir = new File(request.getCacheDirPath());
        // The folder is emptied first, so files from an earlier unpack of the same version never
        // mix with the new ones.
        deleteRecursively(targetDir);
        // Creation may fail because the folder already exists; only a path that is still not a
        // directory counts as failure.
        if (!targetDir.mkdirs() && !targetDir.isDirectory()) {
            return false;
        }
        // The trailing separator stops a sibling with a longer name from passing the prefix test,
        // e.g. "/c/v1" would otherwise accept "/c/v10/x".
        String targetRoot = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // Entries that would land outside the target folder are refused.
                if (!out.getCanonicalPath().startsWith(targetRoot)) {
                    // Throwing ends the whole unpack: files written so far stay, and the zip and
                    // older versions are not touched.
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Parent folders are made here because a zip may list a file without a directory
                // entry for it, or before one.
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int read;
                    // read stops at the end of the current entry, so each file gets only its own
                    // bytes.
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
        zip.delete();
        // Runs only after the unpack has succeeded, so a failed unpack never removes a working
        // version.
        removeOldVersions(targetDir, request.getUsingBundlePath());
        return true;
    }

    /**
     * The module folder holds one folder per version (named by md5).
     */
    private void removeOldVersions(File currentDir, String usingBundlePath) {
        // Every version folder is a sibling of the new folder under the same module folder.
        File moduleDir = currentDir.getParentFile();
        File[] versions = moduleDir != null ? moduleDir.listFiles() : null;
        if (versions == null) {
            return;
        }
        for (File version : versions) {
            if (version.equals(currentDir)) {
                continue;
            }
            // Compared as File objects, so the in-use path must have the same form as the listed
            // path to be kept.
            if (!TextUtils.isEmpty(usingBundlePath) && new File(usingBundlePath).equals(version)) {
                continue;
            }
            deleteRecursively(version);
        }
    }

    /**
     * Deletes children before their folder, since a folder must be empty to be deleted; failures
     * of individual deletes are ignored.
     */
    static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
