package com.mi.global.shop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mi.global.shopcomponents.ShopApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures the app takes or picks as files in its cache, and reads them back scaled down.
 */
public final class BitmapSaver {
    private static final String TAG = "BitmapSaver";

    private BitmapSaver() {
    }

    /** A path in the app's image cache folder, named by the given number. */
    public static String createImagePath(int name) {
        File dir = new File(ShopApp.getInstance().getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return new File(dir, name + ".jpg").getAbsolutePath();
    }

    /** Writes the bitmap to the path; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + path + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still keeps it at least
     * reqWidth x reqHeight; null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest power-of-two reduction of the size that bounds holds (read with
     * inJustDecodeBounds) that still keeps it at least reqWidth x reqHeight.
     */
    public static int sampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
