package com.mi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as Toasts. A duration above {@link Toast#LENGTH_LONG} (milliseconds, as
 * some callers pass) shows the long Toast.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        int length = duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG
                ? duration : (duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, length).show();
    }
}
