package common;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tracking events of the trade-in screens: each goes to the host app as a local "zenvotra-gtm"
 * broadcast whose extras are the given pairs (page, action, value).
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    @SafeVarargs
    public static void track(Context context, Pair<String, String>... fields) {
        Intent intent = new Intent("zenvotra-gtm");
        for (Pair<String, String> field : fields) {
            intent.putExtra(field.first, field.second);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
