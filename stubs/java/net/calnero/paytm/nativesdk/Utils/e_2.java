package net.calnero.paytm.nativesdk.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the Paytm SDK's SMS permission helper (the SDK is not served), in the form the
 * SDK's OTP screen calls it: whether the app may read the OTP SMS, and asking for it.
 */
public final class e_2 {
    private static final int REQUEST_SMS = 101;

    private e_2() {
    }

    /** True when the app may receive and read SMS. */
    public static boolean a(Context context) {
        return context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user for the SMS permissions. */
    public static void b(Activity activity) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, REQUEST_SMS);
        }
    }
}
