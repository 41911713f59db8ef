package com.mi.global.shopcomponents.imageselector.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the paths the image picker hands back (file paths or content:// uris) into media uris and
 * readable files.
 */
public final class MediaUriUtils {

    private MediaUriUtils() {
    }

    /**
     * The media store uri of an image path; a path that already is a uri is parsed as it is, and a
     * file the media store doesn't know gets a file uri. Null for an empty path.
     */
    public static Uri getUriFromPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://") || path.startsWith(ContentResolver.SCHEME_FILE + "://")) {
            return Uri.parse(path);
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        } catch (Exception ignored) {
            // an unreadable media store falls back to the file uri
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * A readable file for the uri: the file itself for file uris and media entries with a path,
     * otherwise a copy of the content in the cache folder. Null when nothing can be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            return file.exists() ? file : null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                    return new File(data);
                }
            }
        } catch (Exception ignored) {
            // no data column: the content is copied below
        }
        File copy = new File(context.getCacheDir(), "media_" + Math.abs(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }

    /** The file path behind a picker path: uris are resolved to a readable file, paths stay. */
    public static String getImageRealPath(Context context, String path) {
        if (TextUtils.isEmpty(path) || !path.contains("://")) {
            return path;
        }
        File file = getFileFromUri(context, Uri.parse(path));
        return file == null ? null : file.getAbsolutePath();
    }

    /** The image file at the path, or null when there is none. */
    public static File getImageFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
