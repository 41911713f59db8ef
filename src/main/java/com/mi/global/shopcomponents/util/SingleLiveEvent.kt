package com.mi.global.shopcomponents.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util3.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * This LiveData only calls the observable if there's an
 * explicit call to setValue() or clear().
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent : MutableLiveData<Any?>() {

    //是否有尚未分发的新值
    private val pending = AtomicBoolean(false)

    /**
     * Every observer is wrapped, and the first wrapper to clear pending consumes the value, so
     * only one observer receives each value. A value set before observe is still delivered once.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {

        if (hasActiveObservers()) {
            Logger.logVerbose("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only once after it has been set
        super.observe(owner, Observer<Any?> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: Any?) {
        // pending must be set before super.setValue, which dispatches to the wrappers
        // synchronously.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Sets the value to null.
     */
    @MainThread
    fun clear() {
        // This goes through setValue, so null is delivered as a new event.
        value = null
    }

}
