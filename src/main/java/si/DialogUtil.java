package si;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a plain message dialog with one button that closes it. Nothing is shown when the
 * activity is finishing.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
