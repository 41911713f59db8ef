package energyinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Opens an energy-label PDF link in a PDF viewer, the way the energy label card does.
 */
public final class EnergyInfoNavigator {
    private static final String TAG = "EnergyInfoNavigator";

    private EnergyInfoNavigator() {
    }

    /**
     * Only http(s) links open; a scheme-relative "//" link is taken as https. Without a PDF viewer
     * the link is opened as a plain VIEW.
     */
    public static void openPdf(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri fileUri = Uri.parse(url);
        String scheme = fileUri.getScheme();
        if (TextUtils.isEmpty(scheme) && url.startsWith("//")) {
            fileUri = Uri.parse("https:" + url);
            scheme = fileUri.getScheme();
        }
        if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
            Log.e(TAG, "invalid pdf url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            List<?> viewers = context.getPackageManager().queryIntentActivities(intent, 0);
            if (viewers == null || viewers.isEmpty()) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, fileUri));
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for pdf: " + e.getMessage());
        }
    }
}
