package common;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zenvotra.tradeinsdk.helper.AppUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Error dialogs of the trade-in server's answers, price text and the second-screen checks.
 */
public final class ErrorHandler {

    public interface ErrorCallback {
        void onResolve();
    }

    private ErrorHandler() {
    }

    /**
     * Shows the server's "message" (or a generic one) with an OK button; OK runs the callback, for
     * example a retry. A null callback only closes the dialog.
     */
    public static void handleError(Activity activity, JSONObject error, ErrorCallback callback) {
        String message = error == null ? "" : error.optString("message", "");
        if (message.isEmpty()) {
            message = "Terjadi kesalahan, silakan coba lagi";
        }
        String text = message;
        activity.runOnUiThread(() -> AppUtils.showDialog(activity, "Error", text, "OK",
                callback == null ? null : callback::onResolve));
    }

    /** Rupiah with dot grouping: 1500000 gives "Rp1.500.000", -30000 gives "-Rp30.000". */
    public static String formatPrice(long price) {
        NumberFormat format = NumberFormat.getIntegerInstance(new Locale("in", "ID"));
        String digits = format.format(Math.abs(price));
        return (price < 0 ? "-" : "") + "Rp" + digits;
    }

    /** Whether the phone has a second screen (a foldable's cover screen) besides its main one. */
    public static boolean hasSecondaryScreen(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return false;
        }
        for (Display display : dm.getDisplays()) {
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                return true;
            }
        }
        return false;
    }

    /** Whether the activity is shown on a screen other than the main one. */
    public static boolean isSecondaryScreenActive(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }

    /** Whether the server gave a "review again" text for this review status. */
    public static boolean isReviewUlangStatus(JSONObject reasons, String status) {
        return reasons != null && status != null && !status.isEmpty() && reasons.has(status);
    }
}
