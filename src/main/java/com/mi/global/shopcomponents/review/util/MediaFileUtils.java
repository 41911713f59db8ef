/*
 * Classifies a path as an image or a video. It first uses the MIME type mapped from the extension
 * and, failing that, matches the path against known extensions. For images, a header-only decode
 * of the file is tried between those two steps.
 */
package com.mi.global.shopcomponents.review.util;

import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import java.util.regex.Pattern;

import android.text.TextUtils;

public final class MediaFileUtils {
    /**
     * matches() must consume the whole path, so a path matches only if it ends in one of these
     * letter groups, with or without a dot.
     */
    private static final Pattern IMAGE_PATTERN = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|webp)");
    private static final Pattern VIDEO_PATTERN = Pattern.compile(".*?(mp4|flv|avi|rm|rmvb|wmv)");

    public static final boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
        // Unknown extension: read the mime type from the file header.
        if (TextUtils.isEmpty(mimeType)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the header without allocating pixels; outMimeType stays
            // null if the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            mimeType = options.outMimeType;
        }
        if (TextUtils.isEmpty(mimeType)) {
            return IMAGE_PATTERN.matcher(path).matches();
        }
        return mimeType != null ? mimeType.startsWith("image") : false;
    }

    public static final boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Unlike images, videos get no header probe, so an unmapped extension goes straight to the
        // pattern.
        if (TextUtils.isEmpty(mimeType)) {
            return VIDEO_PATTERN.matcher(path).matches();
        }
        return mimeType != null ? mimeType.startsWith("video") : false;
    }
}
