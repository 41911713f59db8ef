package net.calnero.paytm.nativesdk.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.math.BigDecimal;

/**
 * Stand-in for the Paytm SDK's general helpers (the SDK is not served), in the form its OTP screen
 * and payment session call them.
 */
public final class f_2 {
    private f_2() {
    }

    /** Opens this app's page of the system settings (to grant the SMS permission there). */
    public static void C(View view, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The amount as plain decimal text, e.g. 150.5 gives "150.5". */
    public static String l(double amount) {
        return BigDecimal.valueOf(amount).toPlainString();
    }
}
