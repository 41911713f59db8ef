/*
 * Exposes a static TimeCallback through getListener that supplies a time in milliseconds and
 * receives two-string events; volatile makes the latest assignment visible across threads.
 */
package com.xiaomi.accountsdk.utils;

import java.util.concurrent.CopyOnWriteArraySet;

public class SyncManager {
    private static volatile TimeCallback listener;

    static {
        new CopyOnWriteArraySet<>();
    }

    public interface TimeCallback {
        long getTimeMillis();

        void onEvent(String str, String str2);
    }

    public static TimeCallback getListener() {
        return listener;
    }
}
