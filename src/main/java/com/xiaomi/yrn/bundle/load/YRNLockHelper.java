/*
 * Gives per-module mutual exclusion keyed by appId and moduleName. Each key is backed by a
 * one-permit Semaphore, created on first use and kept in a static map. lockModule waits up to 2
 * seconds for the permit, and a caller that got true must later call unlockModule with the same
 * pair. release returns one permit on every semaphore and clears the map, so later locks get fresh
 * semaphores.
 */
package com.xiaomi.yrn.bundle.load;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class YRNLockHelper {
    private static final HashMap<String, Semaphore> MODULE_LOCKS = new HashMap<>();
    private static final Object LOCK = new Object();

    private static boolean acquireModule(String appId, String moduleName) {
        Semaphore moduleSemaphore;
        synchronized (LOCK) {
            // Only the map lookup runs under LOCK. The wait happens outside it, so unlockModule on
            // other threads is not blocked meanwhile.
            moduleSemaphore = getModuleSemaphore(appId, moduleName);
        }
        try {
            // Gives up after 2000 ms and returns false instead of blocking indefinitely.
            return moduleSemaphore.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                // InterruptedException clears the interrupt flag, so it is set again here for
                // lockModule to see.
                Thread.currentThread().interrupt();
            }
            return false;
        }
    }

    private static String getKey(String appId, String moduleName) {
        // Example: ("app1", "core") gives the key "app1_core".
        return appId + "_" + moduleName;
    }

    private static Semaphore getModuleSemaphore(String appId, String moduleName) {
        String key = getKey(appId, moduleName);
        Semaphore semaphore = MODULE_LOCKS.get(key);
        if (semaphore == null) {
            semaphore = new Semaphore(1);
            MODULE_LOCKS.put(key, semaphore);
        }
        return semaphore;
    }

    public static boolean lockModule(String appId, String moduleName) {
        boolean acquire = acquireModule(appId, moduleName);
        // If the thread was interrupted, any permit just taken is given back and false returned,
        // so an interrupted caller never keeps the lock.
        if (Thread.currentThread().isInterrupted()) {
            if (acquire) {
                unlockModule(appId, moduleName);
            }
            return false;
        }
        return acquire;
    }

    public static void release() {
        synchronized (LOCK) {
            Set<Map.Entry<String, Semaphore>> entries = MODULE_LOCKS.entrySet();
            if (entries.size() > 0) {
                for (Map.Entry<String, Semaphore> entry : entries) {
                    Semaphore value = entry.getValue();
                    value.release();
                }
            }
            // Threads already waiting on the old semaphores still hold references to them and can
            // acquire those permits. New callers get new semaphores.
            MODULE_LOCKS.clear();
        }
    }

    public static void unlockModule(String appId, String moduleName) {
        synchronized (LOCK) {
            String key = getKey(appId, moduleName);
            Semaphore semaphore = MODULE_LOCKS.get(key);
            // Unknown keys, including every key after release(), are ignored.
            if (semaphore != null) {
                semaphore.release();
            }
        }
    }
}
