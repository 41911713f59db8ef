/*
 * Wraps a BroadcastReceiver for the one action given at construction and turns screen-off and
 * home-key broadcasts into named events for a single listener. register and unregister both use
 * the stored context. The registered flag makes repeated calls to either one do nothing.
 * Broadcasts that arrive before setListener is called are dropped.
 */
package com.zenvotra.tradeinsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;


/**
 * Watches one system broadcast that tells of a hardware key: CLOSE_SYSTEM_DIALOGS with the reason
 * "homekey" is a home press, SCREEN_OFF a power press.
 */
public class SystemEventReceiver extends BroadcastReceiver {
    private final Context context;
    private final String action;
    private SystemEventListener listener;
    private boolean registered;

    public SystemEventReceiver(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public void setListener(SystemEventListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            // System broadcasts still reach a receiver that is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, new IntentFilter(action));
            }
            // Set only after registerReceiver returns, so a registration that throws leaves the
            // receiver marked unregistered.
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            // unregisterReceiver throws for a receiver that was never registered, and the flag
            // keeps that call from happening.
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no listener or no action are dropped, and any action other than these
        // two is also ignored.
        if (listener == null || intent.getAction() == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onSystemEvent("POWER_BUTTON");
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            listener.onSystemEvent("HOME_BUTTON");
        }
    }
}
