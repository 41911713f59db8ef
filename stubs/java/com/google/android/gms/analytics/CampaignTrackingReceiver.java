package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Analytics' install-referrer receiver (see GoogleAnalytics): writes the
 * campaign referrer of the install broadcast to the log instead of reporting it.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            Log.d("GAv4", "campaign referrer " + referrer);
        }
    }
}
