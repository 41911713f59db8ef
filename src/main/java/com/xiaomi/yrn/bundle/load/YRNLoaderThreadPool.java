/*
 * Runs bundle-loading tasks on up to three named threads that share one queue, passing uncaught
 * exceptions to the handler given at construction.
 */
package com.xiaomi.yrn.bundle.load;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads that load bundles. Errors escaping a task go to the given handler.
 */
public class YRNLoaderThreadPool {
    private static final int THREADS = 3;
    private final ExecutorService executor;

    public YRNLoaderThreadPool(final Thread.UncaughtExceptionHandler handler) {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum are both three and the queue is unbounded, so extra tasks wait in the
        // queue rather than being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "yrn_loader_" + count.incrementAndGet());
            // post uses execute, so an exception escaping a task reaches this handler.
            thread.setUncaughtExceptionHandler(handler);
            return thread;
        });
        // Threads idle for 30 seconds end, and new ones are made when tasks arrive.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
