/*
 * Runs submitted Runnable tasks on one shared pool of three threads and ignores null commands.
 */
package com.mi.global.shop.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    private static ExecutorService execute = Executors.newFixedThreadPool(3);

    public static void execute(Runnable command) {
        if (command != null) {
            execute.execute(command);
        }
    }
}
