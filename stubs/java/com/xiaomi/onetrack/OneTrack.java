/*
 * Stand-in for the maker's OneTrack statistics SDK (com.xiaomi.onetrack), whose service can't be
 * had here. Written from the app's calls (app/analytics/OneTrackManager): an instance keeps its
 * settings and user, and events, logins and logouts go to the log only.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class OneTrack {

    private static final String TAG = "OneTrack";

    private static volatile boolean disabled;
    private static volatile boolean debugMode;

    /** The kind of id a login names. */
    public enum UserIdType {
        XIAOMI,
        OTHER
    }

    /** How the app reports: as an app or as a system service. */
    public enum Mode {
        APP,
        SDK
    }

    /** Properties added to every event, read when the event is tracked. */
    public interface DynamicCommonProperties {
        Map<String, String> dynamicProperties(String key);
    }

    private final Configuration configuration;
    private boolean privacyPolicyAccepted;
    private String instanceId;
    private String userId;
    private DynamicCommonProperties dynamicCommonProperties;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        Log.d(TAG, "network access " + enable);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    public static boolean isDisable() {
        return disabled;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setDynamicCommonProperty(DynamicCommonProperties properties) {
        this.dynamicCommonProperties = properties;
    }

    public String getUserId() {
        return userId;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** Writes the event and its parameters to the log, unless tracking is disabled. */
    public void track(String eventType, Map<String, Object> params) {
        if (disabled || !privacyPolicyAccepted) {
            return;
        }
        Map<String, String> common = dynamicCommonProperties != null
                ? dynamicCommonProperties.dynamicProperties(eventType) : null;
        Log.d(TAG, "track " + eventType + " " + params + (common != null ? " " + common : ""));
    }

    public void login(String userId, UserIdType type, Map<String, String> params, boolean force) {
        this.userId = userId;
        Log.d(TAG, "login " + type + (force ? " (forced)" : ""));
    }

    public void logout(Map<String, String> params, boolean force) {
        this.userId = null;
        Log.d(TAG, "logout");
    }
}
