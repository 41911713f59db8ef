/*
 * Stand-in for the maker's push SDK receiver (com.xiaomi.mipush.sdk.PushMessageReceiver): the
 * SDK's broadcasts (com.xiaomi.mipush.RECEIVE_MESSAGE, MESSAGE_ARRIVED, ERROR) carry a message
 * (extra "message") or a command result (extra "command"), which this hands to the app's
 * callbacks. With the push service unavailable, only the app itself or a test sends them.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive picks callbacks from the intent's extras. A message goes to the arrived, clicked or
 * pass-through callback, chosen by action and isNotified. A command goes to onCommandResult, after
 * onReceiveRegisterResult when the command is "register".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        Object command = intent.getSerializableExtra("command");
        String action = intent.getAction();
        if (message instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) message;
            if (ACTION_MESSAGE_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, m);
            } else if (m.isNotified()) {
                onNotificationMessageClicked(context, m);
            } else {
                onReceivePassThroughMessage(context, m);
            }
        } else if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage c = (MiPushCommandMessage) command;
            if ("register".equals(c.getCommand())) {
                onReceiveRegisterResult(context, c);
            }
            onCommandResult(context, c);
        }
        String[] permissions = intent.getStringArrayExtra("permissions");
        if (permissions != null) {
            onRequirePermissions(context, permissions);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
