/*
 * Prepares a source image and an output location, then launches the system crop activity for a
 * square 400×400 JPEG result. cropImage chooses the locations by SDK level. From Android 11 (R) it
 * inserts a new image entry in MediaStore's Pictures folder as the output. Below R it copies the
 * source next to itself under a randomized name and crops that copy in place. startCropIntent
 * builds and starts the intent, and the caller receives the output path to read when the request
 * code comes back.
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import file.FileUtils;

import com.mi.global.shopcomponents.ShopResourceIds;

import java.io.File;
import java.util.Random;

public abstract class ImageCropUtils {

    /**
     * Inserts a number below 100000 before the last dot, so '/img/a.jpg' may become
     * '/img/a4217.jpg'. The last dot of the whole path is used, so a dotless file name in a dotted
     * folder gets the number inside the folder name. A path with no dot yields an empty string.
     */
    public static String appendRandomSuffix(String originPath) {
        Random random = new Random();
        if (originPath.contains(".")) {
            String suffix = originPath.substring(0, originPath.lastIndexOf('.'));
            String endFix = originPath.substring(originPath.lastIndexOf('.') + 1, originPath.length());
            return suffix + random.nextInt(100000) + "." + endFix;
        }
        return "";
    }

    public static String cropImage(Activity activity, String sourceFilePath, int requestCode) {
        Uri sourceFileUri, destinationFileUri;
        File sourceFile, destinationFile;
        String destinationFilePath;

        // From R on, the output is a new MediaStore image named '<random>.jpg' in Pictures, and
        // its file path is looked up from the inserted URI so it can be returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int random = new Random().nextInt(100000);
            sourceFileUri = FileUtils.getImageContentUri(activity, sourceFilePath);
            String endFix = ".jpg";
            String fileName = random + endFix;

            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            destinationFileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            destinationFilePath = FileUtils.getFilePathFromUri(activity, destinationFileUri);
        } else {
            sourceFileUri = null;
            destinationFileUri = null;
            sourceFile = new File(sourceFilePath);
            // Below R the copy is both the crop input, shared through the FileProvider authority,
            // and the output, given as a file URI, so the crop overwrites it. When the path has no
            // dot, both URIs stay null.
            destinationFilePath = appendRandomSuffix(sourceFilePath);

            if (!TextUtils.isEmpty(destinationFilePath)) {
                destinationFile = new File(destinationFilePath);
                if (!destinationFile.exists()) {
                    destinationFile.getAbsoluteFile().getParentFile().mkdirs();
                }
                FileUtils.copyFile(sourceFile, destinationFile, true);

                destinationFileUri = Uri.fromFile(destinationFile);
                sourceFileUri = FileProvider.getUriForFile(activity,
                        activity.getString(ShopResourceIds.fileProviderAuthority), destinationFile);
            }
        }

        startCropIntent(activity, sourceFileUri, destinationFileUri, 400, 400, requestCode);
        return destinationFilePath;
    }

    private static void startCropIntent(Activity activity, Uri sourceFileUri, Uri destinationFileUri, int sizeX, int sizeY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // lets the crop activity read the source uri and write the media store output
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(sourceFileUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", sizeX);
        intent.putExtra("outputY", sizeY);
        intent.putExtra("scale", false);
        intent.putExtra("output", destinationFileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later the output URI is also put in ClipData, so the grant flags apply to
            // it and not only to the data URI.
            intent.setClipData(ClipData.newRawUri("output", destinationFileUri));
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // If no app handles the crop action, nothing starts and no result arrives, while cropImage
        // still returns the path.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
