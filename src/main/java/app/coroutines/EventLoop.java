package app.coroutines;

import java.util.concurrent.locks.LockSupport;

public abstract class EventLoop extends EventLoopBase {

    /**
     * Hands the delayed task to the default executor.
     */
    protected void scheduleResume(long timeNanos, DelayedTaskQueue.DelayedTask continuation) {
        // Delayed tasks are not kept on this loop; they always go to the shared default executor
        // instance.
        DefaultExecutor.instance.enqueueDelayed(timeNanos, continuation);
    }

    /**
     * Must return the thread that parks while this loop waits, because unparkIfNeeded compares
     * against it.
     */
    protected abstract Thread getThread();

    /**
     * Unparks the loop's thread when called from another thread.
     */
    protected final void unparkIfNeeded() {
        Thread thread = this.getThread();
        // Unparking from the loop's own thread is skipped, since that thread is already running.
        if (Thread.currentThread() != thread) {
            ThreadHooks.onUnpark(); // hook run before the thread is unparked
            LockSupport.unpark(thread);
        }
    }
}
