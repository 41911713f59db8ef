/*
 * Returns the stored channel, querying and caching it when absent, else "unknown".
 */
package com.mi.util;

import android.content.Context;

public class ChannelUtil {

    public static String getChannel(Context context) {
        String channel = PrefUtils.getString(context, "pref_channel", null);
        // An empty stored value also triggers a query; the "unknown" fallback is never stored, so
        // later calls query again.
        if (channel == null || channel.length() <= 0) {
            channel = queryChannel(context);
            if (channel != null) {
                PrefUtils.putString(context, "pref_channel", channel);
            } else {
                channel = "unknown";
            }
        }
        return channel;
    }

    public static String queryChannel(Context context) {
        return null;
    }
}
