/*
 * Sends and receives in-app "update" broadcasts through LocalBroadcastManager, carrying the app
 * name and module name as the "appName" and "module" extras. Receivers register and unregister
 * with any context they are given. Sending uses the application stored in YRNEnvManager.
 */
package com.xiaomi.yrn.env.api.cast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xiaomi.yrn.env.YRNEnvManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class YRNLocalBroadcast {
    public static String EVENT_UPDATE = "update";

    public static void registerUpdateEvent(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EVENT_UPDATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void sendUpdateEvent(String appName, String module) {
        // The context is the application that YRNEnvManager.init stored, so sending relies on init
        // having already run.
        Application context = YRNEnvManager.getInstance().getAppContext();
        Intent intent = new Intent(EVENT_UPDATE);
        intent.putExtra("appName", appName);
        intent.putExtra("module", module);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unregistering removes the receiver from every action it was registered for, not only the
     * update action.
     */
    public static void unRegisterUpdateEvent(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
