/*
 * Turns a file into a Uri for sharing and grants read and write access to it. Access goes through
 * flags on the share Intent or, when no Intent is given, is granted to this app's own package.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.crashreport.CrashReportManager;
import app.locale.RegionManager;

import java.io.File;

public abstract class FileUris {
    public static Uri getShareUri(Context context, File saveFile, Intent shareIntent) {
        return buildUri(context, saveFile, shareIntent, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static Uri buildUri(Context context, File saveFile, Intent newIntent, int uriPermissionFlags) {
        Uri uri;
        try {
            // If the FileProvider lookup throws, a plain file Uri is used instead, and the error
            // goes to the crash reporter unless RegionManager.isIndonesia() is true.
            uri = FileProvider.getUriForFile(context, "com.mi.global.shop.fileprovider", saveFile);
        } catch (Exception ex) {
            uri = toFileUri(saveFile);
            if (!RegionManager.isIndonesia()) {
                CrashReportManager.Companion.getInstanceLazy().recordThrowable(ex);
            }
        }

        if (newIntent != null) {
            newIntent.addFlags(uriPermissionFlags);
        } else {
            context.grantUriPermission(context.getPackageName(), uri, uriPermissionFlags);
        }

        return uri;
    }

    private static Uri toFileUri(File saveFile) {
        Uri uri;
        try {
            uri = Uri.fromFile(saveFile);
        } catch (Throwable ex) {
            // If even the file Uri cannot be built, Uri.EMPTY is returned rather than letting the
            // error escape.
            uri = Uri.EMPTY;
        }

        return uri;
    }
}
