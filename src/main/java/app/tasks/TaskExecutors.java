/*
 * Creates one set of executors when the class loads and hands them to Task2. The background
 * executor is a cached thread pool, chosen by whether the runtime name mentions Android. The
 * immediate executor runs work on the caller's thread up to a nesting limit.
 */
package app.tasks;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates Executors for running {@link Task2}.
 */
final class TaskExecutors {
    /**
     * Built once during class initialization, which the JVM guards against concurrent
     * initialization.
     */
    private static final TaskExecutors instance = new TaskExecutors();

    private final ExecutorService backgroundExecutor;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor immediateExecutor;

    private TaskExecutors() {
        backgroundExecutor = !isAndroid() ?
                Executors.newCachedThreadPool() :
                UiExecutors.newCachedThreadPool();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        immediateExecutor = new ImmediateExecutor();
    }

    public static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    static Executor getImmediateExecutor() {
        return instance.immediateExecutor;
    }

    private static boolean isAndroid() {
        String runtime = System.getProperty("java.runtime.name");
        if (runtime == null) {
            return false;
        }
        return runtime.toLowerCase(Locale.US).contains("android");
    }

    /**
     * An {@link Executor} that runs a task synchronously on the calling thread.
     */
    private static class ImmediateExecutor implements Executor {
        // Tracks how many continuations deep the current thread is; beyond MAX_DEPTH,
        // tasks are handed to the background executor instead of growing the stack.

        private static final int MAX_DEPTH = 15;
        /**
         * Per-thread nesting count; an absent value means zero.
         */
        private ThreadLocal depth;

        public ImmediateExecutor() {
            depth = new ThreadLocal();
        }

        private int decrementDepth() {
            Integer value = (Integer) depth.get();
            if (value == null) {
                value = 0;
            }
            value -= 1;
            // Removing the entry at zero frees the thread's slot instead of storing a zero.
            if (value == 0) {
                depth.remove();
            } else {
                depth.set(value);
            }
            return value;
        }

        private int incrementDepth() {
            Integer value = (Integer) depth.get();
            if (value == null) {
                value = 0;
            }
            value += 1;
            depth.set(value);
            return value;
        }

        @Override
        public void execute(Runnable command) {
            // Receives the depth after incrementing: the outermost call sees 1, so nested calls
            // run inline through depth 15 and the 16th nested level goes to the background pool.
            int oldDepth = incrementDepth();
            try {
                if (oldDepth <= MAX_DEPTH) {
                    command.run();
                } else {
                    getBackgroundExecutor().execute(command);
                }
            } finally {
                // Decrementing in finally keeps the count right even when the command throws.
                decrementDepth();
            }
        }
    }
}
