/*
 * Runs tasks on a shared pool of three threads created when the class loads. A null task is
 * ignored, and tasks submitted while all three threads are busy wait in the pool's queue.
 */
package com.xiaomi.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
