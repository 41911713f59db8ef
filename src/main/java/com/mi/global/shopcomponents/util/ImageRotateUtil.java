package com.mi.global.shopcomponents.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo file must be turned to stand upright, from its EXIF orientation tag.
 */
public abstract class ImageRotateUtil {

    /** 0, 90, 180 or 270; 0 when the tag is missing or names no rotation. */
    public static int getRotateDegree(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
