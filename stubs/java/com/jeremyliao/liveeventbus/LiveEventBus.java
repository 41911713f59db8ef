/*
 * Stand-in for the LiveEventBus library (com.jeremyliao:live-event-bus), which no registry here
 * serves: a bus of named channels on the main thread, each backed by LiveData. Written from the
 * app's calls (get(key), get(key, type), post, observe).
 */
package com.jeremyliao.liveeventbus;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<?>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key) {
        Observable<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Observable<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static <T> Observable<T> get(String key, Class<T> type) {
        return get(key);
    }
}
