/*
 * Shows plain toasts from text or a string resource, short or with a given duration. A null
 * context is silently ignored, and every call makes a new Toast through the application context.
 */
package app.util5;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastHelper {

    public static void showText(Context context, String text) {
        showTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showResource(Context context, int resId) {
        showResourceWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(Context context, String text,int duration) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, text, duration).show();
        }
    }

    public static void showResourceWithDuration(Context context, int resId, int duration) {
        if (context != null) {
            // The string is resolved here; showTextWithDuration then repeats the null check and
            // shows it.
            String text = context.getApplicationContext().getResources().getString(resId);
            ToastHelper.showTextWithDuration(context, text, duration);
        }
    }
}
