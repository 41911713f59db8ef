/*
 * Keeps one object in a volatile field. Reads take no lock, setValue writes while holding the
 * instance lock, and setValueAsync hands the write to a shared executor.
 */
package app.util.concurrent;

import common.NoValue;

import app.core.TaskExecutors;

public final class ThreadSafeValue {
    private volatile Object value;

    public ThreadSafeValue(Object obj) {
        this.value = obj;
    }

    private static final void setValueOnExecutor(ThreadSafeValue _this, Object obj) {
        _this.setValue(obj);
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object obj) {
        synchronized (this) {
            this.value = obj;
            NoValue unit = NoValue.INSTANCE;
        }
    }

    public final void setValueAsync(final Object obj) {
        final ThreadSafeValue self = this;
        // A getValue call made right after this may still return the old value until the executor
        // runs the task.
        TaskExecutors.INSTANCE.getExecutor().execute(() -> setValueOnExecutor(self, obj));
    }
}
