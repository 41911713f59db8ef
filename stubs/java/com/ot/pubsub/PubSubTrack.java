package com.ot.pubsub;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the maker's Pub/Sub statistics SDK (its service can't be had): an instance keeps
 * its configuration; events go to the log only, and only while network access is allowed.
 */
public final class PubSubTrack {

    private static final String TAG = "PubSubTrack";
    private static volatile boolean networkAllowed;
    private static volatile boolean debugMode;

    private final Configuration configuration;

    private PubSubTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        networkAllowed = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static PubSubTrack createInstance(Context context, Configuration configuration) {
        if (context == null || configuration == null) {
            throw new IllegalArgumentException("context and configuration are required");
        }
        return new PubSubTrack(configuration);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** Sends one event of a topic; with network access off nothing is sent. */
    public void track(String topic, String eventName, Map<String, ?> params) {
        if (!networkAllowed) {
            return;
        }
        if (debugMode || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, topic + " " + eventName + " " + params + " region=" + configuration.getRegion());
        }
    }
}
