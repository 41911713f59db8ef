package com.mi.global.shopcomponents.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public abstract class MediaUriUtil {
    public static Uri getMediaUriForPath(Context context, String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return null;
        }
        if (isUriString(photoPath)) {
            return Uri.parse(photoPath);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String []projection = {MediaStore.Images.ImageColumns._ID};
        String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = {photoPath};
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
        Uri mediaUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            mediaUri = ContentUris.withAppendedId(uri, id);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, photoPath);
            // Inserting registers the path, so a later call with the same path finds this row;
            // insert may return null, and that null goes back to the caller.
            mediaUri = resolver.insert(uri, values);
        }
        // The cursor is closed on both branches, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    public static boolean isUriString(String path) {
        boolean result = false;
        if (path.startsWith("content://") || path.startsWith("file://")) {
            result = true;
        }
        return result;
    }
}
