/*
 * Schedules runnables on an Android Handler, either directly or through workers that can cancel
 * all of their pending tasks at once. Each task is wrapped in a ScheduledRunnable, which can
 * remove itself from the handler and which sends any exception thrown by the task to the plugin
 * error hook and then to the thread's uncaught-exception handler. Delays are converted to
 * milliseconds, and negative values are clamped to zero.
 */
package androidscheduler;

import android.os.Handler;
import android.os.Message;

import reactivex.Scheduler;

import disposables.Disposable;
import disposables.Disposables;

import plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {

    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Negative delays become 0, so a delay of -5 seconds posts the task to run as soon as the
        // looper reaches it.
        handler.postDelayed(scheduled, Math.max(0, unit.toMillis(delay)));

        return scheduled;
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        /**
         * Volatile so that a dispose on one thread is seen by a schedule call running on another
         * thread.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // The message carries the wrapper as its callback, so the handler runs it when the
            // message is delivered.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            handler.sendMessageDelayed(message, Math.max(0, unit.toMillis(delay)));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers each task it
            // scheduled that has not yet run; later schedule calls return an already-disposed
            // handle.
            handler.removeCallbacksAndMessages(this);
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            // Removes any pending post of this runnable from the handler.
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // The failure is not rethrown to the looper; it is reported to the plugin hook
                // first and then to the current thread's uncaught-exception handler.
                IllegalStateException ise = new IllegalStateException("Fatal Exception thrown on Scheduler.", t);
                RxJavaPlugins.onError(ise);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ise);
            }
        }
    }
}
