/*
 * Stand-in for the LiveEventBus library (see LiveEventBus): one channel. An observer gets the
 * values posted after it subscribed, on the main thread, while its owner is active.
 */
package com.jeremyliao.liveeventbus.core;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class Observable<T> {
    private final MutableLiveData<Event<T>> data = new MutableLiveData<>();

    public void post(T value) {
        Event<T> event = new Event<>(value);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(event);
        } else {
            data.postValue(event);
        }
    }

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        final Event<T> skip = data.getValue();
        data.observe(owner, event -> {
            if (event != skip) {
                observer.onChanged(event.value);
            }
        });
    }

    private static final class Event<T> {
        final T value;

        Event(T value) {
            this.value = value;
        }
    }
}
