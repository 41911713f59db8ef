/*
 * Runs tasks on one shared pool of three threads; null tasks are ignored and extra tasks wait in
 * the pool's queue.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {

    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void runOnBackground(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
