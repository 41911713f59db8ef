/*
 * Stand-in for the maker's push SDK client (com.xiaomi.mipush.sdk.MiPushClient), whose service
 * can't be had here. It keeps the app's registration, aliases, user accounts and topics of this
 * process, as the SDK would report them back; no message is ever pushed.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> ALIASES = new LinkedHashSet<>();
    private static final Set<String> ACCOUNTS = new LinkedHashSet<>();
    private static final Set<String> TOPICS = new LinkedHashSet<>();
    private static String appId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
    }

    public static synchronized void registerPush(Context context, String appId, String appKey,
                                                 PushConfiguration configuration) {
        registerPush(context, appId, appKey);
    }

    public static synchronized void unregisterPush(Context context) {
        appId = null;
        ALIASES.clear();
        ACCOUNTS.clear();
        TOPICS.clear();
    }

    /** The app id the app registered with, or null before registerPush. */
    public static synchronized String getRegisteredAppId() {
        return appId;
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        ALIASES.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        ALIASES.remove(alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(ALIASES);
    }

    public static synchronized void setUserAccount(Context context, String account, String category) {
        ACCOUNTS.add(account);
    }

    public static synchronized void unsetUserAccount(Context context, String account, String category) {
        ACCOUNTS.remove(account);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(ACCOUNTS);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        TOPICS.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        TOPICS.remove(topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(TOPICS);
    }
}
