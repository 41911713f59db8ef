package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.mi.global.shopcomponents.imageselector.utils.MediaUriUtils;

import java.io.File;

/**
 * Hands a picked image to the system cropper (a square crop) and tells where the cropped image
 * will be written. The result comes back to the activity under the given request code.
 */
public final class ImageCropHelper {

    private static final String AUTHORITY = "com.mi.global.shop.fileprovider";

    private ImageCropHelper() {
    }

    /**
     * Starts the cropper on the image at sourcePath. From Android 11 on the crop is written to a
     * new media store entry and its content uri is returned; before that it goes to a file in the
     * cache folder, whose path is returned. Null when the source can't be read or no cropper runs.
     */
    public static String copyAndCrop(Activity activity, String sourcePath, int requestCode) {
        Uri source = MediaUriUtils.getUriFromPath(activity, sourcePath);
        if (source == null) {
            return null;
        }
        if ("file".equals(source.getScheme()) && source.getPath() != null) {
            source = FileProvider.getUriForFile(activity, AUTHORITY, new File(source.getPath()));
        }
        String name = "crop_" + System.currentTimeMillis() + ".jpg";
        Uri output;
        String outputPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (output == null) {
                return null;
            }
            outputPath = output.toString();
        } else {
            File file = new File(activity.getCacheDir(), name);
            output = FileProvider.getUriForFile(activity, AUTHORITY, file);
            outputPath = file.getAbsolutePath();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no cropper on the device
            return null;
        }
        return outputPath;
    }
}
