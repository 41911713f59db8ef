/*
 * Shows a notification with the given title and text on the shop's channel. On Android 8 (API 26)
 * and later it first creates that channel if it does not exist, named by PushConfig. Tapping the
 * notification starts the app's launch activity and dismisses it.
 */
package com.mi.global.shopcomponents.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows the messages that a push passes through to the app as notifications of the shop's
 * channel; tapping one opens the app.
 */
public abstract class NotificationUtils {
    public static final String CHANNEL_ID = "shop_messages";
    /**
     * Each call takes the next id, so a new notification never replaces an earlier one from this
     * class.
     */
    private static int nextId = 1;

    public static void showNotification(Context context, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // The channel is created only once, by the first call that finds it missing; later calls
        // reuse it.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, push.PushConfig.INSTANCE.getName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        // Without a launch intent the notification still shows, but tapping it only dismisses it.
        if (open != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(nextId++, b.build());
    }
}
